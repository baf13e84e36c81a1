package hello;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Transform;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts JungleRun in MicroEmulator's headless phone inside the test JVM (once a JVM) and drives
 * it the way the phone does: keys and commands go through the phone's display.
 */
class Phone {
    static JungleRun midlet;
    static DisplayAccess display;

    static synchronized JungleRun start() {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "hello.JungleRun"});
            midlet = (JungleRun) MIDletBridge.getCurrentMIDlet();
            display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            sync();
        }
        return midlet;
    }

    /** Waits until the phone has handled every event sent so far. */
    static void sync() {
        CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static Displayable current() {
        sync();
        return display.getCurrent();
    }

    /** Presses and releases the key of a game action on the current canvas. */
    static void key(int gameAction) {
        int code = ((Canvas) current()).getKeyCode(gameAction);
        display.keyPressed(code);
        display.keyReleased(code);
        sync();
    }

    /** The commands of a screen, which its soft keys offer. */
    static Vector<?> commands(Displayable screen) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return (Vector<?>) commands.invoke(screen);
    }

    /** Chooses the command with this label on the current screen, as its soft key does. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        for (Object c : commands(screen))
            if (((Command) c).getLabel().equals(label)) {
                display.commandAction((Command) c, screen);
                sync();
                return;
            }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** From the splash, through "Ok" on the main form, to the game canvas. */
    static GunnerCanvas canvas() throws Exception {
        start();
        if (current() instanceof org.netbeans.microedition.lcdui.SplashScreen)
            key(Canvas.FIRE);
        if (current() == JungleRun.form3)
            command("Ok");
        GunnerCanvas canvas = (GunnerCanvas) field(midlet, "gunnerCanvas");
        if (current() != canvas)
            JungleRun.d2.setCurrent(canvas);
        return canvas;
    }

    /** The game canvas with the timer stopped, so that the test drives every update. */
    static GunnerCanvas stoppedCanvas() throws Exception {
        GunnerCanvas canvas = canvas();
        ((Timer) field(midlet, "timer")).cancel();
        return canvas;
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Moves a group, which holds a plain translation, to (x, its own y, z). */
    static void moveTo(Group group, float x, float z) {
        Transform t = new Transform();
        group.getTransform(t);
        float[] m = new float[16];
        t.get(m);
        t.setIdentity();
        t.postTranslate(x, m[7], z);
        group.setTransform(t);
    }

    /** Counts down when the player has played to its end. */
    static CountDownLatch played(Player player) {
        final CountDownLatch played = new CountDownLatch(1);
        player.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player p, String event, Object data) {
                if (PlayerListener.END_OF_MEDIA.equals(event))
                    played.countDown();
            }
        });
        return played;
    }
}

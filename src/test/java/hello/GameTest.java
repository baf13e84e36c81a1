/*
 * Drives the game canvas by hand with its timer cancelled, checking crashes, shots and the
 * explosion billboard, steering, the blocking distance, level ends with their time bonus, and how
 * a final score reaches the Hall of Fame. Before each test, clearRiver resets the boat, moves
 * every hazard, egg, coconut and ball group far down the river, zeroes both kill counters and
 * presses Fire when first is 1. Tests place hazards by rewriting group transforms through
 * Phone.moveTo, ahead or hippoAheadOfTheLiftedBoat, then call update or send keys and read the
 * game classes' static fields. The canvas and those statics are shared by every test in the JVM.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

import org.junit.Before;
import org.junit.Test;

/**
 * The run on the game canvas, with the timer stopped: each test drives the updates and keys.
 */
public class GameTest {
    /**
     * Shared through Phone, which starts the MIDlet once a JVM, so state left by one test is seen
     * by the next.
     */
    private GunnerCanvas canvas;
    /**
     * Read from the canvas's private field; its position is the origin for placing hazards.
     */
    private MobileGunCamera mobCam;

    @Before
    public void clearRiver() throws Exception {
        // With the timer cancelled, only the test calls update, so each step is counted exactly.
        canvas = Phone.stoppedCanvas();
        mobCam = (MobileGunCamera) Phone.field(canvas, "mobCam");
        // The steering test shows that reset turns the boat back to face along -z.
        mobCam.reset();
        // Every hazard, and the birds and palms that throw eggs and coconuts, far ahead.
        Group[] far = new Group[27];
        // Six slots for each pair index: i = 0 fills 0 to 5 and i = 1 fills 6 to 11, so the second
        // monkey lands at 11.
        for (int i = 0; i < 2; i++) {
            far[6 * i] = GunnerCanvas.palms[i].getBillboardGroup();
            far[6 * i + 1] = GunnerCanvas.flamingos[i].getAnimBillboardGroup();
            far[6 * i + 2] = GunnerCanvas.hippos[i].getAnimBillboardGroup();
            far[6 * i + 3] = GunnerCanvas.crocodiles[i].getAnimBillboardGroup();
            far[6 * i + 4] = GunnerCanvas.islands[i].getModelGroup();
            far[6 * i + 5] = GunnerCanvas.monkeys[i].getAnimBillboardGroup();
        }
        // Three shot groups for each j, from slot 12: j = 4 fills 24, 25 and 26, the last of the
        // 27.
        for (int j = 0; j < 5; j++) {
            far[12 + 3 * j] = ShotManager.eggs[j].getModelGroup();
            far[13 + 3 * j] = ShotManager.coconuts[j].getModelGroup();
            far[14 + 3 * j] = ShotManager.balls[j].getModelGroup();
        }
        // moveTo keeps each group's own height; a z of -1000 is far along -z, the way the boat
        // travels.
        for (int i = 0; i < 27; i++)
            Phone.moveTo(far[i], 0, -1000);
        // Both counters are static, so without this they would carry over from earlier tests.
        MobileGunCamera.kills = 0;
        ShotManager.hippokills = 0;
        // The level-end test shows first becoming 1 together with a start message, so Fire is
        // pressed here to get past that state.
        if (GunnerCanvas.first == 1)
            Phone.key(Canvas.FIRE);
    }

    /** Puts a hazard straight ahead of the boat, at this distance. */
    private void ahead(Group hazard, float distance) {
        // Only x and z of the boat are used, so the distance runs along -z, which is straight
        // ahead only while the boat has not turned.
        float[] p = mobCam.getPosition();
        Phone.moveTo(hazard, p[0], p[2] - distance);
    }

    @Test
    public void runningIntoAHippoCostsALifeWithMessageAndCrashSound() throws Exception {
        Flamingo hippo = GunnerCanvas.hippos[0];
        hippo.setVisible(true);
        // Close enough that the next update counts a crash.
        ahead(hippo.getAnimBillboardGroup(), 0.45f);
        // Registered before the update so the end of the crash sound is not missed.
        CountDownLatch played = Phone.played(mobCam.player);
        // Update runs on its own thread because it is expected to show the message and then clear
        // it before returning; the sleep reads the message in between.
        Thread tick = new Thread(canvas::update);
        tick.start();
        Thread.sleep(1000);
        assertEquals("HIT BY A HIPPO", GunnerCanvas.mMessage);
        tick.join();
        assertTrue(played.await(1, TimeUnit.SECONDS));
        // kills counts crashes; hazards that are shot are counted in ShotManager.hippokills.
        assertEquals(1, MobileGunCamera.kills);
        assertEquals("", GunnerCanvas.mMessage);
        // The hazard that was hit is hidden afterwards.
        assertFalse(hippo.getAnimBillboardMesh().isRenderingEnabled());
    }

    private static float[] explosionAt() {
        // Transform.get gives a row-major 4x4 matrix, so elements 3, 7 and 11 are the explosion's
        // x, y and z in the world, where its mesh hangs directly.
        float[] at = new float[16];
        Transform t = new Transform();
        ShotManager.exploBoard.getAnimBillboardMesh().getCompositeTransform(t);
        t.get(at);
        return at;
    }

    @Test
    public void firingAtAHippoExplodesAtTheHitPointHidesItAndCountsTheKill() throws Exception {
        Flamingo hippo = GunnerCanvas.hippos[1];
        hippo.setVisible(true);
        ahead(hippo.getAnimBillboardGroup(), 3);
        float[] p = mobCam.getPosition();
        Phone.key(Canvas.FIRE);
        // The kill is already counted when the key call returns, before the shot's own thread has
        // moved it.
        assertEquals(1, ShotManager.hippokills);
        // The hippo hides only when the shot, moving on its AnimBeam thread, reaches it.
        untilHidden(hippo);
        assertTrue(ShotManager.exploBoard.isVisible());
        float[] at = explosionAt();
        // The explosion sits at the hit point: the boat's x and y, 3 units along -z.
        assertEquals(p[0], at[3], 0.01f);
        assertEquals(p[1], at[7], 0.01f);
        assertEquals(p[2] - 3, at[11], 0.01f);
    }

    /** Lifts the boat above the banks, keeping its turn, and puts the hippo this far ahead, facing it. */
    private void hippoAheadOfTheLiftedBoat(Flamingo hippo, float distance) throws Exception {
        float[] p = mobCam.getPosition();
        Transform t = new Transform();
        // A y of 10 lifts the boat; yAngle is passed to postRotate, which takes degrees about the
        // y axis.
        t.postTranslate(p[0], 10, p[2]);
        t.postRotate((Float) Phone.field(mobCam, "yAngle"), 0, 1, 0);
        mobCam.getCameraGroup().setTransform(t);
        // Applied after the rotation, so the hippo ends up distance units along the boat's turned
        // -z axis, facing the same way.
        t.postTranslate(0, 0, -distance);
        hippo.getAnimBillboardGroup().setTransform(t);
        hippo.setVisible(true);
    }

    private static void untilHidden(Flamingo hippo) throws Exception {
        // Up to 100 polls of 20 ms, about two seconds, before the assertion fails.
        for (int i = 0; i < 100 && hippo.isVisible(); i++)
            Thread.sleep(20);
        assertFalse(hippo.isVisible());
    }

    @Test
    public void twoShotsInFlightEachHideTheirOwnHippo() throws Exception {
        // The far hippo is shot first and the near one second, so the second shot arrives first;
        // each must still hide its own target.
        hippoAheadOfTheLiftedBoat(GunnerCanvas.hippos[0], 14);
        Phone.key(Canvas.FIRE);
        hippoAheadOfTheLiftedBoat(GunnerCanvas.hippos[1], 3);
        Phone.key(Canvas.FIRE);
        assertEquals(2, ShotManager.hippokills);
        untilHidden(GunnerCanvas.hippos[1]);
        untilHidden(GunnerCanvas.hippos[0]);
        // The explosion ends at the far hit, which lands last; AnimBeam's copy of the explosion
        // array keeps the second shot from overwriting the first shot's point.
        assertEquals(mobCam.getPosition()[2] - 14, explosionAt()[11], 0.01f);
    }

    @Test
    public void aShotTurnedPastSidewaysExplodesOnlyWhenItReachesTheHippo() throws Exception {
        Phone.display.keyPressed(canvas.getKeyCode(Canvas.LEFT));
        Phone.sync();
        // Thirty updates with LEFT held turn the boat past sideways, so its direction gains a
        // positive z.
        for (int i = 0; i < 30; i++)
            mobCam.update();
        Phone.display.keyReleased(canvas.getKeyCode(Canvas.LEFT));
        assertTrue(mobCam.getDirection()[2] > 0);
        hippoAheadOfTheLiftedBoat(GunnerCanvas.hippos[0], 14);
        Phone.key(Canvas.FIRE);
        // After 30 ms the shot is still in flight; a shot that exploded at once would already have
        // hidden the hippo.
        Thread.sleep(30);
        assertTrue(GunnerCanvas.hippos[0].isVisible());
        untilHidden(GunnerCanvas.hippos[0]);
    }

    @Test
    public void shotsCountCrocodilesButNotEggs() throws Exception {
        // A crocodile is counted in hippokills just as a hippo is.
        ahead(GunnerCanvas.crocodiles[0].getAnimBillboardGroup(), 3);
        GunnerCanvas.crocodiles[0].setVisible(true);
        Phone.key(Canvas.FIRE);
        assertEquals(1, ShotManager.hippokills);
        // Sent away so that the egg is the only thing ahead.
        Phone.moveTo(GunnerCanvas.crocodiles[0].getAnimBillboardGroup(), 0, -1000);
        // The egg's mesh hangs 0.2 below its group, so it falls through the shot's height.
        float[] p = mobCam.getPosition();
        Transform t = new Transform();
        t.postTranslate(p[0], p[1] + 0.2f, p[2] - 2);
        ShotManager.eggs[0].getModelGroup().setTransform(t);
        // The pick proves the egg lies in the shot's path, so an unchanged count afterwards means
        // eggs are not counted rather than missed.
        assertTrue(hitsAhead(p));
        Phone.key(Canvas.FIRE);
        assertEquals(1, ShotManager.hippokills);
        assertFalse(hitsAhead(p));
    }

    private boolean hitsAhead(float[] p) throws Exception {
        RayIntersection ri = new RayIntersection();
        World scene = (World) Phone.field(canvas, "scene");
        // A scope of -1 matches every node; true when something lies within 3 units along -z from
        // the boat.
        return scene.pick(-1, p[0], p[1], p[2], 0, 0, -1, ri) && ri.getDistance() < 3;
    }

    @Test
    public void steeringTurnsTheBoatUpToSidewaysAndBack() throws Exception {
        int right = canvas.getKeyCode(Canvas.RIGHT), left = canvas.getKeyCode(Canvas.LEFT);
        Phone.display.keyPressed(right);
        Phone.sync();
        // Thirty updates with RIGHT held must end at x near 1 and z near 0: turning stops at
        // sideways.
        for (int i = 0; i < 30; i++)
            mobCam.update();
        Phone.display.keyReleased(right);
        float[] d = mobCam.getDirection();
        assertEquals(1, d[0], 0.01f);
        assertTrue(d[2] < 0.1f);
        Phone.display.keyPressed(left);
        Phone.sync();
        // Turns back until x falls to 0.001 or 30 updates pass.
        for (int i = 0; i < 30 && mobCam.getDirection()[0] > 0.001f; i++)
            mobCam.update();
        Phone.display.keyReleased(left);
        Phone.sync();
        assertEquals(-1, mobCam.getDirection()[2], 0.001f);
        Phone.display.keyPressed(right);
        Phone.sync();
        mobCam.update();
        Phone.display.keyReleased(right);
        // One more right turn, then reset must undo it.
        mobCam.reset();
        assertEquals(-1, mobCam.getDirection()[2], 0.001f);
    }

    @Test
    public void aHazardWithin052BlocksTheBoatWithoutACrashAndOneFartherIsPassedBy() throws Exception {
        Group hippo = GunnerCanvas.hippos[0].getAnimBillboardGroup();
        GunnerCanvas.hippos[0].setVisible(true);
        // z is taken after this update, so each later update's step is measured from here.
        canvas.update();
        float z = mobCam.getPosition()[2];
        // 0.78 ahead: one step of 0.25 leaves 0.53, outside the 0.52 range, so the boat moves to z
        // - 0.25.
        ahead(hippo, 0.25f + 0.53f);
        canvas.update();
        assertEquals(z - 0.25f, mobCam.getPosition()[2], 0.001f);
        // 0.76 ahead: the next step leaves 0.51, inside the range, so the following update is
        // blocked and z stays at z - 0.5.
        ahead(hippo, 0.25f + 0.51f);
        canvas.update();
        canvas.update();
        assertEquals(z - 0.5f, mobCam.getPosition()[2], 0.001f);
        // Blocked, not crashed, so kills stays 0.
        assertEquals(0, MobileGunCamera.kills);
    }

    /** Puts the boat just past the end of the track, after levels done levels and laps laps. */
    private void toTrackEnd(int levels, int laps, long elapsedMillis) {
        MobileGunCamera.levelscomplete = levels;
        MobileGunCamera.leveltime = 0;
        MobileGunCamera.course = laps;
        MobileGunCamera.endofcourse = levels + 1;
        // Backdates the start so the run appears elapsedMillis long.
        GunnerCanvas.starttime = System.currentTimeMillis() - elapsedMillis;
        Transform t = new Transform();
        // A point past the end of the track at z -54.6; the wrap test expects a move of 80 to
        // about 25.4.
        t.postTranslate(6, -1.7f, -54.6f);
        mobCam.getCameraGroup().setTransform(t);
    }

    @Test
    public void passingTheEndOfTheTrackEndsLevelOneWithTimeBonusAndAFasterBoat() throws Exception {
        toTrackEnd(0, 0, 25000);
        float speed = (Float) Phone.field(mobCam, "speed");
        canvas.update();
        assertEquals(1, MobileGunCamera.levelscomplete);
        // 25000 ms elapsed gives 10000 - 250, a fall of 10 a second, within 2.
        assertEquals(10000 - 250, MobileGunCamera.leveltime, 2);
        assertEquals("Start of Level 2", GunnerCanvas.mMessage);
        assertEquals(1, GunnerCanvas.first);
        // Each finished level adds 0.25 to the boat's speed.
        assertEquals(speed + 0.25f, (Float) Phone.field(mobCam, "speed"), 0);
    }

    private float floorZ(TiledFloor floor) {
        return mobCam.getPosition2(floor.getFloorGroup())[2];
    }

    @Test
    public void levelTwoEndsOnlyAfterTwoLapsAndItsBonusNeverGoesBelowZero() throws Exception {
        toTrackEnd(1, 0, 1001000);
        // A small right turn, so the wrap can be checked to keep it.
        Phone.display.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        Phone.sync();
        mobCam.update();
        Phone.display.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
        // Of the two floors, tracks the one with the lower z as seen from the boat.
        TiledFloor under = floorZ(GunnerCanvas.f) < floorZ(GunnerCanvas.f1) ? GunnerCanvas.f : GunnerCanvas.f1;
        float z = floorZ(under);
        canvas.update();
        assertEquals(1, MobileGunCamera.levelscomplete);
        // With no lap done, level two does not end: the boat goes 80 back up the track and that
        // floor moves the same 80.
        assertEquals(-54.6f + 80, mobCam.getPosition()[2], 0.3f);
        assertEquals(z + 80, floorZ(under), 0.01f);
        // The view keeps its turn through the wrap, the way the shots go.
        float[] facing = {0, 0, -1, 0};
        Transform t = new Transform();
        mobCam.getCameraGroup().getTransform(t);
        t.transform(facing);
        assertEquals(mobCam.getDirection()[0], facing[0], 0.001f);
        // A lap done; now the level ends, and 1001000 ms elapsed leaves a bonus clamped at 0.
        toTrackEnd(1, 1, 1001000);
        canvas.update();
        assertEquals(2, MobileGunCamera.levelscomplete);
        assertEquals(0, MobileGunCamera.leveltime);
    }

    private void scoreSoFar(int levels, int leveltime, int hippokills) {
        MobileGunCamera.levelscomplete = levels;
        MobileGunCamera.leveltime = leveltime;
        ShotManager.hippokills = hippokills;
    }

    @Test
    public void onlyAScoreAboveTheThirdBestAsksForAName() throws Exception {
        // Saved so the shared table can be restored at the end.
        int third = JungleRun.rotatinghiscore[2];
        JungleRun.rotatinghiscore[2] = 1550;
        GunnerCanvas.gameOver = true;
        scoreSoFar(1, 500, 1);
        // One level, 500 left and one kill give 1550; with 1600 for two kills in the crash test,
        // each kill adds 50.
        assertEquals(1550, mobCam.calculateScore());
        // 1550 only ties the third best: no name is asked, the game stays over, and hippokills is
        // zeroed.
        assertFalse(MobileGunCamera.change);
        assertTrue(GunnerCanvas.gameOver);
        assertEquals(0, ShotManager.hippokills);
        JungleRun.rotatinghiscore[2] = 1549;
        scoreSoFar(1, 500, 1);
        assertEquals(1550, mobCam.calculateScore());
        // One point above the third best sets change, clears gameOver and shows the form holding
        // textField1.
        assertTrue(MobileGunCamera.change);
        assertFalse(GunnerCanvas.gameOver);
        assertSame(MobileGunCamera.textField1, ((Form) Phone.current()).get(0));
        JungleRun.rotatinghiscore[2] = third;
        MobileGunCamera.change = false;
    }

    @Test
    public void theThirdCrashEndsTheRunAndAHighScoreGoesIntoTheHallOfFame() throws Exception {
        // Muted: the phone's player closes its sound line after one play, which the crash test takes.
        GunnerCanvas.mute = 1;
        // Two crashes already, so this one is the third.
        MobileGunCamera.kills = 2;
        scoreSoFar(1, 500, 2);
        GunnerCanvas.crocodiles[1].setVisible(true);
        ahead(GunnerCanvas.crocodiles[1].getAnimBillboardGroup(), 0.45f);
        canvas.update();
        GunnerCanvas.mute = 0;
        // One level, 500 left and two kills give 1600.
        assertEquals(1600, MobileGunCamera.sc);
        assertSame(MobileGunCamera.textField1, ((Form) Phone.current()).get(0));
        MobileGunCamera.textField1.setString("Tess");
        Phone.command("OK");
        Form hall = (Form) Phone.current();
        assertSame(JungleRun.form5, hall);
        // Item 2 is the first of the three entries, as MenuTest's assertEntries reads them, so
        // 1600 heads the list here.
        assertEquals("Tess", ((StringItem) hall.get(2)).getLabel());
        assertEquals("1600", ((StringItem) hall.get(2)).getText());
    }
}

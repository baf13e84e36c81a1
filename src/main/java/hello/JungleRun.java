/*
 * Runs the MIDlet shell of a game: it drives a 50 ms update tick into the game canvas, moves the
 * player from the splash screen to an intro form, the game canvas and a hall-of-fame form, and
 * keeps a small high-score table. The table lives in two static parallel arrays. startApp seeds
 * them with defaults and then overwrites the first three entries from the AddressBook store.
 * get_form5 merges a finished game's score from MobileGunCamera, ranks the top three, writes them
 * back and builds the list screen. Every screen change goes through the static Display d2, which
 * startApp sets, so startApp must run before any screen change.
 */
package hello;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;

public class JungleRun extends MIDlet implements CommandListener {
    /**
     * Tick interval in milliseconds, so the canvas is updated about 20 times a second.
     */
    private static final int PERIOD = 50;
    private Timer timer;
    
    private GunnerCanvas gunnerCanvas = null;
    private SplashScreen splash;
    
    public static Displayable d;
    /**
     * Set in startApp and used by the static get_form5 listener and every screen change, so it is
     * null until the MIDlet has started.
     */
    public static Display d2;
    
    /**
     * Makes the sound choice and the loading screen apply only on the first OK; later games reuse
     * the stored sound value.
     */
    private boolean firsttimethru=true;

    /**
     * Selected index of the sound choice group: 0 plays sounds, 1 is silent.
     */
    public static int sound=0;
    
    /**
     * Five slots are kept in step with rotatinghiscorename by index, but only slots 0 to 2 are
     * ranked, shown and stored.
     */
    public static int[] rotatinghiscore=new int[5];
    public static String[] rotatinghiscorename=new String[5];

    private static int recordId1;
    private static int recordId2;
    private static int recordId3;
    private static int recordId4;
    private static int recordId5;
    private static int recordId6;
    
    /**
     * The display for the MIDlet to use
     */
    private Display display;
    
    /**
     * Static so the static savingHiscores can reach it; it is created in the constructor, so
     * saving before construction would fail.
     */
    private static AddressBook dbAddress=null;
    private Display d1;
    private JungleRun top;
    private Image image1;
    private SplashScreen splashScreen1;
    private Command okCommand3;
    private Command exitCommand2;
    public static Form form3;
    private Command okCommand5;
    private Ticker ticker1;
    private static Ticker ticker2;
    private StringItem stringItem1;
    private Spacer spacer1;
    private Spacer spacer2;
    private Form form4;
    public static Form form5;
    private ChoiceGroup choiceGroup4;
    private Spacer spacer4;

    public JungleRun() {
        timer = new Timer();
        // sound is still 0 here, so the canvas starts with sound on; commandAction sets mute
        // later.
        gunnerCanvas = new GunnerCanvas(this, sound);
        splash=get_splashScreen1();
        dbAddress=new AddressBook(); 
        backCommand45 = new Command("Clear HiScores", Command.BACK, 1);
        top = this;
   }
    
    public void startApp() {
        // Ticks start at once, before any screen is shown, and again on each resume, since pauseApp
        // stops them. GunnerTimer skips the update while gunnerCanvas is null.
        timer.schedule (new GunnerTimer (this), 0, PERIOD);
        rotatinghiscorename[0]="Mara Lind";
        rotatinghiscore[0]=1000;
        rotatinghiscorename[1]="Oskar Bell";
        rotatinghiscore[1]=999;
        rotatinghiscorename[2]="Oskar Bell";
        rotatinghiscore[2]=998;
        rotatinghiscorename[3]="Mara Lind";
        rotatinghiscore[3]=997;
        rotatinghiscorename[4]="Oskar Bell";
        rotatinghiscore[4]=996;
        // Stored entries alternate name and score, so entries 1, 3 and 5 are names and 2, 4 and 6
        // are their scores; Integer.parseInt throws NumberFormatException if a score entry is not
        // a decimal integer.
        if(dbAddress.recordCount()>0){
            rotatinghiscorename[0]=dbAddress.getEntry(1);
            rotatinghiscore[0]=Integer.parseInt(dbAddress.getEntry(2));
            rotatinghiscorename[1]=dbAddress.getEntry(3);
            rotatinghiscore[1]=Integer.parseInt(dbAddress.getEntry(4));
            rotatinghiscorename[2]=dbAddress.getEntry(5);
            rotatinghiscore[2]=Integer.parseInt(dbAddress.getEntry(6));
        }
      d2 = Display.getDisplay(this);
      d2.setCurrent(splash);
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh one is made for startApp to
     * schedule on when the MIDlet resumes.
     */
    public void pauseApp() {timer.cancel(); timer = new Timer();}
    
    public void destroyApp(boolean unconditional) {firsttimethru=true;}
    
    public void finishGame() {
        timer.cancel();
        notifyDestroyed();
    }
    
    /**
     * Runs on the timer's own thread, not the UI thread, so update() runs alongside key and paint
     * callbacks.
     */
    static class GunnerTimer extends TimerTask {
        private final JungleRun jungleRun;
        GunnerTimer ( JungleRun run ) {
            this.jungleRun = run;
        }
        public void run () {
            if ( jungleRun.gunnerCanvas != null )
                jungleRun.gunnerCanvas.update();
        }
    }
       
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == splashScreen1) {
            if (command == SplashScreen.DISMISS_COMMAND) {
                d2.setCurrent(get_form3());
            }
        } else if (displayable == form3) {
            if (command == okCommand5) {
                if(firsttimethru){
                    firsttimethru = false;
                    d2.setCurrent(form4);
                    // The choice is read only on this first pass, so changing it on later visits
                    // to the form has no effect.
                    sound=choiceGroup4.getSelectedIndex();
                }
                d= gunnerCanvas;
                // Index 1 is "No Sound", so mute 1 silences the game. ShotSounds plays only when
                // mute is 0.
                if(sound==1){
                    gunnerCanvas.mute=1;
                }else{gunnerCanvas.mute=0;}
                d2.setCurrent(d);
            }
            // Every visit rebuilds the hall of fame, so a score waiting in MobileGunCamera is
            // merged and saved before the list is shown.
            if(command == backCommand4){
               d2.setCurrent(get_form5()); 
            }
        } else if (displayable == form5) {
            if (command == okCommand7) {
                d2.setCurrent(get_form3());
            }
        }
    }
    
    public Image get_image1() {
        if (image1 == null) {
            try{
            // On an IOException image1 stays null, so the splash gets no image and the load is
            // tried again on the next call.
            image1 = Image.createImage("/conn.png");}
            catch(IOException E){E.printStackTrace();}
        }
        return image1;
    }
    
    public SplashScreen get_splashScreen1() {
        if (splashScreen1 == null) {
            splashScreen1 = new SplashScreen(getDisplay());
            splashScreen1.setCommandListener(this);
            splashScreen1.setTitle("Jungle River Run");
            splashScreen1.setFullScreenMode(true);
            splashScreen1.setImage(get_image1());
        }
        return splashScreen1;
    }
    
    public Command get_okCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("View High Scores", Command.OK, 1);
        }
        return okCommand3;
    }
    
    public ChoiceGroup get_choiceGroup4() {
        if (choiceGroup4 == null) {
            // Index order matters: commandAction treats index 1 as silent, and the flags preselect
            // index 0.
            choiceGroup4 = new ChoiceGroup("Sound", Choice.EXCLUSIVE, new String[]{"Sound","No Sound"}, new javax.microedition.lcdui.Image[]{null, null});
            choiceGroup4.setSelectedFlags(new boolean[]{true, false});
        }
        return choiceGroup4;
    }
    
    public Command get_exitCommand2() {
        if (exitCommand2 == null) {
            exitCommand2 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand2;
    }
    
    public Form get_form3() {
        if (form3 == null) {
            // Built once and kept; the commands and ticker are attached only on this first build.
            form3 = new Form(null, new Item[] {get_stringItem1(),get_spacer2(),get_choiceGroup4()});
            form3.addCommand(get_okCommand5());
            form3.addCommand(get_backCommand4());
            form3.setTicker(get_ticker1());
            form3.setCommandListener(this);
        }
        return form3;
    }
    
    public Command get_okCommand5() {
        if (okCommand5 == null) {
            okCommand5 = new Command("Ok", Command.OK, 1);
        }
        return okCommand5;
    }
    
    public Ticker get_ticker1() {
        if (ticker1 == null) {
            ticker1 = new Ticker("Jungle River Run");
        }
        return ticker1;
    }
    public static Ticker get_ticker2() {
        if (ticker2 == null) {
            ticker2 = new Ticker("Loading - Please Wait...");
        }
        return ticker2;
    }
    public StringItem get_stringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("", "Copyright Dana Vale 2006");
            stringItem1 = new StringItem("", "\n\nJungle River Run \u00A9 Dana Vale 2007 \n\nGuide your boat down the jungle river. But watch out for the wildlife. Press the fire key to shoot your coconut gun. Scores are based on number of levels completed, number of kills and how fast you raced.\nPress OK to load the game.\n\n\n\n");
        }
        return stringItem1;
    }
    
    public Spacer get_spacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(1000, 1);
        }
        return spacer1;
    }
    
    public Spacer get_spacer2() {
        if (spacer2 == null) {
            spacer2 = new Spacer(1000, 1);
        }
        return spacer2;
    }
    
    private Form get_form4() {
        if (form4 == null) {
            form4 = new Form(null, new Item[] {get_stringItem3()});
            form4.setTicker(get_ticker2());
        }
        return form4;
    }
    
    /**
     * Static because the static get_form5 adds it; it is created in the constructor, so get_form5
     * needs an instance to exist first.
     */
    private static Command backCommand45;
        public static Form get_form5() {
            // A finished game sets change; clearing it here merges that score only once. The new
            // score always replaces third place, even when lower: with scores 1000, 999, 998 and a
            // new 1500, the slots become 1000, 999, 1500 and sort to 1500, 1000, 999.
            if (MobileGunCamera.change == true) {
                MobileGunCamera.change = false;
                rotatinghiscorename[2] = MobileGunCamera.textField1.getString();
                rotatinghiscore[2] = MobileGunCamera.sc;
            }
            // sortarrays must come first: it reads the unsorted scores to reorder the names and
            // also sorts scores in place. Calling sortarrays2 first would sort the scores alone
            // and leave the names unpaired; run second, it finds the scores already in order and
            // changes nothing.
            rotatinghiscorename=sortarrays(rotatinghiscore, rotatinghiscorename);
            rotatinghiscore=sortarrays2(rotatinghiscore);
            savingHiscores();
            // A new form is built on every call, so the static form5 always refers to the latest
            // list.
            form5 = new Form(null, new Item[] {});
        form5.addCommand(get_okCommand7());
        form5.addCommand(backCommand45);
        // This listener replaces the MIDlet's own for form5, so its OK and clear commands are
        // handled here.
        form5.setCommandListener(new javax.microedition.lcdui.CommandListener() {
            public void commandAction(Command command, Displayable displayable) {
                if (command == okCommand7) {
                    d2.setCurrent(form3);
                }
                if (command == backCommand45) {
                    // Clearing resets all five slots, not just the shown three, then saves and
                    // redraws the list in place.
                    for (int gh=0; gh<=4; ++gh) {
                        rotatinghiscorename[gh] = "Anonymous";
                        rotatinghiscore[gh] = 0;
                    }
                    savingHiscores();
                    form5.deleteAll();
                    form5.append(new StringItem("Jungle River Run", ""));
                    form5.append(new Spacer(1000, 5));
                    for (int hh=0; hh<=2; ++hh) {
                        form5.append(new StringItem(rotatinghiscorename[hh], Integer.toString(rotatinghiscore[hh])));
                    }
                    form5.append(new Spacer(1000, 5));
                }
            }
        });
        form5.append(new StringItem("Jungle River Run", ""));
        form5.append(new Spacer(1000, 5));
        for (int hh=0; hh<=2; ++hh) {
            form5.append(new StringItem(rotatinghiscorename[hh], Integer.toString(rotatinghiscore[hh])));
        }
        form5.append(new Spacer(1000, 5));
        return form5;
    }
    
    private static Command okCommand7;
        public static Command get_okCommand7() {
        if (okCommand7 == null) {
            okCommand7 = new Command("Ok", Command.OK, 1);
        }
        return okCommand7;
    }
    private Command itemCommand1;
    
    private TextField textField1;
    
    private Spacer spacer3;
    
    private StringItem component1;
    
    private Command backCommand4;
    private Command okCommand11;
    private static StringItem stringItem3;

    public TextField get_textField1() {
        if (textField1 == null) {
            textField1 = new TextField("Enter Your Name", null, 120, TextField.ANY);
        }
        return textField1;
    }

    public Spacer get_spacer3() {
        if (spacer3 == null) {
            spacer3 = new Spacer(1000, 1);
        }
        return spacer3;
    }

    public StringItem get_component1() {
        if (component1 == null) {
            component1 = new StringItem("", "HALL OF FAME\n");
        }
        return component1;
    }

    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Hall of Fame", Command.BACK, 1);
        }
        return backCommand4;
    }

    public Command get_okCommand11() {
        if (okCommand11 == null) {
            okCommand11 = new Command("Play Game", Command.OK, 1);
        }
        return okCommand11;
    }

    public static StringItem get_stringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("\n\n\n     Loading...\n\n\n\n     Please Wait...", "");
        }
        return stringItem3;
    }

        public Spacer get_spacer4() {
        if (spacer4 == null) {
            spacer4 = new Spacer(1000, 1);
        }
        return spacer4;
    }
    private StringItem component2;
    private StringItem stringItem2;

    public static Command backCommand44;
    public void ChangeScreen() {
        d2.setCurrent(get_form4());
    }
    
    /**
     *Sorts the hiscore arrays
     */
    public static String[] sortarrays(int[] scores, String[] names) {
        int first, second, third;
        first = Math.max(scores[0], scores[1]);
	first = Math.max(first, scores[2]);
	third = Math.min(scores[0], scores[1]);
	third = Math.min(third, scores[2]);
        // the middle value is whatever remains once the largest and smallest are taken out
        second = scores[0] + scores[1] + scores[2] - first - third;
        int firstorder=0;
        int secondorder=1;
        int thirdorder=2;
        for (int f=0; f<=2; f++) {
            if (scores[f]==first) {
                firstorder=f;
            }
        }
        // Skipping firstorder lets a tie for the top pick a different index, so no name is taken
        // twice.
        for (int f=0; f<=2; f++) {
            if (scores[f]==second) {
                if (f != firstorder) {
                    secondorder=f;
                }
            }
        }
        for (int f=0; f<=2; f++) {
            if (f!=firstorder && f!=secondorder) {
                thirdorder=f;
            }
        }
        scores[0] = first;
        scores[1] = second;
        scores[2] = third;
        String[] oldNames = new String[3];
        oldNames[0] = names[0];
        oldNames[1] = names[1];
        oldNames[2] = names[2];
        names[0] = oldNames[firstorder];
        names[1] =  oldNames[secondorder];
        names[2] =  oldNames[thirdorder];
        return names;
    }

    /**
     *Sorts the hiscore arrays
     */
    public static int[] sortarrays2(int[] scores) {
        int first, second, third;
        first = Math.max(scores[0], scores[1]);
	first = Math.max(first, scores[2]);
	third = Math.min(scores[0], scores[1]);
	third = Math.min(third, scores[2]);
        second = scores[0] + scores[1] + scores[2] - first - third;
        scores[0] = first;
        scores[1] = second;
        scores[2] = third;
        return scores;
    }
    
    /**
     * Shows the splash screen.
     */
    private void initialize() {
        d2.setCurrent(get_splashScreen1());
    }
    
    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay () {
        return Display.getDisplay (this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        savingHiscores();
        d2.setCurrent(null);
        System.gc();
        destroyApp(true);
        notifyDestroyed();
    }
    /**
     * Writes names and scores in turn for the top three, in the same order startApp reads back
     * with getEntry 1 to 6, so changing this order breaks loading.
     */
    private static void savingHiscores() {

        dbAddress.closeBook();
        recordId1 = dbAddress.addAddress(rotatinghiscorename[0]);
        recordId2 = dbAddress.addAddress(Integer.toString(rotatinghiscore[0])); //saving 1st Hall of Famer
        recordId3 = dbAddress.addAddress(rotatinghiscorename[1]);
        recordId4 = dbAddress.addAddress(Integer.toString(rotatinghiscore[1])); //To save 2nd Hall of Famer
        recordId5 = dbAddress.addAddress(rotatinghiscorename[2]);
        recordId6 = dbAddress.addAddress(Integer.toString(rotatinghiscore[2])); //To save 3rd Hall of Famer
        System.gc();
    }
    
}

/*
 * Starts the emulated phone once for the class, with the game's timer left running, and checks the
 * splash, the main form's text, sound choice and commands, the start of a run, the tick count
 * across a pause and resume, the Hall of Fame form with its sorting, clearing and saving, and the
 * AddressBook record store. Tests share one MIDlet and its static score tables, so each sets the
 * state it reads first.
 */
package hello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The splash, the main form, the Hall of Fame and its record store, with the game's timer running.
 */
public class MenuTest {
    private static JungleRun midlet;
    /**
     * Taken straight after start, before any test changes the screen.
     */
    private static Displayable firstScreen;

    @BeforeClass
    public static void startPhone() {
        midlet = Phone.start();
        firstScreen = Phone.current();
    }

    private static void mainForm() {
        // Shows the main form whatever screen an earlier test left, and waits for the switch.
        JungleRun.d2.setCurrent(midlet.get_form3());
        Phone.sync();
    }

    private static void hallOfFame(String[] names, int[] scores) {
        // Fills the first three slots of the static score tables that the Hall of Fame form reads.
        for (int i = 0; i < 3; i++) {
            JungleRun.rotatinghiscorename[i] = names[i];
            JungleRun.rotatinghiscore[i] = scores[i];
        }
    }

    private static void assertEntries(Form hall, String... entries) {
        for (int i = 0; i < 3; i++) {
            // Entries are items 2 to 4, each labelled with the name and holding the score as text.
            StringItem entry = (StringItem) hall.get(2 + i);
            assertEquals(entries[i], entry.getLabel() + " " + entry.getText());
        }
    }

    @Test
    public void theSplashShowsFirstAndAKeyBringsTheMainForm() throws Exception {
        assertSame(midlet.get_splashScreen1(), firstScreen);
        assertEquals("Jungle River Run", firstScreen.getTitle());
        // Shown again, since another test may already have left it.
        JungleRun.d2.setCurrent(firstScreen);
        Phone.key(Canvas.FIRE);
        Form form = (Form) Phone.current();
        assertSame(JungleRun.form3, form);
        assertTrue(((StringItem) form.get(0)).getText().contains("Guide your boat down the jungle river."));
        assertEquals("Jungle River Run", form.getTicker().getString());
        ChoiceGroup sound = (ChoiceGroup) form.get(2);
        assertEquals("Sound", sound.getString(0));
        assertEquals("No Sound", sound.getString(1));
        StringBuilder labels = new StringBuilder();
        for (Object c : Phone.commands(form))
            labels.append(((Command) c).getLabel()).append(';');
        // Only these two commands, in the order they were added.
        assertEquals("Ok;Hall of Fame;", labels.toString());
    }

    @Test
    public void noSoundMutesTheGameAndEachTickMovesTheBoatDownTheRiver() throws Exception {
        mainForm();
        ((ChoiceGroup) JungleRun.form3.get(2)).setSelectedIndex(1, true);
        // Index 1, No Sound, is selected before Ok, so mute must be 1.
        Phone.command("Ok");
        GunnerCanvas canvas = (GunnerCanvas) Phone.current();
        assertEquals(1, GunnerCanvas.mute);
        assertEquals("Press Fire Key To Start", GunnerCanvas.mMessage);
        MobileGunCamera mobCam = (MobileGunCamera) Phone.field(canvas, "mobCam");
        float z = mobCam.getPosition()[2];
        Thread.sleep(200);
        // Before Fire the timer ticks but the boat stays where it is.
        assertEquals(z, mobCam.getPosition()[2], 0);
        Phone.key(Canvas.FIRE);
        Thread.sleep(200);
        // Set to 1 again after Fire; GameTest's setup presses Fire when it finds this value.
        GunnerCanvas.first = 1;
        // At least one 0.25 step along -z within 200 ms.
        assertTrue(mobCam.getPosition()[2] <= z - 0.25f);
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 0, canvas.getHeight() - 1, 1, 1);
        // Alpha is masked off before comparing the bottom-left pixel's colour.
        assertEquals(0x00bffe, pixel[0] & 0xffffff);
    }

    @Test
    public void aPauseAndResumeKeepsOneTickEveryPeriod() throws Exception {
        midlet.pauseApp();
        midlet.startApp();
        int before = GunnerCanvas.appTime;
        Thread.sleep(1000);
        // Adding 90 keeps a small negative difference from going below 0 under %; the remainder
        // must be under 30, e.g. a difference of 905 gives 5.
        assertTrue((GunnerCanvas.appTime - before + 90) % 90 < 30);
    }

    @Test
    public void theHallOfFameShowsTheThreeBestSortedAndClearsThem() throws Exception {
        mainForm();
        hallOfFame(new String[] {"Ann", "Bob", "Cy"}, new int[] {5, 9, 7});
        Phone.command("Hall of Fame");
        Form hall = (Form) Phone.current();
        // Given unsorted scores 5, 9 and 7, the form lists them highest first.
        assertEntries(hall, "Bob 9", "Cy 7", "Ann 5");
        Phone.command("Clear HiScores");
        // Clearing rewrites the same form's items in place.
        assertEntries(hall, "Anonymous 0", "Anonymous 0", "Anonymous 0");
        Phone.command("Ok");
        assertSame(JungleRun.form3, Phone.current());
    }

    @Test
    public void theHallOfFameIsSavedAndReadBackWhenTheGameStartsAgain() throws Exception {
        mainForm();
        hallOfFame(new String[] {"Dee", "Eve", "Fay"}, new int[] {30, 20, 10});
        Phone.command("Hall of Fame");
        // Overwrites the in-memory copy, so the values checked below can only come from the store.
        hallOfFame(new String[] {"x", "y", "z"}, new int[] {0, 0, 0});
        // startApp must read back what opening the Hall of Fame saved.
        midlet.startApp();
        assertArrayEquals(new String[] {"Dee", "Eve", "Fay"}, Arrays.copyOf(JungleRun.rotatinghiscorename, 3));
        assertArrayEquals(new int[] {30, 20, 10}, Arrays.copyOf(JungleRun.rotatinghiscore, 3));
    }

    @Test
    public void theRecordStoreGivesBackWhatWasAddedUntilTheBookIsClosed() {
        AddressBook book = new AddressBook();
        // closeBook deletes and reopens the store, so the test starts empty whatever ran before.
        book.closeBook();
        int id = book.addAddress("Gus");
        book.addAddress("42");
        assertEquals("Gus", AddressBook.getEntry(id));
        // Record ids are given out in sequence, so the second add gets id + 1.
        assertEquals("42", AddressBook.getEntry(id + 1));
        assertEquals(2, AddressBook.recordCount());
        // An id past the last record gives null.
        assertNull(AddressBook.getEntry(id + 2));
        book.closeBook();
        assertEquals(0, AddressBook.recordCount());
        book.addAddress("Hal");
        assertEquals("Hal", AddressBook.getName(1));
        // A record with no comma is all name, with an empty address.
        assertEquals("", AddressBook.getAddress(1));
        book.closeBook();
    }
}

/*
 * Checks that choosing Exit on the game canvas freezes appTime and leaves the emulator with a
 * different current MIDlet.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitOnTheGameCanvasStopsTheTimerAndEndsTheMIDlet() throws Exception {
        Phone.canvas();
        Phone.command("Exit");
        int appTime = GunnerCanvas.appTime;
        // If the timer still ran, appTime would move during this wait.
        Thread.sleep(200);
        assertEquals(appTime, GunnerCanvas.appTime);
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

package hello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;

import org.junit.Test;

/**
 * Rules that need no phone: the Hall of Fame sort, a target's lives, a billboard's frames.
 */
public class RulesTest {
    /**
     * Checks names and scores from the same input arrays, so a name that drifted from its score
     * would show as a mismatch.
     */
    private static void assertSorted(int[] scores, String[] names, int[] sortedScores, String[] sortedNames) {
        String[] result = JungleRun.sortarrays(scores, names);
        assertArrayEquals(sortedNames, result);
        assertArrayEquals(sortedScores, JungleRun.sortarrays2(scores));
    }

    @Test
    public void theHallOfFameSortKeepsEachNameWithItsScoreThroughTies() {
        assertSorted(new int[] {5, 9, 7}, new String[] {"A", "B", "C"}, new int[] {9, 7, 5}, new String[] {"B", "C", "A"});
        // Equal scores come out in reverse of their input order: B before A here, and C before B
        // (and B before A) in the next two cases.
        assertSorted(new int[] {4, 4, 1}, new String[] {"A", "B", "C"}, new int[] {4, 4, 1}, new String[] {"B", "A", "C"});
        assertSorted(new int[] {1, 4, 4}, new String[] {"A", "B", "C"}, new int[] {4, 4, 1}, new String[] {"C", "B", "A"});
        assertSorted(new int[] {3, 3, 3}, new String[] {"A", "B", "C"}, new int[] {3, 3, 3}, new String[] {"C", "B", "A"});
        assertArrayEquals(new int[] {3, 2, 1}, JungleRun.sortarrays2(new int[] {1, 3, 2}));
    }

    @Test
    public void aTargetHasOneLifeToLose() {
        PenguinInfo hippo = new PenguinInfo("hippo 0", 1);
        assertTrue(hippo.loseALife());
        assertEquals(0, hippo.getNumLives());
        assertFalse(hippo.loseALife());
        assertEquals(0, hippo.getNumLives());
    }

    @Test
    public void aBillboardCyclesItsFramesOrShowsThemOnceAndHides() throws Exception {
        Flamingo hippo = new Flamingo(new Image2D[2], new Group(), 0, 0, 1, 1, "hippo 0", 1);
        hippo.setVisible(true);
        int[] frames = new int[5];
        for (int i = 0; i < 5; i++) {
            hippo.update2(i);
            frames[i] = (Integer) Phone.field(hippo, "currImIdx");
        }
        // Each update2 call switches to the other of the two frames, giving 1 after the first
        // call.
        assertArrayEquals(new int[] {1, 0, 1, 0, 1}, frames);
        hippo.setVisible(true);
        // Shown once: two updates keep it visible and the third hides it.
        hippo.update();
        hippo.update();
        assertTrue(hippo.isVisible());
        hippo.update();
        assertFalse(hippo.isVisible());
    }

    @Test
    public void aHillyFloorWiderThanThirtyTilesIsBuilt() {
        // Passes if construction throws nothing; 40 tiles is past the thirty the test name
        // mentions.
        new TiledFloor(new Image2D(Image2D.RGB, null), 40, 10, true);
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is animated, so the track keeps nothing.
 */
package javax.microedition.m3g;

public class AnimationTrack extends Object3D {
    public static final int ORIENTATION = 268;
    public static final int TRANSLATION = 275;

    public AnimationTrack(KeyframeSequence sequence, int property) {
    }

    public void setController(AnimationController controller) {
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is animated, so the keyframes are not kept.
 */
package javax.microedition.m3g;

public class KeyframeSequence extends Object3D {
    public static final int LINEAR = 176;
    public static final int SLERP = 177;
    public static final int SPLINE = 178;
    public static final int LOOP = 193;

    public KeyframeSequence(int numKeyframes, int numComponents, int interpolation) {
    }

    public void setKeyframe(int index, int time, float[] value) {
    }

    public void setDuration(int duration) {
    }

    public void setValidRange(int first, int last) {
    }

    public void setRepeatMode(int mode) {
    }
}

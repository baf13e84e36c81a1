/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is drawn, so the mode is not kept.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
    public static final int CULL_BACK = 160;

    public void setCulling(int mode) {
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
    }
}

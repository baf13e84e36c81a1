/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is animated, so the interval and speed are not kept.
 */
package javax.microedition.m3g;

public class AnimationController extends Object3D {
    public void setActiveInterval(int start, int end) {
    }

    public void setSpeed(float speed, int worldTime) {
    }
}

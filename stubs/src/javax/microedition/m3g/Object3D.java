/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Holds the user object and counts the animation tracks; animate moves nothing.
 */
package javax.microedition.m3g;

public abstract class Object3D {
    private Object userObject;
    private int animationTrackCount;

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void addAnimationTrack(AnimationTrack animationTrack) {
        animationTrackCount++;
    }

    public int getAnimationTrackCount() {
        return animationTrackCount;
    }

    public int animate(int time) {
        return 0;
    }
}

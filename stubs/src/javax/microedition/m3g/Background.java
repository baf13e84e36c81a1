/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * The colour that Graphics3D.render fills the target with.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}

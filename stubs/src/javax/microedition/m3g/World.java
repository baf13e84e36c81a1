/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * The scene root: holds the background; the camera is not used for drawing.
 */
package javax.microedition.m3g;

public class World extends Group {
    private Background background;

    public void setActiveCamera(Camera camera) {
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public Background getBackground() {
        return background;
    }
}

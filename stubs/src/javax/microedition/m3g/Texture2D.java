/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is drawn, so the settings are not kept.
 */
package javax.microedition.m3g;

public class Texture2D extends Transformable {
    public static final int FILTER_NEAREST = 210;
    public static final int FUNC_MODULATE = 227;
    public static final int FUNC_REPLACE = 228;
    public static final int WRAP_CLAMP = 240;

    public Texture2D(Image2D image) {
    }

    public void setFiltering(int levelFilter, int imageFilter) {
    }

    public void setWrapping(int wrapS, int wrapT) {
    }

    public void setBlending(int func) {
    }
}

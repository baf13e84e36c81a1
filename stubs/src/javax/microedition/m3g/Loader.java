/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Reads a PNG resource as an Image2D.
 */
package javax.microedition.m3g;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Loader {
    /**
     * Throws IOException when the resource is missing.
     */
    public static Object3D[] load(String name) throws IOException {
        return new Object3D[] {new Image2D(Image2D.RGBA, Image.createImage(name))};
    }
}

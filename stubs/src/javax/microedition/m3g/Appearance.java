/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Nothing is drawn, so the parts are not kept.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
    public void setCompositingMode(CompositingMode compositingMode) {
    }

    public void setMaterial(Material material) {
    }

    public void setPolygonMode(PolygonMode polygonMode) {
    }

    public void setTexture(int index, Texture2D texture) {
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Projection values are not used.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    }
}

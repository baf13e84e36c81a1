/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * No lighting is done.
 */
package javax.microedition.m3g;

public class Light extends Node {
    public void setIntensity(float intensity) {
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Triangle strips: their lengths, and explicit indices or implicit ones from a first index.
 */
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
    int[] indices;
    int firstIndex;
    int[] stripLengths;

    int getIndex(int i) {
        return indices == null ? firstIndex + i : indices[i];
    }
}

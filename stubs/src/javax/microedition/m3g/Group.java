/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Holds its children and picks the nearest mesh below it.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private final Vector children = new Vector();

    public void addChild(Node child) {
        children.addElement(child);
    }

    /**
     * The ray is given in this group's coordinates; the distance is in units of the direction's
     * length.
     */
    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz,
            RayIntersection ri) {
        ri.set(null, Float.MAX_VALUE);
        pickEnabled(scope, new float[] {ox, oy, oz, dx, dy, dz}, new Transform(), ri);
        return ri.getIntersected() != null;
    }

    void pickEnabled(int scope, float[] ray, Transform toWorld, RayIntersection ri) {
        for (int i = 0; i < children.size(); i++) {
            Node child = (Node) children.elementAt(i);
            Transform local = new Transform();
            child.getCompositeTransform(local);
            Transform childToWorld = new Transform(toWorld);
            childToWorld.postMultiply(local);
            child.pick(scope, ray, childToWorld, ri);
        }
    }
}

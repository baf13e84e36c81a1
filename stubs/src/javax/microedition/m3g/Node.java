/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Picking and rendering enables, independent of each other; alignment is not done.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
    public static final int NONE = 144;
    public static final int Z_AXIS = 148;

    private boolean pickingEnabled = true;
    private boolean renderingEnabled = true;
    private int scope = -1;

    public void setPickingEnable(boolean enable) {
        pickingEnabled = enable;
    }

    public void setRenderingEnable(boolean enable) {
        renderingEnabled = enable;
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    public void setAlignment(Node zRef, int zTarget, Node yRef, int yTarget) {
    }

    public void align(Node reference) {
    }

    /**
     * Picks below this node, if its picking is on and its scope matches. ray holds the origin and
     * the direction in world coordinates, toWorld takes this node's coordinates there.
     */
    void pick(int scope, float[] ray, Transform toWorld, RayIntersection ri) {
        if (pickingEnabled && (scope & this.scope) != 0)
            pickEnabled(scope, ray, toWorld, ri);
    }

    void pickEnabled(int scope, float[] ray, Transform toWorld, RayIntersection ri) {
    }
}

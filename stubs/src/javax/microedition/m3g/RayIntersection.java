/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * The nearest mesh a pick hit, and its distance along the ray.
 */
package javax.microedition.m3g;

public class RayIntersection {
    private Node intersected;
    private float distance;

    public Node getIntersected() {
        return intersected;
    }

    public float getDistance() {
        return distance;
    }

    void set(Node intersected, float distance) {
        this.intersected = intersected;
        this.distance = distance;
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Translation T, orientation R, scale S and the generic matrix M of a node.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private float tx, ty, tz;
    private float sx = 1, sy = 1, sz = 1;
    private final Transform orientation = new Transform();
    private final Transform matrix = new Transform();

    public void setTranslation(float x, float y, float z) {
        tx = x;
        ty = y;
        tz = z;
    }

    public void scale(float x, float y, float z) {
        sx *= x;
        sy *= y;
        sz *= z;
    }

    public void postRotate(float angle, float ax, float ay, float az) {
        orientation.postRotate(angle, ax, ay, az);
    }

    public void setOrientation(float angle, float ax, float ay, float az) {
        orientation.setIdentity();
        orientation.postRotate(angle, ax, ay, az);
    }

    public void getTransform(Transform transform) {
        transform.set(matrix);
    }

    public void setTransform(Transform transform) {
        if (transform == null)
            matrix.setIdentity();
        else
            matrix.set(transform);
    }

    /**
     * T R S M of this node alone, not of its parents.
     */
    public void getCompositeTransform(Transform transform) {
        transform.setIdentity();
        transform.postTranslate(tx, ty, tz);
        transform.postMultiply(orientation);
        transform.postScale(sx, sy, sz);
        transform.postMultiply(matrix);
    }
}

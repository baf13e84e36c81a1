/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * A triangle mesh; its triangles are tested by picking, never drawn.
 */
package javax.microedition.m3g;

public class Mesh extends Node {
    private final VertexBuffer vertices;
    private final IndexBuffer triangles;
    private Appearance appearance;

    public Mesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance) {
        this.vertices = vertices;
        this.triangles = triangles;
        this.appearance = appearance;
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }

    public void setAppearance(int index, Appearance appearance) {
        this.appearance = appearance;
    }

    void pickEnabled(int scope, float[] ray, Transform toWorld, RayIntersection ri) {
        float[] p = vertices.getPositions();
        toWorld.transform(p);
        int start = 0;
        for (int s = 0; s < triangles.stripLengths.length; s++) {
            for (int i = start; i + 2 < start + triangles.stripLengths[s]; i++) {
                float t = intersect(ray, p, 4 * triangles.getIndex(i), 4 * triangles.getIndex(i + 1),
                        4 * triangles.getIndex(i + 2));
                if (t > 0 && t < ri.getDistance())
                    ri.set(this, t);
            }
            start += triangles.stripLengths[s];
        }
    }

    /**
     * Distance along the ray to triangle (a, b, c), or -1 when the ray misses it.
     */
    private static float intersect(float[] r, float[] p, int a, int b, int c) {
        float e1x = p[b] - p[a], e1y = p[b + 1] - p[a + 1], e1z = p[b + 2] - p[a + 2];
        float e2x = p[c] - p[a], e2y = p[c + 1] - p[a + 1], e2z = p[c + 2] - p[a + 2];
        float px = r[4] * e2z - r[5] * e2y, py = r[5] * e2x - r[3] * e2z, pz = r[3] * e2y - r[4] * e2x;
        float det = e1x * px + e1y * py + e1z * pz;
        if (det == 0)
            return -1;
        float sx = r[0] - p[a], sy = r[1] - p[a + 1], sz = r[2] - p[a + 2];
        float u = (sx * px + sy * py + sz * pz) / det;
        float qx = sy * e1z - sz * e1y, qy = sz * e1x - sx * e1z, qz = sx * e1y - sy * e1x;
        float v = (r[3] * qx + r[4] * qy + r[5] * qz) / det;
        if (u < 0 || v < 0 || u + v > 1)
            return -1;
        return (e2x * qx + e2y * qy + e2z * qz) / det;
    }
}

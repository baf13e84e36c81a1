/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Holds the positions with their scale and bias; normals and texture coordinates are not used.
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
    private VertexArray positions;
    private float scale;
    private float[] bias;

    public void setPositions(VertexArray positions, float scale, float[] bias) {
        this.positions = positions;
        this.scale = scale;
        this.bias = bias;
    }

    public void setNormals(VertexArray normals) {
    }

    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
    }

    /**
     * The positions as value * scale + bias, four components each (w = 1).
     */
    float[] getPositions() {
        float[] p = new float[4 * positions.getVertexCount()];
        for (int v = 0; v < positions.getVertexCount(); v++) {
            for (int c = 0; c < 3; c++)
                p[4 * v + c] = positions.getComponent(v, c) * scale + (bias == null ? 0 : bias[c]);
            p[4 * v + 3] = 1;
        }
        return p;
    }
}

/*
 * Stand-in for the phone's M3G (JSR-184) 3D engine, which no registry serves for Java SE: only
 * the members the game calls.
 * Holds the vertex values that picking reads.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {
    private final int[] values;
    private final int componentCount;

    public VertexArray(int numVertices, int numComponents, int componentSize) {
        values = new int[numVertices * numComponents];
        componentCount = numComponents;
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        for (int i = 0; i < numVertices * componentCount; i++)
            this.values[firstVertex * componentCount + i] = values[i];
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        for (int i = 0; i < numVertices * componentCount; i++)
            this.values[firstVertex * componentCount + i] = values[i];
    }

    int getComponent(int vertex, int component) {
        return values[vertex * componentCount + component];
    }

    int getVertexCount() {
        return values.length / componentCount;
    }
}

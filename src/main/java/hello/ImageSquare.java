package hello;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * A square mesh, size units wide and centred at (x, y, z) in its parent's frame, textured with
 * an image and alpha blended.
 */
public class ImageSquare {

    private Mesh squareMesh;

    public ImageSquare(Image2D im, float x, float y, float z, float size) {
        short verts[] = { -1,-1,0, 1,-1,0, 1,1,0, -1,1,0 };
        VertexArray va = new VertexArray(verts.length/3, 3, 2);
        va.set(0, verts.length/3, verts);

        // Image row 0 is the top, so the top corners get t = 0.
        short tcs[] = { 0,1, 1,1, 1,0, 0,0 };
        VertexArray texArray = new VertexArray(tcs.length/2, 2, 2);
        texArray.set(0, tcs.length/2, tcs);

        VertexBuffer vb = new VertexBuffer();
        vb.setPositions(va, 1.0f, null);
        vb.setTexCoords(0, texArray, 1.0f, null);

        int indicies[] = { 1,2,0,3 };
        int stripLens[] = { 4 };
        IndexBuffer ib = new TriangleStripArray(indicies, stripLens);

        Appearance app = new Appearance();
        CompositingMode compMode = new CompositingMode();
        compMode.setBlending(CompositingMode.ALPHA);
        app.setCompositingMode(compMode);
        // Without an image the square has no texture.
        if (im != null) {
            Texture2D tex = new Texture2D(im);
            tex.setFiltering(Texture2D.FILTER_NEAREST, Texture2D.FILTER_NEAREST);
            tex.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
            tex.setBlending(Texture2D.FUNC_REPLACE);
            app.setTexture(0, tex);
        }

        squareMesh = new Mesh(vb, ib, app);
        // The quad spans -1 to 1, so half the size makes it size units wide.
        float scale2 = size*0.5f;
        squareMesh.scale(scale2, scale2, scale2);
        squareMesh.setTranslation(x, y, z);
    }

    public Mesh getImageSquareMesh() {
        return squareMesh;
    }
}

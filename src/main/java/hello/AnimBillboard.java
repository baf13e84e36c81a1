package hello;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;

/**
 * The explosion: an animated billboard whose mesh is added straight to the world, so it has no
 * group of its own. It starts hidden and is never pickable. setVisible(true) plays its frames
 * once, one per update, and it hides itself after the last one.
 */
public class AnimBillboard
{
    private Mesh bbMesh;
    private Group cameraGroup;
    private ImageSquare frames[];
    private int numImages;
    private int currImIdx;
    private boolean isVisible;

    public AnimBillboard(Image2D bbIms[], Group camGroup, float x,
            float z, float size, String name, int ID)
    {
        cameraGroup = camGroup;
        numImages = bbIms.length;
        // One textured square a frame; the shown mesh takes each frame's appearance in turn.
        frames = new ImageSquare[numImages];
        for (int i=0; i<numImages; i++) {
            frames[i] = new ImageSquare(bbIms[i], 0, 0, 0, size);
        }
        bbMesh = frames[0].getImageSquareMesh();
        bbMesh.setUserObject(new PenguinInfo(name, ID));
        bbMesh.setTranslation(x, 0, z);
        bbMesh.setAlignment(cameraGroup, Node.Z_AXIS, null, Node.NONE);
        bbMesh.setPickingEnable(false);
        setVisible(false);
    }

    public void setPosition(float x, float y, float z)
    {
        bbMesh.setTranslation(x, y, z);
    }

    public void setVisible(boolean visible)
    {
        isVisible = visible;
        bbMesh.setRenderingEnable(visible);
        currImIdx = 0;
    }

    public void update()
    {
        if (isVisible) {
            bbMesh.align(cameraGroup);
            // Each frame is shown once; the call after the last one hides the billboard.
            if (currImIdx == numImages) {
                setVisible(false);
            }
            else {
                bbMesh.setAppearance(0, frames[currImIdx].getImageSquareMesh().getAppearance(0));
                currImIdx++;
            }
        }
    }

    public Mesh getAnimBillboardMesh()
    {
        return bbMesh;
    }

    public boolean isVisible()
    {
        return isVisible;
    }
}

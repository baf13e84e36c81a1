/*
 * Builds a square textured billboard for an M3G scene, wraps it in a group and gives that group a
 * keyframed translation animation chosen by the animal code. The constructor builds the geometry,
 * textures, appearance and mesh, places the group, then attaches the animation. Each frame, update
 * or update2 turns the mesh toward the camera group and swaps in the next texture through the
 * shared app and currImIdx; update plays the images once and then hides the mesh, while update2
 * loops them. getPosition reads the group's composite transform, animation included.
 */
package hello;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.AnimationTrack;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.KeyframeSequence;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class Flamingo
{
    private Mesh bbMesh;
    private Appearance app;
    private Texture2D textures[];
    private int numImages;
    private int currImIdx;
    private int animal;

    private boolean isVisible;
    private Transform modelTransform = new Transform();
    private Group cameraGroup, transRotGroup;

    private float xCoord, yCoord;

    private Transform trans;
    private AnimationTrack transTrack;

    private float zCoord;

    private float transMat[] = new float[16];
    
    public Flamingo(Image2D bbIms[], Group camGroup, float x,
            float z, float size, int animal, String name, int ID)
    {
        cameraGroup = camGroup;
        this.animal=animal;

        // Build the mesh
        VertexBuffer vb = makeGeometry();
        // With vertices 0..3 at (-1,-1), (1,-1), (1,1) and (-1,1), this strip makes triangles
        // (1,2,0) and (2,0,3), which together cover the whole square.
        int indicies[] = { 1,2,0,3 };
        int stripLens[] = { 4 };
        IndexBuffer ib = new TriangleStripArray(indicies, stripLens);
        numImages = bbIms.length;
        currImIdx = 0;
        textures = makeTextures(bbIms, numImages);
        // makeAppearance also stores the new Appearance in the app field, and update and update2
        // later change its texture through that field.
        app = makeAppearance(textures[currImIdx]);
        bbMesh = new Mesh(vb, ib, app);
        bbMesh.setUserObject (new PenguinInfo(name, ID));
        // The quad spans -1..1, so halving size makes the billboard size units wide; for example,
        // size 4 gives scale 2 and a quad from -2 to 2.
        float scale2 = size*0.5f;
        bbMesh.scale(scale2, scale2, scale2);
        // Only the Z axis is constrained, so align() later turns the mesh's Z axis toward the
        // camera group's Z axis.
        bbMesh.setAlignment(cameraGroup, Node.Z_AXIS, null,
                Node.NONE);
        
        bbMesh.setPickingEnable(true);
        // setVisible(true) turns picking back on, even for animal 4.
        if (animal == 4) bbMesh.setPickingEnable(false);

        transRotGroup = new Group();
        transRotGroup.addChild(bbMesh);
        trans = new Transform();
        // The group is new, so this reads the identity transform, and the translation below
        // becomes its only content.
        transRotGroup.getTransform(trans);
        // Raising y by scale2 puts the quad's bottom edge at y = 0, and each animal code then
        // subtracts its own offset; animal codes not listed here leave the group at the origin.
        if(animal==0) trans.postTranslate(x, scale2-0.7f, z);
        if(animal==1) trans.postTranslate(x, scale2-3.1f, z);
        if(animal==2) trans.postTranslate(x, scale2-2.62f, z);
        if(animal==4) trans.postTranslate(x, scale2-1.9f, z);
        transRotGroup.setTransform(trans);  //set the new transformation

        setUpAnimation();


    }

    private VertexBuffer makeGeometry()
    {
        // These are the four corners of a 2 by 2 square in the z = 0 plane, stored as 16-bit
        // shorts, which is what component size 2 means.
        short verts[] = { -1,-1,0, 1,-1,0, 1,1,0, -1,1,0 };
        VertexArray va = new VertexArray(verts.length/3, 3, 2);
        va.set(0, verts.length/3, verts);

        // M3G puts t = 0 at the top of the image, so the bottom corners get t = 1 and the image
        // appears upright.
        short tcs[] = { 0,1, 1,1, 1,0, 0,0 };
        VertexArray texArray = new VertexArray(tcs.length/2, 2, 2);
        texArray.set(0, tcs.length/2, tcs);

        VertexBuffer vb = new VertexBuffer();
        vb.setPositions(va,  1.0f, null);
        vb.setTexCoords(0, texArray, 1.0f, null);
        return vb;
    }

    private Texture2D[] makeTextures(Image2D ims[], int num)
    {
        Texture2D textures[] = new Texture2D[num];
        for (int i=0; i<num; i++) {
            // A null image leaves its slot null, but the slot still counts in numImages and is
            // still stepped through later.
            if (ims[i] != null) {
                textures[i] = new Texture2D(ims[i]);
                textures[i].setFiltering(Texture2D.FILTER_NEAREST,
                        Texture2D.FILTER_NEAREST);
                textures[i].setWrapping(Texture2D.WRAP_CLAMP,
                        Texture2D.WRAP_CLAMP);
                // REPLACE shows the texel colour and alpha directly, so the ALPHA compositing set
                // in makeAppearance makes the image's transparent pixels see-through.
                textures[i].setBlending(Texture2D.FUNC_REPLACE);
            }
            else {
                System.out.println("Image " + i + " is null");
            }
        }
        return textures;
    }

    private Appearance makeAppearance(Texture2D tex)
    {
        app = new Appearance();
        CompositingMode compMode = new CompositingMode();
        compMode.setBlending(CompositingMode.ALPHA);
        app.setCompositingMode(compMode);
        app.setTexture(0, tex);
        return app;
    }

    public void setPosition(float x, float y, float z)
    {
        // This moves the mesh inside its group, on top of the group transform and its animation.
        bbMesh.setTranslation(x, y, z);
    }

    public String getPosition()
    {
        // The matrix is row-major, so elements 3, 7 and 11 hold the translation, including the
        // animated translation last applied to the group.
        transRotGroup.getCompositeTransform(modelTransform);
        modelTransform.get(transMat);
        // Rounds each translation to two decimals by adding 0.005 and truncating, e.g. 1.237 gives
        // 124.2, then 124, then 1.24. The cast truncates toward zero, so negative values are not
        // rounded the same way.
        xCoord = (int) (100*(0.005+transMat[3]))/100f;
        yCoord = (int) (100*(0.005+transMat[7]))/100f;
        zCoord = (int) (100*(0.005+transMat[11]))/100f;

        System.out.println("Posn: (" + xCoord + ", " + yCoord + ", " +
                zCoord + ")");
        return ("Posn: (" + xCoord + ", " + yCoord + ", " + zCoord + ")");
    }

    public void setVisible(boolean visible)
    {
        isVisible = visible;
        if (isVisible) {
            bbMesh.setRenderingEnable(true);
        	bbMesh.setPickingEnable(true);
            // Resetting the frame means the next update starts again from the first texture.
            currImIdx = 0;
        }
        else {
            bbMesh.setRenderingEnable(false);
        }
    }
    
    public void setPick (boolean visible) {
        bbMesh.setPickingEnable(visible);
    }

    public void update()
    {
        if (isVisible){
            bbMesh.align(cameraGroup);
            // With 3 images, successive calls show textures 0, 1 and 2, and the fourth call hides
            // the mesh; after that isVisible is false, so the counter stops.
            if (currImIdx == numImages) {
                setVisible(false);
            }
            else {
                app.setTexture(0, textures[currImIdx]);
            }
            currImIdx++;
        }
    }
    
    public void update2 (int apptime) {
        bbMesh.align(cameraGroup);
        app.setTexture(0, textures[currImIdx]);
        currImIdx++;
        // Wraps straight after the last texture; with 3 images the order is 0, 1, 2, 0, and so on.
        if (currImIdx>numImages-1){
            currImIdx=0;
        }
    }
    

    public Group getAnimBillboardGroup(){
        return transRotGroup;
    }

    public Mesh getAnimBillboardMesh(){
        return bbMesh;
    }

    public AnimationTrack getAnimBillboardTrack(){
        return transTrack;
    }

    public boolean isVisible()
    {
        return isVisible;
    }

    private void setUpAnimation()
    {

        AnimationController animController = new AnimationController();
        // The animation runs only while world time is between 0 and 1,500,000; outside that range
        // the track has no effect.
        animController.setActiveInterval(0, 1500000);
        // Speed 2 means sequence time advances twice as fast as world time, measured from world
        // time 0.
        if (animal == 1) animController.setSpeed(2.0f, 0);
        else animController.setSpeed(1.0f, 0);

        // The flamingo path is the default, so any animal code other than 1, 2 or 4 gets it.
        KeyframeSequence transKS = translateFramesFlamingo();
        if (animal ==1) transKS = translateFramesHippo();
        if (animal == 2) transKS = translateFramesCrocodile();
        if (animal == 4) transKS = translateFramesHippo();

        // TRANSLATION drives the group's translation component, which M3G applies on top of the
        // transform set in the constructor.
        transTrack = new AnimationTrack(transKS,
                AnimationTrack.TRANSLATION);
        transTrack.setController(animController);
        transRotGroup.addAnimationTrack(transTrack);

        transRotGroup.getAnimationTrackCount();
    }

    private KeyframeSequence translateFramesFlamingo()
    {
        // Moves along x from 9 down to 1 over 90 time units and holds at 2 between 70 and 80. No
        // repeat mode is set, so the default CONSTANT holds (1,0,0) after time 90.
        KeyframeSequence ks = new KeyframeSequence(10,3,
                KeyframeSequence.LINEAR);
        ks.setKeyframe(0, 0, new float[] { 9,0,0 });
        ks.setKeyframe(1, 10, new float[] { 8,0,0 });
        ks.setKeyframe(2, 20, new float[] { 7,0,0 });
        ks.setKeyframe(3, 30, new float[] { 6,0,0 });
        ks.setKeyframe(4, 40, new float[] { 5,0,0 });
        ks.setKeyframe(5, 50, new float[] { 4,0,0 });
        ks.setKeyframe(6, 60, new float[] { 3,0,0 });
        ks.setKeyframe(7, 70, new float[] { 2,0,0 });
        ks.setKeyframe(8, 80, new float[] { 2,0,0 });
        ks.setKeyframe(9, 90, new float[] { 1,0,0 });

        ks.setDuration(90);
        ks.setValidRange(0, 9);
        return ks;
    }

    private KeyframeSequence translateFramesHippo()
    {
    	// Spline bob on y, low from 0 to 30, high from 40 to 60 and low again by 70; looping every
    	// 80 lets the frame at 80 line up with the frame at 0, and both are -0.2.
    	KeyframeSequence ks = new KeyframeSequence(9,3,
                KeyframeSequence.SPLINE);
        ks.setKeyframe(0, 0, new float[] { 0,-0.2f,0 });
        ks.setKeyframe(1, 10, new float[] { 0,-0.2f,0 });
        ks.setKeyframe(2, 20, new float[] { 0,-0.2f,0 });
        ks.setKeyframe(3, 30, new float[] { 0,-0.2f,0 });
        ks.setKeyframe(4, 40, new float[] { 0,0.2f,0 });
        ks.setKeyframe(5, 50, new float[] { 0,0.2f,0 });
        ks.setKeyframe(6, 60, new float[] { 0,0.2f,0 });
        ks.setKeyframe(7, 70, new float[] { 0,-0.2f,0 });
        ks.setKeyframe(8, 80, new float[] { 0,-0.2f,0 });

        ks.setDuration(80);
        ks.setValidRange(0, 8);
        ks.setRepeatMode(KeyframeSequence.LOOP);
        return ks;
    }
    
    private KeyframeSequence translateFramesCrocodile()
    {
        // Steps x from 3 down to 0.75, then drops y by 10 at 60, returns x to 3 while lowered,
        // comes back to y 0 at 80 and repeats every 90.
        KeyframeSequence ks = new KeyframeSequence(10,3,
                KeyframeSequence.LINEAR);
        ks.setKeyframe(0, 0, new float[] { 3,0,0 });
        ks.setKeyframe(1, 10, new float[] { 2.75f,0,0 });
        ks.setKeyframe(2, 20, new float[] { 2.5f,0,0 });
        ks.setKeyframe(3, 30, new float[] { 1.75f,0,0 });
        ks.setKeyframe(4, 40, new float[] { 1.5f,0,0 });
        ks.setKeyframe(5, 50, new float[] { 0.75f,0,0 });
        ks.setKeyframe(6, 60, new float[] { 1,-10,0 });
        ks.setKeyframe(7, 70, new float[] { 3,-10,0 });
        ks.setKeyframe(8, 80, new float[] { 3,0,0 });
        ks.setKeyframe(9, 90, new float[] { 3,0,0 });

        ks.setDuration(90);
        ks.setValidRange(0, 9);
        ks.setRepeatMode(KeyframeSequence.LOOP);
        return ks;
    }

    private KeyframeSequence rotationFrames()
    {
        // Eight Y-axis turns 45 degrees apart, blended with SLERP; with an 80-unit loop the last
        // step runs from 315 back to 0 between times 70 and 80.
        KeyframeSequence ks = new KeyframeSequence(8,4,
                KeyframeSequence.SLERP);
        ks.setKeyframe(0, 0, rotYQuat(0.0));
        ks.setKeyframe(1, 10, rotYQuat(45.0));
        ks.setKeyframe(2, 20, rotYQuat(90.0));
        ks.setKeyframe(3, 30, rotYQuat(135.0));
        ks.setKeyframe(4, 40, rotYQuat(180.0));
        ks.setKeyframe(5, 50, rotYQuat(225.0));
        ks.setKeyframe(6, 60, rotYQuat(270.0));
        ks.setKeyframe(7, 70, rotYQuat(315.0));

        ks.setDuration(80);
        ks.setValidRange(0, 7);
        ks.setRepeatMode(KeyframeSequence.LOOP);
        return ks;
    }

/**
 * Builds an (x, y, z, w) quaternion for a turn about Y using half the angle; for example, 90
 * degrees gives 45 degrees, so y and w are both about 0.7071.
 */
private float[] rotYQuat(double angle)
    {
        double rad = Math.toRadians(angle);
        rad /= 2.0;
        float quat[] = new float[4];
        quat[0] = 0;
        quat[1] = (float)Math.sin(rad);
        quat[2] = 0;
        quat[3] = (float)Math.cos(rad);
        return quat;
    }



}

/*
 * Builds one textured, lit, pickable ball for an M3G scene from fixed tables of compressed vertex
 * positions, normals and texture coordinates, and wraps it in a Group that places it in the world.
 * The constructor does all the work in order: the geometry, the strip layout and a
 * material-plus-texture appearance become a Mesh, the mesh is scaled, the group is translated, and
 * for col 10 a looping translation track is attached to the group. Callers add the group from
 * getModelGroup to their scene, and setVisible later toggles only the mesh's rendering. A failed
 * texture load is tolerated and leaves a ball drawn with material colours only.
 */
package hello;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.AnimationTrack;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.KeyframeSequence;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class BallModel {
    private Mesh model;
    /**
     * Parent of the mesh that carries the world placement and, for col 10, the animated
     * translation, so the mesh's own transform only has to hold its scale.
     */
    private Group transRotGroup;
    private int col;
    private boolean inUse = false;
    private boolean isVisible = true;
    // This is the default texture for the model
    private static final String MODEL_TEXTURE2 = "/floor/sand.png";
    /**
     * Kept after construction, holding the group's initial placement matrix.
     */
    private Transform trans;
    

    public BallModel(String name, int ID, float xCoord, float zCoord, int col) {
        this.col = col;
        VertexBuffer vb = makeGeometry();
        // Offset 0 means implicit indices, so each strip takes the next consecutive vertices; the
        // lengths sum to 192, and the position, normal and texture arrays must each supply at
        // least 192 vertices.
        IndexBuffer ib = new TriangleStripArray(0, getStripLengths());
        Appearance app = makeAppearance(MODEL_TEXTURE2);
        model = new Mesh(vb, ib, app);
        // Attaches the name and ID as the mesh's user object so that code picking this mesh can
        // tell which ball was hit through getUserObject.
        model.setUserObject(new PenguinInfo(name, ID));
		// This makes it very small
        if (col != 10) {
        	model.scale(0.5f,0.5f,0.5f);
        }
        else
        {
            model.scale(0.2f,0.2f,0.2f);	        	
        }
        // Picking is enabled so this mesh can be returned when the scene graph is picked.
        model.setPickingEnable(true); 

        transRotGroup = new Group();
        transRotGroup.addChild(model);
        
        // Set location translation
        trans = new Transform();
        // A fresh group's transform is identity, so after this read-modify-write trans holds only
        // the translation added below.
        transRotGroup.getTransform(trans);
        if (col != 10) {
        trans.postTranslate(xCoord,-2.25f,zCoord);
        }
        else {
        // For col 10 the placement adds 0.5 to x; the animation track's constant -0.5 x
        // translation is applied on top of this matrix, so once the track is applied the ball sits
        // back at xCoord in x.
        trans.postTranslate(xCoord + 0.5f,0.25f,zCoord + 0.25f);
        }
        transRotGroup.setTransform(trans);      
        
        // Set up the translation animation
        if (col == 10) {
			// Only the col 10 ball gets an animation track; every other ball stays at its initial
			// placement.
			setUpAnimation();
        }
    }
    
    /**
     * Getter for group to add to world
     */
    public Group getModelGroup() {
        return transRotGroup;
    }
    
    /**
     * Getter for Mesh to add to world
     */    
    public Mesh getModel() {
     return model;
    }    


/**
	 * Make a vertex buffer for the ball. 
	 * @return A vertex buffer.
	 */
    private VertexBuffer makeGeometry() {
        {
        short[] verts = getVerts();
		// The vertex count is length/3 because positions are packed as x, y, z triples of 2-byte
		// shorts, so the array length must be a multiple of 3.
		VertexArray va = new VertexArray(verts.length/3, 3, 2); 
		va.set(0, verts.length/3, verts); 

        byte[] norms = getNormals();
        VertexArray normArray = new VertexArray(norms.length/3, 3, 1);
        normArray.set(0, norms.length/3, norms);
		
		short[] tcs = getTexCoordsRev(); 
		VertexArray texArray = new VertexArray(tcs.length/2, 2, 2); 
		texArray.set(0, tcs.length/2, tcs); 
	
		float[] pbias = {1f/255f, 1f/255f, 1f/255f};
		VertexBuffer vb = new VertexBuffer(); 
		// Positions are rescaled as v*2/255 + 1/255, which maps the short range onto the unit
		// cube: -128 becomes (-256+1)/255 = -1 and 127 becomes (254+1)/255 = 1, so the ball spans
		// about 2 units before the mesh scale.
		vb.setPositions(va, 2.0f/255.0f, pbias); 
		// Byte normals take no scale or bias, because M3G maps byte components to roughly -1..1
		// itself and lights them against the material.
		vb.setNormals(normArray);
		// Texture coordinates use scale 1/255, so stored values 0..255 become 0..1; for example,
		// 128 becomes about 0.502.
		vb.setTexCoords(0, texArray, 1.0f/255.0f, null); 
		return vb; 
        }
    }

    /**
     * Flip the V coordinate because image coordinates start at the
     * top left while texture coordinates start at the bottom left.
     */
    private short[] getTexCoordsRev() {
        // getTexCoords builds a new array on every call, so flipping it in place does not affect
        // later calls.
        short[] tcs = getTexCoords();
        for (int i = 1; i < tcs.length; i += 2)
        {
        // Only odd indices, the V of each U,V pair, change: 0 becomes 255 and 43 becomes 212, and
        // every value stays within 0..255.
        tcs[i] = (short)((255-tcs[i]));
        }
        return tcs;
    }


    /*
     * Make an appearance for the ball.
     * The texture is loaded from the given file if possible.
     */
    private Appearance makeAppearance(String fn)
    {
	Appearance app = new Appearance();
	Material mat = setMatColours();
		app.setMaterial(mat);

        // A null image from a failed load skips the texture setup, so the ball is drawn with the
        // material colours alone.
        Image2D image2D = loadImage(fn);
	if (image2D != null) {
	    Texture2D tex = 
		new Texture2D(image2D);

	    // Set filtering for scaling up and down
	    tex.setFiltering(Texture2D.FILTER_NEAREST,Texture2D.FILTER_NEAREST);
	    // Clamp the texture coordinates
	    tex.setWrapping(Texture2D.WRAP_CLAMP,Texture2D.WRAP_CLAMP);
	    // Modulate multiplies each texel by the lit material colour, so the diffuse colour tints
	    // the texture rather than being replaced by it.
	    tex.setBlending(Texture2D.FUNC_MODULATE);
	    
	    app.setTexture(0, tex);
	}

	return app; 
    }

    /*
     * Load an image and return an image2D object.
     * Returns null if the image cannot be loaded.
     */
    private Image2D loadImage(String fn)
    {
	Image2D im = null;
	try {
	    im = (Image2D)
		(Loader.load(fn))[0];
	}
	catch (Exception e) {
	    // Any failure lands here and leaves im null, including a missing resource, a wrong type in
	    // the first slot or an empty result.
	    System.out.println("Cannot make imageball from " + fn);
	}
	return im;
    }

    private short[] getVerts() {
	        final short vals[] = {1,-128,0,33,-111,-55,56,-111,-32,96,-65,-55,56,-111,-32,65,-111,0,56,-111,-32,1,-128,0,1,125,0,65,108,0,56,108,-32,65,108,0,96,62,-55,111,62,0,96,62,-55,127,-1,0,111,-1,-64,127,-1,0,96,-65,-55,111,-65,0,65,-111,0,1,-128,0,-30,-111,-55,1,-111,-64,1,-65,-110,1,-111,-64,33,-111,-55,1,-111,-64,1,-128,0,1,125,0,33,108,-55,1,108,-64,33,108,-55,1,62,-110,56,62,-95,1,62,-110,65,-1,-110,1,-1,-127,65,-1,-110,1,-65,-110,56,-65,-95,33,-111,-55,56,-65,-95,96,-65,-55,65,-1,-110,111,-1,-64,65,-1,-110,96,62,-55,56,62,-95,96,62,-55,33,108,-55,56,108,-32,1,125,0,1,-128,0,-62,-111,0,-53,-111,-32,-94,-65,-55,-53,-111,-32,-30,-111,-55,-53,-111,-32,1,-128,0,1,125,0,-30,108,-55,-53,108,-32,-30,108,-55,-94,62,-55,-53,62,-95,-94,62,-55,-62,-1,-110,-108,-1,-64,-62,-1,-110,-94,-65,-55,-53,-65,-95,-30,-111,-55,-53,-65,-95,1,-65,-110,-62,-1,-110,1,-1,-127,-62,-1,-110,1,62,-110,-53,62,-95,1,62,-110,-30,108,-55,1,108,-64,1,125,0,1,-128,0,-30,-111,55,-53,-111,31,-94,-65,55,-53,-111,31,-62,-111,0,-53,-111,31,1,-128,0,1,125,0,-62,108,0,-53,108,31,-62,108,0,-94,62,55,-108,62,0,-94,62,55,-125,-1,0,-108,-1,63,-125,-1,0,-94,-65,55,-108,-65,0,-62,-111,0,-108,-65,0,-94,-65,-55,-125,-1,0,-108,-1,-64,-125,-1,0,-94,62,-55,-108,62,0,-94,62,-55,-62,108,0,-53,108,-32,1,125,0,1,-128,0,33,-111,55,1,-111,63,1,-65,109,1,-111,63,-30,-111,55,1,-111,63,1,-128,0,1,125,0,-30,108,55,1,108,63,-30,108,55,1,62,109,-53,62,95,1,62,109,-62,-1,109,1,-1,126,-62,-1,109,1,-65,109,-53,-65,95,-30,-111,55,-53,-65,95,-94,-65,55,-62,-1,109,-108,-1,63,-62,-1,109,-94,62,55,-53,62,95,-94,62,55,-30,108,55,-53,108,31,1,125,0,1,-128,0,56,-111,31,33,-111,55,96,-65,55,33,-111,55,56,-65,95,1,-65,109,65,-1,109,1,-1,126,65,-1,109,1,62,109,56,62,95,1,62,109,33,108,55,1,108,63,1,125,0,1,125,0,33,108,55,56,108,31,33,108,55,96,62,55,56,62,95,96,62,55,65,-1,109,111,-1,63,65,-1,109,96,-65,55,56,-65,95,1,125,0,56,108,31,65,108,0,96,62,55,111,62,0,96,62,55,127,-1,0,111,-1,63,127,-1,0,96,-65,55,111,-65,0,96,-65,55,65,-111,0,56,-111,31,1,-128,0};
		return vals;
    }

    private byte[] getNormals() {
        byte[] vals = {0,-128,0,32,-111,-55,55,-111,-32,96,-64,-55,55,-111,-32,64,-111,0,55,-111,-32,0,-128,0,0,127,0,64,111,0,55,111,-32,64,111,0,96,64,-55,111,64,0,96,64,-55,127,0,0,111,0,-64,127,0,0,96,-64,-55,111,-64,0,64,-111,0,0,-128,0,-32,-111,-55,0,-111,-64,0,-64,-111,0,-111,-64,32,-111,-55,0,-111,-64,0,-128,0,0,127,0,32,111,-55,0,111,-64,32,111,-55,0,64,-111,55,64,-96,0,64,-111,64,0,-111,0,0,-128,64,0,-111,0,-64,-111,55,-64,-96,32,-111,-55,55,-64,-96,96,-64,-55,64,0,-111,111,0,-64,64,0,-111,96,64,-55,55,64,-96,96,64,-55,32,111,-55,55,111,-32,0,127,0,0,-128,0,-64,-111,0,-55,-111,-32,-96,-64,-55,-55,-111,-32,-32,-111,-55,-55,-111,-32,0,-128,0,0,127,0,-32,111,-55,-55,111,-32,-32,111,-55,-96,64,-55,-55,64,-96,-96,64,-55,-64,0,-111,-111,0,-64,-64,0,-111,-96,-64,-55,-55,-64,-96,-32,-111,-55,-55,-64,-96,0,-64,-111,-64,0,-111,0,0,-128,-64,0,-111,0,64,-111,-55,64,-96,0,64,-111,-32,111,-55,0,111,-64,0,127,0,0,-128,0,-32,-111,55,-55,-111,32,-96,-64,55,-55,-111,32,-64,-111,0,-55,-111,32,0,-128,0,0,127,0,-64,111,0,-55,111,32,-64,111,0,-96,64,55,-111,64,0,-96,64,55,-128,0,0,-111,0,64,-128,0,0,-96,-64,55,-111,-64,0,-64,-111,0,-111,-64,0,-96,-64,-55,-128,0,0,-111,0,-64,-128,0,0,-96,64,-55,-111,64,0,-96,64,-55,-64,111,0,-55,111,-32,0,127,0,0,-128,0,32,-111,55,0,-111,64,0,-64,111,0,-111,64,-32,-111,55,0,-111,64,0,-128,0,0,127,0,-32,111,55,0,111,64,-32,111,55,0,64,111,-55,64,96,0,64,111,-64,0,111,0,0,127,-64,0,111,0,-64,111,-55,-64,96,-32,-111,55,-55,-64,96,-96,-64,55,-64,0,111,-111,0,64,-64,0,111,-96,64,55,-55,64,96,-96,64,55,-32,111,55,-55,111,32,0,127,0,0,-128,0,55,-111,32,32,-111,55,96,-64,55,32,-111,55,55,-64,96,0,-64,111,64,0,111,0,0,127,64,0,111,0,64,111,55,64,96,0,64,111,32,111,55,0,111,64,0,127,0,0,127,0,32,111,55,55,111,32,32,111,55,96,64,55,55,64,96,96,64,55,64,0,111,111,0,64,64,0,111,96,-64,55,55,-64,96,0,127,0,55,111,32,64,111,0,96,64,55,111,64,0,96,64,55,127,0,0,111,0,64,127,0,0,96,-64,55,111,-64,0,96,-64,55,64,-111,0,55,-111,32,0,-128,0};
        return vals;
	}

    private short[] getTexCoords() {
        final short vals[] = {213,0,213,43,235,43,235,85,235,43,255,43,235,43,235,0,235,255,255,213,235,213,255,213,235,171,255,171,235,171,255,128,235,128,255,128,235,85,255,85,255,43,171,0,171,43,192,43,192,85,192,43,213,43,192,43,192,0,192,255,213,213,192,213,213,213,192,171,213,171,192,171,213,128,192,128,213,128,192,85,213,85,213,43,213,85,235,85,213,128,235,128,213,128,235,171,213,171,235,171,213,213,235,213,213,255,128,0,128,43,149,43,149,85,149,43,171,43,149,43,149,0,149,255,171,213,149,213,171,213,149,171,171,171,149,171,171,128,149,128,171,128,149,85,171,85,171,43,171,85,192,85,171,128,192,128,171,128,192,171,171,171,192,171,171,213,192,213,171,255,85,0,85,43,107,43,107,85,107,43,128,43,107,43,107,0,107,255,128,213,107,213,128,213,107,171,128,171,107,171,128,128,107,128,128,128,107,85,128,85,128,43,128,85,149,85,128,128,149,128,128,128,149,171,128,171,149,171,128,213,149,213,128,255,43,0,43,43,64,43,64,85,64,43,85,43,64,43,64,0,64,255,85,213,64,213,85,213,64,171,85,171,64,171,85,128,64,128,85,128,64,85,85,85,85,43,85,85,107,85,85,128,107,128,85,128,107,171,85,171,107,171,85,213,107,213,85,255,21,0,21,43,43,43,21,85,43,43,43,85,64,85,43,128,64,128,43,128,64,171,43,171,64,171,43,213,64,213,43,255,21,255,43,213,21,213,43,213,21,171,43,171,21,171,43,128,21,128,43,128,21,85,43,85,0,255,21,213,0,213,21,171,0,171,21,171,0,128,21,128,0,128,21,85,0,85,21,85,0,43,21,43,0,0};
		return vals;
    }

    private int[] getStripLengths() {
	// Strip lengths are counted in vertices and consumed in order against the implicit indices;
	// they total 192.
	final int lens[] = {8,13,8,24,8,24,8,24,8,24,16,12,15};
	return lens;
    }

    private Material setMatColours() {
		Material mat = new Material();
	 	// set diffuse to orange
		if (col == 0) {
			mat.setColor(2048, 0xffa500); // diffuse
		}
		else
		{
			mat.setColor(2048, 0xffa500); // diffuse
	    }
		mat.setColor(1024, 0x666666); // ambient
		mat.setColor(4096, 0); // emissive
		mat.setColor(8192, 0x4d4d4d); // specular
		// 128 is the top of the shininess range M3G accepts, which gives the tightest specular
		// highlight.
		mat.setShininess(128);
		return mat;	
    }
    
    /////////////////////////////////////////
    // Animation methods
    /////////////////////////////////////////
    
    private void setUpAnimation()
    {
   	// Animation controller (plays back animation tracks)
    	AnimationController animController = new AnimationController();
    	// Active from world time 0 through 1000000, so the
    	// animation loops for a very long time
    	animController.setActiveInterval(0,1000000);
    	// Speed 0.2 with reference world time 0 advances sequence time by 0.2 per world time unit,
    	// so the 80-unit sequence repeats every 400 world time units.
    	animController.setSpeed(0.2f,0);
    	
        /////////////////////////////////////////
    	// Translate
        /////////////////////////////////////////

    	KeyframeSequence transKS = translateFrames();
        // A TRANSLATION track drives the group's translation component, which is kept separate
        // from the matrix set with setTransform in the constructor, and the two are combined.
        AnimationTrack transTrack = new AnimationTrack(transKS, 
              		        			      AnimationTrack.TRANSLATION);
        transTrack.setController(animController);
        transRotGroup.addAnimationTrack(transTrack);
    }
    
    /**
     * Only rendering is switched off or on; the mesh stays in the graph and keeps its transform
     * and animation, and isVisible mirrors the last call.
     */
    public void setVisible(boolean visible) {
    	isVisible = visible;
    	if (isVisible) {
    		model.setRenderingEnable(true);
    	} else {
    		model.setRenderingEnable(false);
    	}
    }

    /*
     * Sets up the translation key frames for this model
     */
    private KeyframeSequence translateFrames() {
    	// Eight keyframes of three floats each, holding an x, y, z translation and interpolated
    	// linearly.
    	KeyframeSequence ks =
        new KeyframeSequence(8, 3, KeyframeSequence.LINEAR);
	    ks.setKeyframe(0, 0, new float[] { -0.5f,0,0 });
	    ks.setKeyframe(1, 10, new float[] { -0.5f,0,0 });
	    ks.setKeyframe(2, 20, new float[] { -0.5f,0,0 });
	    ks.setKeyframe(3, 30, new float[] { -0.5f,0,0 });
	    ks.setKeyframe(4, 40, new float[] { -0.5f,0,0 });
	    ks.setKeyframe(5, 50, new float[] { -0.5f,0,-0F });
	    ks.setKeyframe(6, 60, new float[] { -0.5f,0,-0F });
	    ks.setKeyframe(7, 70, new float[] { -0.5f,0,-0F });
	    // The duration of 80 is longer than the last keyframe time of 70, so in LOOP mode the span
	    // from 70 to 80 interpolates from keyframe 7 back to keyframe 0 before the cycle restarts.
	    ks.setDuration(80);
	    // A valid range of 0..7 makes all eight keyframes active; a smaller range would leave the
	    // remaining keyframes out of the interpolation.
	    ks.setValidRange(0, 7);
	    ks.setRepeatMode(KeyframeSequence.LOOP);
	    return ks;
}
    /*
     * Sets up the rotation key frames for this model
     */
    private KeyframeSequence rotationFrames() {
    	KeyframeSequence ks =
        new KeyframeSequence(8, 4, KeyframeSequence.SLERP);
	    ks.setKeyframe(0, 0, rotYQuat(0.0));
	    ks.setKeyframe(1, 10, rotYQuat(45));
	    ks.setKeyframe(2, 20, rotYQuat(90));
	    ks.setKeyframe(3, 30, rotYQuat(135));
	    ks.setKeyframe(4, 40, rotYQuat(180));
	    ks.setKeyframe(5, 50, rotYQuat(225));
	    ks.setKeyframe(6, 60, rotYQuat(270));
	    ks.setKeyframe(7, 70, rotYQuat(315));
	    ks.setDuration(80);
	    ks.setValidRange(0, 7);
	    ks.setRepeatMode(KeyframeSequence.LOOP);
	    return ks;
    }
    
    /**
     * Rotate about the Y axis.
     */
    private float[] rotYQuat(double angle)
    {
	double radianAngle = java.lang.Math.toRadians(angle)/2;
	float[] quat = new float[4];
	quat[0] = 0.0f;
	quat[1] = (float) java.lang.Math.sin(radianAngle); 
	quat[2] = 0.0f;
	quat[3] = (float) java.lang.Math.cos(radianAngle);
	return quat;
    }
    

}

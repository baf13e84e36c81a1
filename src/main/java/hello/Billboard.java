package hello;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * Mesh rendered as a billboard
 */
public class Billboard {

    private Mesh bbMesh;
    private Group cameraGroup;
    private Group transRotGroup;
    private Transform trans;
    private int col;
	
    /**
     * The quad is size units wide. Its bottom edge sits at y = -2 and it is centred on (x, z). col
     * is stored but does not change the placement.
     */
    public Billboard(Image2D bbImage, Group camGroup, float x, float z, float size, int col) {
		
		cameraGroup = camGroup;
		this.col = col;

		// Make the vertex buffer
		VertexBuffer bbVertBuf = makeGeometry();  
		
                // Four corners, but render as a strip to make a polygon
		int indicies [] = {1,2,0,3};
		// One strip of four indices makes triangles (1,2,0) and (2,0,3), which together cover the
		// whole square.
		int stripLens [] = {4};
		// Make the index buffer, telling it that we will draw this in strip mode
 		IndexBuffer bbIdxBuf = new TriangleStripArray(indicies, stripLens);
 
		// The textured appearance for the billboard image
		Appearance bbApp = makeAppearance(bbImage);

		// Put them together to make the mesh...
		bbMesh = new Mesh(bbVertBuf, bbIdxBuf, bbApp);
                // The local quad spans -1..1. Scaling by half the size makes it size units across,
                // so size 4 gives a scale of 2 and a span of -2..2.
                float size2 = size*0.5f;
	        bbMesh.scale(size2, size2, size2);
                bbMesh.setPickingEnable(false); // pickable or not

		// And tell the mesh to align its Z axis to the camera group's Z axis
		bbMesh.setAlignment(cameraGroup, 
                                   Node.Z_AXIS, null, Node.NONE);

		transRotGroup = new Group();
                transRotGroup.addChild(bbMesh);
                trans = new Transform();
		
                transRotGroup.getTransform(trans);
	          if (col == 0) {
		    // Raising the group by half the size lifts the quad's bottom edge from -size/2 to
		    // exactly y = -2.0, whatever the size.
		    trans.postTranslate(x,size2-2.0f,z);
		    }
	          else {
		    trans.postTranslate(x,size2-2.0f,z);
		    }
		
     	        transRotGroup.setTransform(trans);               
		
	}
    
    /**
     * Getter for group to add to world
     */
    public Group getBillboardGroup() {
     return transRotGroup;
    }
        
   

    /*
     * This method performs the alignment. It is called for
     * every frame.
     */
    public void update2() {
	bbMesh.align(cameraGroup);  
    }

	
 	  /*
   * Make a vertex buffer for the billboard. 
   */
  private VertexBuffer makeGeometry() 
  {
    // Specify the vertices...
    short verts[] = {-1,-1,0,
    					1,-1,0,
    					1,1,0,
    					-1,1,0,
    	};
    VertexArray va = 
      new VertexArray(verts.length/3, 3, 2); // 3 components of 2 bytes each
    va.set(0, verts.length/3, verts); 

    // Specify the texture coordinates
    short tcs[] = {0,1,1,1,1,0,0,0};
    // The bottom corners get t = 1 and the top corners t = 0. Image row 0 is the top, so the
    // picture appears upright.
    VertexArray texArray = new VertexArray(tcs.length/2, 2, 2); 
    texArray.set(0, tcs.length/2, tcs); 

    // Make the vertex buffer 
    VertexBuffer vb = new VertexBuffer(); 
    // Positions are used exactly as given, with scale 1 and no bias.
    vb.setPositions(va, 1.0f, null); 
    vb.setTexCoords(0, texArray, 1.0f, null); 
    return vb; 
  }

  /*
   * Make the billboard's appearance, alpha blended
   * with the billboard image as texture.
   */
  private Appearance makeAppearance(Image2D bbim)
  {
    Appearance app = new Appearance();
    CompositingMode compMode = new CompositingMode();
    compMode.setBlending(CompositingMode.ALPHA);
    app.setCompositingMode(compMode);
 
    // Without an image, the quad is still drawn with the blending mode but has no texture.
    if (bbim != null) 
    {
      Texture2D tex = new Texture2D(bbim);
      tex.setFiltering(Texture2D.FILTER_NEAREST,Texture2D.FILTER_NEAREST);
      tex.setWrapping(Texture2D.WRAP_CLAMP,Texture2D.WRAP_CLAMP);
      tex.setBlending(Texture2D.FUNC_REPLACE);
      app.setTexture(0, tex);
    }

    return app;
  }
  
  public Mesh getBillboardMesh() {
	  return bbMesh;
  }
  
  /**
   * Does the same as update2. The alignment set in the constructor only takes effect when align is
   * called, so one of these must run after each camera move.
   */
  public void align() {
      bbMesh.align(cameraGroup);
	  
  }
}

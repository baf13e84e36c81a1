/*
 * Builds a textured M3G floor mesh from a grid of square tiles, optionally pushed into hills, and
 * returns it inside a Group. The constructor runs the helpers in sequence: makeGeometry (positions
 * from makeVerts, texture coordinates from makeTexCoords), then a triangle strip index buffer from
 * makeIndicies and makeStripLens, then makeAppearance. Each tile owns four separate vertices, so
 * shared grid corners stay joined only because makeVerts writes the same height into every copy.
 * The static hilly flag and the public static sinwave table are shared by all instances; makeWave
 * fills sinwave before the hill pass reads it.
 */
package hello;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class TiledFloor
{
    private Mesh floorMesh;
    /**
     * Static, so makeVerts reads the value set by the latest constructor, which assigns it just
     * before makeGeometry runs.
     */
    private static boolean hilly;
    /**
     * Holds 111 entries because the hill pass reads indices 0 to 110.
     */
    public static float[] sinwave = new float[111];
    private Transform trans = new Transform();
    private Group transGroup;

    public TiledFloor(Image2D floorIm, int szx, int szy, boolean isHilly)
    {
		int size = (szy/2)*2; // Nearest lower multiple of 2, only reported
		if (size != szy)
	    	System.out.println("Size set to multiple of 2: " + size);

		hilly = isHilly;
		int numTiles = szx*szy;
		VertexBuffer floorVertBuf = makeGeometry(szx, szy, numTiles);

		IndexBuffer floorIdxBuf = 
	    	new TriangleStripArray(makeIndicies(numTiles), makeStripLens(numTiles));

		Appearance floorApp = makeAppearance(floorIm);
		floorMesh = new Mesh(floorVertBuf, floorIdxBuf, floorApp);

		// Only y is scaled, so heights shrink while tiles stay one unit wide: flat -70 becomes
		// -2.1, the hill value -105 becomes -3.15 and the base value 2 becomes 0.06.
		floorMesh.scale(1.0f, 0.03f, 1.0f);

		floorMesh.setPickingEnable(true);

		transGroup = new Group();
		trans.postTranslate(0.0f, 0.0f, 0.0f);
		transGroup.setTransform(trans);
		transGroup.addChild(floorMesh);
    }


    // Make array tiled floor

    private VertexBuffer makeGeometry(int sizex, int sizey, int numTiles)
    {
		short[] verts = makeVerts(sizex, sizey, numTiles);

		// Three shorts per vertex with a component size of 2 bytes; positions stay in whole tile
		// units because setPositions uses scale 1 and no bias.
		VertexArray va = new VertexArray(verts.length/3, 3, 2);
		va.set(0, verts.length/3, verts);

		short[] tcs = makeTexCoords(numTiles);

		VertexArray texArray = new VertexArray(tcs.length/2, 2, 2);
		texArray.set(0, tcs.length/2, tcs);

		VertexBuffer vb = new VertexBuffer();
		vb.setPositions(va, 1.0f, null);
		vb.setTexCoords(0, texArray, 1.0f, null);

		return vb;
    }


    private short[] makeVerts(int sizex, int sizey, int numTiles)
    {
		// x = horizontal, z = into scene, y = vertical

		short[] verts = new short[12*numTiles];
		int i = 0;

		// Rows run along z and tiles along x within a row, so the tile one row on sits sizex*12
		// shorts later; each tile's corners go (x,z), (x+1,z), (x+1,z-1), (x,z-1).
		for (int z=(-sizey/2)+1; z <=  sizey/2; z++)
			for (int x=-sizex/2; x <= (sizex/2)-1; x++)
		    {
				verts[i] = (short) x;
				// Flat base height, kept when hilly is false.
				verts[i+1] = -70;
				verts[i+2] = (short) z;

				verts[i+3] = (short) (x+1);
				verts[i+4] = -70;
				verts[i+5] = (short) z;

				verts[i+6] = (short) (x+1);
				verts[i+7] = -70;
				verts[i+8] = (short) (z-1);

				verts[i+9] = (short) x;
				verts[i+10] = -70;
				verts[i+11] = (short) (z-1);

				i += 12;
	    	}


			int countx = 0;
			int county = 0;
			int dip = 0;
			int sign = -1;
			short[] fractalmesh = new short[36000];
			
			// Base height for every point of the mesh
			
			for(int gh = 0; gh < 36000; gh++)
			{
				countx++;
				fractalmesh[gh] = 2;  // deviation on y-axis ie height
				if(countx == 30)
				{
					countx = 0;
					county++;
					dip++;				
				}
				if(county == 14)
				{
					sign = sign * -1;
					county = 0;
				}
			}
			
			
	if(hilly == true)
	{
			makeWave();
			
			// Combine a simple wave equation based on modifying a sine wave
			// with the values in fractalmesh - these values produce
			// the hills on the generated surface
			
			int bump = -105;
			// makeWave writes only sinwave[0..99], so rows 100 to 110 use whatever those entries
			// hold. For z=10, sinwave[10] is 22, so fractalmesh positions 322 to 327 get -105;
			// positions beyond sizex*sizey are skipped.
			for(int z=0; z<=110; z++)
			{
			int startsquare = (int)sinwave[z];
			int g = 0;
			for(g=0; g<=5; g++)
			{
				if(  startsquare+g+(z*30)     <= sizex*sizey)
				fractalmesh[ (z*30) + startsquare+g  ] = (short)(bump);			
			}
			
			}
			
	
	    i = 0;
	   
	    // Each pass sets corner (x+1,z) in all four tiles sharing it: vertex 1 of this tile
	    // (offset 4), vertex 0 of the next (13), vertex 2 one row on (sizex*12+7) and vertex 3 of
	    // that row's next tile (sizex*12+22). For sizex=4 and i=0 these are 4, 13, 55 and 70. Once
	    // the guard fails, i stops growing and later passes do nothing.
	    for(int y = 0; y<=sizex*sizey; y++)
	    {
		   // sizex*12+22 is the largest offset written below.
		   if( ((sizex*12)+22+i) <= (sizex*sizey)*12  )
		   {
	    		verts[4+i] = fractalmesh[y];
	    		verts[13+i] = fractalmesh[y];
	    		verts[(sizex*12)+7+i] = fractalmesh[y];
	    		verts[(sizex*12)+22+i] = fractalmesh[y];
	    		i = i + 12;
		    }
	    }
	 }

    return verts;

}


    private short[] makeTexCoords(int numTiles)
    {
		// Tex coords - all the same really

		short[] tcs = new short[8*numTiles];

		for (int i=0; i<8*numTiles; i+= 8)
	    {
			// Corners map (x,z) to (0,1), (x+1,z) to (1,1), (x+1,z-1) to (1,0) and (x,z-1) to
			// (0,0), so every tile shows the whole image.
			tcs[i] = 0;
			tcs[i+1] = 1;
	
			tcs[i+2] = 1;
			tcs[i+3] = 1;

			tcs[i+4] = 1;
			tcs[i+5] = 0;

			tcs[i+6] = 0;
			tcs[i+7] = 0;
	    }
		return tcs;
    }


    private int[] makeIndicies(int numTiles)
    {
		// Now Index array - indexes into the vertex array to calls it up in certain order
		// triangle strip stuff again

		int pos1 = 1;
		int pos2 = 2;
		int pos3 = 0;
		int pos4 = 3;

		int[] idxs = new int[4*numTiles];

		// Each tile's strip is 1,2,0,3 shifted by 4 per tile, giving triangles (1,2,0) and (2,0,3)
		// that split the quad on its 0-2 diagonal; this order sets the winding that CULL_BACK in
		// makeAppearance acts on.
		for (int i=0; i<4*numTiles; i+=4)
	    {
			idxs[i] = pos1;
			pos1 += 4;

			idxs[i+1] = pos2;
			pos2 += 4;

		idxs[i+2] = pos3;
		pos3 += 4;

		idxs[i+3] = pos4;
		pos4 += 4;
	    }
		return idxs;
    }


    private int[] makeStripLens(int numTiles)
    {
		// Stip data structure - also same really

		int[] lens = new int[numTiles];
		// Every strip has length 4, and the lengths must sum to the 4*numTiles indices from
		// makeIndicies.
		for (int i=0; i<numTiles; i++)
	    {
			lens[i] = 4;
	    }
		return lens;
    }


    private Appearance makeAppearance(Image2D floorIm)
    {
		// Appearance: floor texture and polygon mode

		Appearance app = new Appearance();

		Texture2D tex = new Texture2D(floorIm);
		tex.setFiltering(Texture2D.FILTER_NEAREST,Texture2D.FILTER_NEAREST);
		tex.setWrapping(Texture2D.WRAP_CLAMP,Texture2D.WRAP_CLAMP);

		app.setTexture(0, tex);

		PolygonMode floorPolygonMode = new PolygonMode();
		floorPolygonMode.setPerspectiveCorrectionEnable(true);
		floorPolygonMode.setCulling(PolygonMode.CULL_BACK);
		app.setPolygonMode(floorPolygonMode);

		return app;
    }


    private Material setMatColours()
    {
		Material mat = new Material();
		mat.setColor(Material.AMBIENT, 246209);
		mat.setColor(Material.EMISSIVE, 0);
		mat.setColor(Material.DIFFUSE, -1461784);
		mat.setColor(Material.SPECULAR, 0);
		mat.setShininess(56.0f);

		return mat;
    }


	// Return tile Mesh

    public Mesh getFloorMesh()
    {
		return floorMesh;
    }
    
    public Group getFloorGroup()
    {
		return transGroup;
    }
    
    public void makeWave()
    {
    	int i = 0;
    	int amplitude = 7;

    	double frequency = 2.0*Math.PI;
    	for(i=0; i<=99; i++)
    	{
	    // The period is 40 steps with values from 8 to 22: i=0 gives 15, i=10 gives 22, i=30 gives
	    // 8; makeVerts uses these as column offsets within each row.
	    sinwave[i] = (float)(Math.sin((i*frequency)/40) * amplitude)+15;

    	}
    }
	
}

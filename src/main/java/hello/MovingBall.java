package hello;

import java.util.Random;

import javax.microedition.lcdui.Image;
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
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;

/**
 * A textured ball that can be shot from the camera (requestFiring()),
 * or dropped as an egg (requestEgg()) or a coconut (requestCoconut()).
 * 
 * Each request is refused while the ball is still in use; otherwise
 * the ball's movement runs in its own animation thread, which frees
 * the ball again when it has finished.
 * 
 * When a shot reaches the explosion location, ShotManager's explosion
 * billboard is shown, the hit object is hidden and an explosion sound
 * is played.
 */
public class MovingBall {


	
	
	private int hitPenguinID =-1;
  /**
   * Static, so kills from every ball add up in one count.
   */
  public static int hippokills = 0;
  private int coins=0;
  /** a volatile boolean indicating whether we have hit or not */
  public static volatile boolean hitflag = false;

  private static final String MODEL_TEXTURE1 = "/floor/sand.png";
  private static final String MODEL_TEXTURE2 = "/floor/sand.png";
  private static final String MODEL_TEXTURE3 = "/floor/stone.png";
  





  private boolean isVisible = false; // is the ball visible?

  private Group transRotGroup;
 private  AnimBillboard exploBoard;
			 
  
  private float[] transMat = new float[16]; // for the current transform matrix
  private Transform trans = new Transform();

  private float xCoord, yCoord, zCoord; // position in the world of the ball
  
  private boolean onlyonce = false;
  

  private MobileGunCamera mobcam;

  private Mesh model; // the ball mesh
 public int hitID=-1;
  private Group camGp;
  private World scene;
  private Random rnd;
  private int col;
  private  AnimationTrack track;
   private int apptime;
  private Group camGp2;
  private Appearance modelApp;
  
  private volatile boolean inUse = false;


  public MovingBall(MobileGunCamera mc, World s, int col, String name, int ID) {
	hitID=-1;
    xCoord = 0f;
    yCoord = -0.2f;
    zCoord = 0f;
    mobcam = mc;
    scene = s;

    rnd = new Random();
    this.col=col;

    loadImages("/explo/explo", 6);

    mobcam.getCameraGroup();
    // makeModel() and setMatColours() read col, so col has to be set first.
    model = makeModel();
    
    model.setUserObject(new PenguinInfo(name, ID));
    
    model.setTranslation(xCoord, yCoord, zCoord);

    // scale the ball according to its colour
    if(col==0) model.scale(0.09f, 0.09f, 0.09f);
    if(col==1) model.scale(0.09f, 0.15f, 0.09f);
    if(col==2) model.scale(0.15f, 0.15f, 0.15f);
    

    model.setRenderingEnable(true);

    transRotGroup = new Group();
    // Wrapping the mesh in a group lets the move methods replace the group's transform while the
    // mesh keeps its own translation and scale.
    transRotGroup.addChild(model);

  }  // end of MovingBall()

 
  
  private void setUpAnimation()
  // the keyframed animation to rotate the ball
  {
    // put a controller in the transRot group
    AnimationController animController = new AnimationController();
    animController.setActiveInterval(0, 1000000); // very long
    // At speed 0.2 the 80-unit sequence makes one full turn every 400 world-time units.
    animController.setSpeed(0.2f, 0);
    
  
    // rotation of the ball
    KeyframeSequence rotKS = rotationFrames();
    AnimationTrack rotTrack = new AnimationTrack(rotKS, 
                                     AnimationTrack.ORIENTATION);
    rotTrack.setController(animController);
    
    transRotGroup.addAnimationTrack(rotTrack);

  } // end of setUpAnimation()

  

  
  public void setVisible(boolean visible)
  // show or hide the ball
  {
    isVisible = visible;
    if (isVisible)
      model.setRenderingEnable(true);
    else
      model.setRenderingEnable(false);
  }  // end of setVisible()


  private KeyframeSequence translateFrames()
  // need a keyframe sequence for the translation of the ball
  {
    KeyframeSequence ks = new KeyframeSequence(8, 3, KeyframeSequence.LINEAR);
    ks.setKeyframe(0, 0, new float[]{0, 0, 0});
    ks.setKeyframe(1, 10, new float[]{0, 0, 0});
    ks.setKeyframe(2, 20, new float[]{0, 0, 0});
    ks.setKeyframe(3, 30, new float[]{0, 0, 0});
    ks.setKeyframe(4, 40, new float[]{0, 0, 0});
    ks.setKeyframe(5, 50, new float[]{0, 0, 0});
    ks.setKeyframe(6, 60, new float[]{0, 0, 0});
    ks.setKeyframe(7, 70, new float[]{0, 0, 0});

    ks.setDuration(80);
    ks.setValidRange(0,7);
    ks.setRepeatMode(KeyframeSequence.LOOP);
    return ks;
  }  // end of translateFrames()

  private KeyframeSequence rotationFrames()
  // need a keyframe sequence for the rotation of the ball
  {
    KeyframeSequence ks = new KeyframeSequence(8, 4, KeyframeSequence.SLERP);
    ks.setKeyframe(0, 0, rotYQuat(0.0));
    ks.setKeyframe(1, 10, rotYQuat(45.0));
    ks.setKeyframe(2, 20, rotYQuat(90.0));
    ks.setKeyframe(3, 30, rotYQuat(135.0));
    ks.setKeyframe(4, 40, rotYQuat(180.0));
    ks.setKeyframe(5, 50, rotYQuat(225.0));
    ks.setKeyframe(6, 60, rotYQuat(270.0));
    ks.setKeyframe(7, 70, rotYQuat(315.0));

    // The last keyframe is at 70 (315 degrees), and looping over a duration of 80 interpolates
    // from it back to the 0-degree key, giving a full turn without a jump.
    ks.setDuration(80);
    ks.setValidRange(0,7);
    ks.setRepeatMode(KeyframeSequence.LOOP);
    return ks;
  }  // end of rotationFrames()


  private float[] rotYQuat(double angle)
  // return a quaternion rotating angle degrees around the y-axis
  {
    // Half the angle goes into the quaternion, in x, y, z, w order: for 90 degrees, y = sin(45)
    // and w = cos(45), both about 0.7071.
    double radianAngle = Math.toRadians(angle)/2;
    float[] quat = new float[4];
    quat[0] = 0f;
    quat[1] = (float) Math.sin(radianAngle);
    quat[2] = 0f;
    quat[3] = (float) Math.cos(radianAngle);
    return quat;
  }  // end of rotYQuat()


  public Group getModelGroup()
  {
    return transRotGroup;
  }

			


  private Mesh makeModel()
  // the ball mesh, textured according to its colour
  {
    VertexBuffer modelVertBuf = makeGeometry();

    // the ball's faces are drawn as a series of triangle strips
    IndexBuffer modelIdxBuf = new TriangleStripArray(0,
           getStripLengths());

    if(col==0)   modelApp = makeAppearance( MODEL_TEXTURE1);
    
    if(col==1)   modelApp = makeAppearance( MODEL_TEXTURE2);
    
    if(col==2)   modelApp = makeAppearance( MODEL_TEXTURE3);
    
    
    

    Mesh m = new Mesh( modelVertBuf, modelIdxBuf, modelApp);

    return m;
  }  // end of makeModel()


  private VertexBuffer makeGeometry()
  // the ball geometry (positions, normals, texture coords)
  {
    short[] verts = getVerts();
    VertexArray va = new VertexArray(verts.length/3, 3, 2);
    va.set(0, verts.length/3, verts);  // set all the vertices at once

    byte[] norms = getNormals();
    VertexArray normArray = new VertexArray(norms.length/3, 3, 1);
    normArray.set(0, norms.length/3, norms);

    short[] tcs = getTexCoordsRev();
    VertexArray texArray = new VertexArray(tcs.length/2, 2, 2);
    texArray.set(0, tcs.length/2, tcs);

    float[] pbias = {1/255f, 1/255f, 1/255f};
    VertexBuffer vb = new VertexBuffer();
    // Positions are stored as shorts and mapped to floats as value * 2/255 + 1/255 on each axis,
    // so 127 becomes 1.0 and -128 becomes -1.0; the ball spans about -1..1 before the model's
    // scale.
    vb.setPositions(va, 2*1/255f, pbias);
    vb.setNormals( normArray );
    // Texture coordinates 0..255 become 0..1 through the 1/255 scale; a null bias leaves them
    // unshifted.
    vb.setTexCoords(0, texArray, 1/255f, null);
    return vb;
  }  // end of makeGeometry()


  private short[] getTexCoordsRev()
  // flip the ball's vertical texture coordinates
  {
    short[] tcs = getTexCoords();
    // Only odd indices are touched, so only the second (t) coordinate is flipped: 0 becomes 255
    // and 43 becomes 212.
    for(int i=1; i < tcs.length; i+=2)
      tcs[i] = (short)(255 - tcs[i]);
    return tcs;
  } // end of getTexCoordsRev()


  private Appearance makeAppearance(String fn)
  /* an appearance with the ball's material colours and
     the supplied texture file
  */
  {
    Appearance app = new Appearance();
    app.setMaterial( setMatColours() );

    Image im = loadImage(fn);
    if (im != null) {
      // RGB format keeps no alpha from the source image.
      Image2D image2D = new Image2D( Image2D.RGB, im);
      Texture2D tex = new Texture2D(image2D);
      // Nearest filtering with clamping: coordinates outside 0..1 repeat the edge texels instead
      // of wrapping.
      tex.setFiltering(Texture2D.FILTER_NEAREST, Texture2D.FILTER_NEAREST);
      tex.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
      // Modulate multiplies the texel by the lit material colour, so the diffuse colour tints the
      // texture.
      tex.setBlending(Texture2D.FUNC_MODULATE);
      app.setTexture(0, tex);
    }
    return app;
  }  // end of makeAppearance()


  private Image loadImage(String fn)
  /* load image fn; returns null if there's a problem.
   */
  {
    Image im = null;
    try {
      // A missing or unreadable resource is caught here, and makeAppearance() then leaves the
      // appearance without a texture.
      im = Image.createImage(fn);
    }
    catch (Exception e)
    { System.out.println("Cannot make imageff from " + fn); }
    return im;
  }  // end of loadImage()


  public boolean requestFiring(float[] explosion, boolean Ihit, int m)
  /* Start firing the ball at the explosion location, if it is not
     already in use. The movement runs in an AnimBeam thread, which
     frees the ball again when it has finished.
  */
  {
    if (inUse) { // already being used, so can't be fired again
      return false;
    }
    // Each ball keeps its own hitID; moveBeam() reads it to pick which billboard to hide.
    hitID=m;
    // inUse is set before the thread starts, so any request made while this shot is moving is
    // refused; moveBeam() clears it when the loop ends.
    inUse = true;
    // Lets the explosion in moveBeam() fire at most once per shot; it is cleared when the
    // explosion is shown.
    onlyonce =true;
    new AnimBeam( this, explosion, Ihit).start();
    return true;
  } // end of requestFiring()
  
  public boolean requestEgg(float[] explosion, boolean Ihit, int bird)
  {
	  if (inUse) { // already being used, so can't be fired again
	      return false;
	    }
	    inUse = true;
	    new AnimBeamEgg( this, explosion, Ihit,bird).start();

	    return true;
  }
  
  public boolean requestCoconut(float[] explosion, boolean Ihit, int bird)
  {
	  if (inUse) { // already being used, so can't be fired again
	      return false;
	    }
	    inUse = true;
	    new AnimBeamCoconut( this, explosion, Ihit,bird).start();

	    return true;
	  
  }

 


public void moveBeam(float[] explosion, boolean Ihit)
{
	camGp = mobcam.getCameraGroup();
	model.setRenderingEnable(true);
    camGp.getTransform(trans);
    // Starts the ball one unit along the camera's local -z, in front of the camera rather than at
    // its centre.
    trans.postTranslate(0, 0, -1);
    transRotGroup.setTransform(trans);
    float distance = 0;
    float[] camPos = getPosition2(camGp);
    
    float [] coords;
    
    // Steps of 0.4 until 15: 38 steps, each followed by a 5 ms sleep, moving the ball 15.2 units
    // along its local -z.
    while(distance<15)
    {
       transRotGroup.getTransform(trans);
       trans.postTranslate(0f,0, -0.4f);
       transRotGroup.setTransform(trans);
       
       coords = getPosition();

   
    // Fires only when Ihit is true and the ball is at least as far from the camera as the
    // explosion, whichever way the shot travels.
    if(Ihit && distanceSq(coords, camPos) >= distanceSq(explosion, camPos) && onlyonce)// reached the explosion location 
  {  
      ShotManager.exploBoard.setPosition(explosion[0], explosion[1], explosion[2]);
      ShotManager.exploBoard.setVisible(true);
      
      model.setRenderingEnable(false);
      
      // 1 and 2 hide hippos[0] and hippos[1], 3 and 4 hide crocodiles[0] and crocodiles[1]; any other value hides
      // nothing, but the explosion still shows.
      if(hitID==1)
      {
		  GunnerCanvas.hippos[0].setVisible(false);
	  }
	  if(hitID==2)
      {
		  GunnerCanvas.hippos[1].setVisible(false);
	  }
		if(hitID==3)
      {
		  GunnerCanvas.crocodiles[0].setVisible(false);
	  }
	  if(hitID==4)
      {
		  GunnerCanvas.crocodiles[1].setVisible(false);
	  }
	  
      onlyonce = false;

      ShotManager.shotSounds.playExplosionSound();  // with sound
    } 
    
   distance+=0.4f;
    
    
      try
      {  
         // Paces the movement; an interrupt only cuts one pause short.
         Thread.sleep(5); 
      }
      catch(Exception ex) {}
    
}
    
	 model.setRenderingEnable(false);
	 inUse = false;
    
		
	
}




public void moveEgg(float[] explosion, boolean Ihit, int i)
{
	camGp = GunnerCanvas.flamingos[i].getAnimBillboardGroup();
	model.setRenderingEnable(true);
	model.setPickingEnable(true);
    camGp.getTransform(trans);
     int move=0;
    apptime=GunnerCanvas.appTime;
    // The offset shrinks as appTime grows: under 10 gives 9, 35 gives 6, 70 to 89 gives 2, and 90
    // or more gives 9 again.
    if(GunnerCanvas.appTime < 10){move = 9;}
    if(apptime>=10 && apptime<20){move = 8;}
    if(apptime>=20 && apptime<30){move = 7;}
    if(apptime>=30 && apptime<40){move = 6;}
    if(apptime>=40 && apptime<50){move = 5;}
    if(apptime>=50 && apptime<60){move = 4;}
    if(apptime>=60 && apptime<70){move = 3;}
    if(apptime>=70 && apptime<80){move = 2;}
    if(apptime>=80 && apptime<90){move = 2;}
    if(apptime>=90){move = 9;}
    // The offset is along the billboard group's local x, since trans holds that group's transform.
    trans.postTranslate(move, 0, 0);
    transRotGroup.setTransform(trans);
    transRotGroup.setTransform(trans);
    float distance = 0;
    
    // With <= and 0.4 steps this runs 38 times, dropping the ball 38 * 0.08 = 3.04 units with a 2
    // ms pause per step.
    while(distance<=15)
    {
       transRotGroup.getTransform(trans);
       trans.postTranslate(0, -0.08f, 0);
       transRotGroup.setTransform(trans);
       distance+=0.4f;
       
       try
       {  
          Thread.sleep(2); 
          }
       
       catch(Exception ex) {}
       
       
    }
	inUse = false;
}


public void moveCoconut(float[] explosion, boolean Ihit, int i)
{
	camGp2 = mobcam.getCameraGroup();
	camGp = GunnerCanvas.palms[i].getBillboardGroup();
	model.setRenderingEnable(true);
	model.setPickingEnable(true);
    camGp.getTransform(trans);
    
    
    // The coconut starts 0.3 below the billboard group's origin.
    trans.postTranslate(0, -0.3f, 0);
    transRotGroup.setTransform(trans);
    
			float radius = 5;
			// get a point at random on a circle in the xz-plane
			float rand = rnd.nextFloat();
			
			double theta = rand * (2 * Math.PI);
    radius  = 0f;
    float [] coords;
    // About 126 steps of 0.04 up to 5, each moving the ball 0.08 along its local +z (about 10
    // units in total).
    while(radius<=5)
    {double y=0;
    
       transRotGroup.getTransform(trans);
       trans.postTranslate(0, 0, 0.08f);
       transRotGroup.setTransform(trans);
      
    coords = getPosition2(camGp2);
    float []worldCoords = getPosition2(transRotGroup);
    
   radius+=0.04f;
    
    
      try
      {  
         Thread.sleep(2); 
      }
      catch(Exception ex) {}
    
}

inUse = false;
}


private short[] getVerts()
// vertices (x,y,z) for ball
{
  short[] vals = {  
  1,    -128, 0,  33,  -111, -55, 
  56,  -111, -32,  96, -65,  -55, 
  56,  -111, -32,  65,  -111, 0, 
  56,  -111, -32,  1,   -128, 0, 
  1,   125,  0,  65,    108, 0, 
  56,   108, -32,  65,  108,  0, 
  96,   62,  -55,  111, 62,  0, 
  96,   62,  -55,  127, -1,  0, 
  111,    -1, -64,  127, -1,  0, 
  96,   -65, -55,  111, -65,  0, 
  65,   -111, 0,  1,   -128, 0, 
  -30,    -111, -55,  1,   -111, -64, 
  1,    -65,  -110,  1,  -111, -64, 
  33,   -111, -55,  1,  -111, -64, 
  1,    -128, 0,  1,   125,   0, 
  33,   108,  -55,   1,   108, -64, 
  33,   108,  -55,   1,   62,  -110, 
  56,   62,  -95,  1,   62,  -110, 
  65,   -1,   -110, 1,   -1,  -127, 
  65,   -1,   -110,  1,   -65, -110,
  56,   -65, -95,  33,  - 111, -55, 
  56,   -65, -95,  96,  -65,  -55, 
  65,   -1,  -110, 111,  -1, -64, 
  65,   -1,  -110,  96,  62,  -55, 
  56,   62,  -95,   96,  62,  -55, 
  33,   108, -55,   56,  108, -32,
  1,   125,  0,     1,  -128,  0, 
  -62,  -111,-          0,  -53,  -111, -32, 
  -94,  -65, -55,  -53,  -111, -32, 
  -30,  -111,-          55, -53,  -111, -32, 
  1,   -128, 0,  1,  125,  0, 
  -30,   108, -55,  -53,  108, -32, 
  -30,   108, -55,  -94,  62, -55, 
  -53,   62, -95,  -94,   62, -55, 
  -62,  -1,  -110,  -108, -1, -64, 
  -62,  -1,  -110, -94,  -65, -55, 
  -53,  -65, -95,  -30,  -111, -55, 
  -53,  -65, -95,  1,   -65, -110, 
  -62,  -1,  -110,  1,   -1, -127, 
  -62,  -1,  -110,  1,   62, -110,
  -53,   62, -95,  1,    62, -110, 
  -30,  108, -55,  1,   108, -64, 
  1,   125,  0,   1,   -128, 0, 
  -30,    -111, 55,  -53, -111, 31, 
  -94,    -65, 55,  -53,  -111, 31, 
  -62,   -111, 0, -53,  -111, 31, 
  1,   -128, 0,  1,   125,  0, 
  -62,   108, 0,  -53,   108,  31, 
  -62,   108, 0,  -94,   62,  55, 
  -108,   62, 0,  -94,   62,  55, 
  -125,  -1,  0,-108,    -1, 63, 
  -125,  -1,  0,  -94,   -65, 55, 
  -108,  -65, 0,  -62,  -111, 0, 
  -108,  -65, 0,  -94,   -65, -55, 
  -125,  -1,  0, -108,   -1, -64,
  -125,  -1,  0, -94,   62, -55, 
  -108,   62, 0,  -94,   62, -55, 
  -62,    108, 0, -53,  108, -32,
  1,   125,  0,  1,  -128, 0, 
  33,   -111, 55, 1,    -111, 63, 
  1,   -65,  109, 1,   -111, 63, 
  -30,  -111, 55, 1,   -111, 63, 
  1,   -128, 0,  1,   125,  0, 
  -30,  108, 55,  1,   108, 63, 
  -30,  108, 55,  1,   62,  109, 
  -53,   62, 95,   1,  62,  109, 
  -62,  -1,  109,  1,  -1,  126, 
  -62,  -1,  109,  1,  -65, 109, 
  -53,   -65, 95,  -30,  -111, 55, 
  -53,  -65, 95,  -94,  -65,  55 ,
  -62, -1,  109,-108,  -1, 63, 
  -62, -1,  109, -94,  62, 55, 
  -53,  62, 95,    -94,  62, 55, 
  -30,  108, 55,  -53,  108, 31,
  1,   125,  0,   1,  -128, 0, 
  56,   -111, 31,  33,  -111, 55, 
  96,   -65,  55,  33,  -111, 55, 
  56,   -65,  95,  1,  -65,  109, 
  65,    -1, 109,  1,  -1,   126,  
  65,    -1, 109, 1,    62, 109, 
  56,    62, 95,  1,   62, 109, 
  33,   108, 55,   1,  108, 63, 
  1,   125,  0,      1,  125, 0, 
  33,   108, 55,   56,   108, 31,
  33,   108, 55,   96,   62,  55,
  56,    62, 95,   96,   62,  55,
  65,    -1, 109, 111,  -1,  63, 
  65,    -1,  109, 96, -65,  55, 
  56,   -65, 95,  1,  125,  0, 
  56,    108, 31, 65, 108,  0, 
  96,    62,  55, 111, 62,  0,
  96,    62,  55, 127, -1,  0,
  111,   -1,  63, 127, -1,  0,
  96,   -65, 55,  111, -65, 0,
  96, -65,  55,  65,   -111, 0,
  56,-111,   31, 1,   -128, 0
 }; 
  return vals;
}  // end of getVerts()


private byte[] getNormals()
// vertex normals for ball
{
  byte[] vals = {  
   0, -128, 0,   32, -111, -55,
   55, -111, -32,   96, -64, -55,
   55, -111, -32,   64, -111, 0,
   55, -111, -32,   0, -128, 0,
   0, 127, 0,   64, 111, 0,
   55, 111, -32,   64, 111, 0,
   96, 64, -55,   111, 64, 0,
   96, 64, -55,   127, 0, 0,
   111, 0, -64,   127, 0, 0,
   96, -64, -55,   111, -64, 0,
   64, -111, 0,   0, -128, 0,
   -32, -111, -55,   0, -111, -64,
   0, -64, -111,   0, -111, -64,
   32, -111, -55,   0, -111, -64,
   0, -128, 0,   0, 127, 0,
   32, 111, -55,   0, 111, -64,
   32, 111, -55,   0, 64, -111,
   55, 64, -96,   0, 64, -111,
   64, 0, -111,   0, 0, -128,
   64, 0, -111,   0, -64, -111,
   55, -64, -96,   32, -111, -55,
   55, -64, -96,   96, -64, -55,
   64, 0, -111,   111, 0, -64,
   64, 0, -111,   96, 64, -55,
   55, 64, -96,   96, 64, -55,
   32, 111, -55,   55, 111, -32,
   0, 127, 0,   0, -128, 0,
   -64, -111, 0,   -55, -111, -32,
   -96, -64, -55,   -55, -111, -32,
   -32, -111, -55,   -55, -111, -32,
   0, -128, 0,   0, 127, 0,
   -32, 111, -55,   -55, 111, -32,
   -32, 111, -55,   -96, 64, -55,
   -55, 64, -96,   -96, 64, -55,
   -64, 0, -111,   -111, 0, -64,
   -64, 0, -111,   -96, -64, -55,
   -55, -64, -96,   -32, -111, -55,
   -55, -64, -96,   0, -64, -111,
   -64, 0, -111,   0, 0, -128,
   -64, 0, -111,   0, 64, -111,
   -55, 64, -96,   0, 64, -111,
   -32, 111, -55,   0, 111, -64,
   0, 127, 0,   0, -128, 0,
   -32, -111, 55,   -55, -111, 32,
   -96, -64, 55,   -55, -111, 32,
   -64, -111, 0,   -55, -111, 32,
   0, -128, 0,   0, 127, 0,
   -64, 111, 0,   -55, 111, 32,
   -64, 111, 0,   -96, 64, 55,
   -111, 64, 0,   -96, 64, 55,
   -128, 0, 0,   -111, 0, 64,
   -128, 0, 0,   -96, -64, 55,
   -111, -64, 0,   -64, -111, 0,
   -111, -64, 0,   -96, -64, -55,
   -128, 0, 0,   -111, 0, -64,
   -128, 0, 0,   -96, 64, -55,
   -111, 64, 0,   -96, 64, -55,
   -64, 111, 0,   -55, 111, -32,
   0, 127, 0,   0, -128, 0,
   32, -111, 55,   0, -111, 64,
   0, -64, 111,   0, -111, 64,
   -32, -111, 55,   0, -111, 64,
   0, -128, 0,   0, 127, 0,
   -32, 111, 55,   0, 111, 64,
   -32, 111, 55,   0, 64, 111,
   -55, 64, 96,   0, 64, 111,
   -64, 0, 111,   0, 0, 127,
   -64, 0, 111,   0, -64, 111,
   -55, -64, 96,   -32, -111, 55,
   -55, -64, 96,   -96, -64, 55,
   -64, 0, 111,   -111, 0, 64,
   -64, 0, 111,   -96, 64, 55,
   -55, 64, 96,   -96, 64, 55,
   -32, 111, 55,   -55, 111, 32,
   0, 127, 0,   0, -128, 0,
   55, -111, 32,   32, -111, 55,
   96, -64, 55,   32, -111, 55,
   55, -64, 96,   0, -64, 111,
   64, 0, 111,   0, 0, 127,
   64, 0, 111,   0, 64, 111,
   55, 64, 96,   0, 64, 111,
   32, 111, 55,   0, 111, 64,
   0, 127, 0,   0, 127, 0,
   32, 111, 55,   55, 111, 32,
   32, 111, 55,   96, 64, 55,
   55, 64, 96,   96, 64, 55,
   64, 0, 111,   111, 0, 64,
   64, 0, 111,   96, -64, 55,
   55, -64, 96,   0, 127, 0,
   55, 111, 32,   64, 111, 0,
   96, 64, 55,   111, 64, 0,
   96, 64, 55,   127, 0, 0,
   111, 0, 64,   127, 0, 0,
   96, -64, 55,   111, -64, 0,
   96, -64, 55,   64, -111, 0,
   55, -111, 32,   0, -128, 0
 }; 
  return vals;
}  // end of getNormals()

 



private short[] getTexCoords()
// texture coordinates for ball
{
 
 short[] vals = {  
 213, 0, 213, 43, 235, 43, 235, 85, 235, 43, 255, 43, 235, 43, 235, 0,
 235, 255, 255, 213, 235, 213, 255, 213, 235, 171, 255, 171, 235, 171, 255, 128,
 235, 128, 255, 128, 235, 85, 255, 85, 255, 43, 171, 0, 171, 43, 192, 43,
 192, 85, 192, 43, 213, 43, 192, 43, 192, 0, 192, 255, 213, 213, 192, 213,
 213, 213, 192, 171, 213, 171, 192, 171, 213, 128, 192, 128, 213, 128, 192, 85,
 213, 85, 213, 43, 213, 85, 235, 85, 213, 128, 235, 128, 213, 128, 235, 171,
 213, 171, 235, 171, 213, 213, 235, 213, 213, 255, 128, 0, 128, 43, 149, 43,
 149, 85, 149, 43, 171, 43, 149, 43, 149, 0, 149, 255, 171, 213, 149, 213,
 171, 213, 149, 171, 171, 171, 149, 171, 171, 128, 149, 128, 171, 128, 149, 85,
 171, 85, 171, 43, 171, 85, 192, 85, 171, 128, 192, 128, 171, 128, 192, 171,
 171, 171, 192, 171, 171, 213, 192, 213, 171, 255, 85, 0, 85, 43, 107, 43,
 107, 85, 107, 43, 128, 43, 107, 43, 107, 0, 107, 255, 128, 213, 107, 213,
 128, 213, 107, 171, 128, 171, 107, 171, 128, 128, 107, 128, 128, 128, 107, 85,
 128, 85, 128, 43, 128, 85, 149, 85, 128, 128, 149, 128, 128, 128, 149, 171,
 128, 171, 149, 171, 128, 213, 149, 213, 128, 255, 43, 0, 43, 43, 64, 43,
 64, 85, 64, 43, 85, 43, 64, 43, 64, 0, 64, 255, 85, 213, 64, 213,
 85, 213, 64, 171, 85, 171, 64, 171, 85, 128, 64, 128, 85, 128, 64, 85,
 85, 85, 85, 43, 85, 85, 107, 85, 85, 128, 107, 128, 85, 128, 107, 171,
 85, 171, 107, 171, 85, 213, 107, 213, 85, 255, 21, 0, 21, 43, 43, 43,
 21, 85, 43, 43, 43, 85, 64, 85, 43, 128, 64, 128, 43, 128, 64, 171,
 43, 171, 64, 171, 43, 213, 64, 213, 43, 255, 21, 255, 43, 213, 21, 213,
 43, 213, 21, 171, 43, 171, 21, 171, 43, 128, 21, 128, 43, 128, 21, 85,
 43, 85, 0, 255, 21, 213, 0, 213, 21, 171, 0, 171, 21, 171, 0, 128,
 21, 128, 0, 128, 21, 85, 0, 85, 21, 85, 0, 43, 21, 43, 0, 0
 }; 
  return vals;
}  // end of getTexCoords()


  // triangle strip lengths: 13 strips, 192 vertices in total

 


private int[] getStripLengths()
{
  // These lengths add up to 192 and must stay in step with getVerts(), getNormals() and
  // getTexCoords(), which hold 192 vertices each (576, 576 and 384 values).
  int[] lens = {8, 13, 8, 24, 8, 24, 8, 24, 8, 24, 16, 12,15};
  return lens;
}  // end of getStripLengths()

 
private Material setMatColours() {
		Material mat = new Material();
		// Colours are 0x00RRGGBB.
		mat.setColor(Material.AMBIENT, 0x00666666); // grey
		mat.setColor(Material.EMISSIVE, 0x00000000); // black

		if(col==0)
		mat.setColor(Material.DIFFUSE, 0x0000FF00); // green
		if(col ==1)
		mat.setColor(Material.DIFFUSE, 0x00FF0000); // RED
		
		if(col==2)
		mat.setColor(Material.DIFFUSE, 0x00FFFF00); // yellow

		mat.setColor(Material.SPECULAR, 0x004D4D4D); // dark grey

		// 128 is the top of the range M3G accepts for shininess.
		mat.setShininess(128);
		return mat;

}  // end of setMatColours()


 




public float[] getPosition() 
{  
	storePosition();
	return new float[] {xCoord, yCoord, zCoord}; 
 }



private void storePosition()
/* store the ball's world position, taken from the
   composite transform of its group */
{
	transRotGroup.getCompositeTransform(trans);

	trans.get(transMat);   // get the transform's matrix values into transMat[]
	// Transform.get() fills a row-major 4x4 matrix, so the translation sits in elements 3, 7 and
	// 11.
	xCoord = transMat[3];
	yCoord = transMat[7];  
	zCoord = transMat[11];
}  // end of storePosition()



private Image2D[] loadImages(String path, int num)
/* load images with path/? names where ? ranges from 0 to num-1;
   they are returned in an array */
{
  Image2D[] ims = new Image2D[num];
  for(int i=0; i<num; i++)
  {
    // Entries are null for images that could not be loaded.
    ims[i] = loadImage2( path + i +".png");
  }
  return ims;
}  // end of loadImages()


private Image2D loadImage2(String fn)
/* load image fn with the M3G Loader;
   returns null if there's a problem.
*/
{
  Image2D im = null;
  try {
    // Loader.load() returns an array of root objects; the first must be an Image2D, and a failed
    // cast is caught like a failed load.
    im = (Image2D) Loader.load(fn)[0];
  }
  catch(Exception e)
  { System.out.println("Cannot make image from22 " + fn); }
  return im;
}  // end of loadImage2()



public void update() {
	} // end of update()


	private void checkHit(RayIntersection ri)

	{
		hitPenguinID = -1;
		Node selected = ri.getIntersected();
		if (selected instanceof Mesh) {
			Mesh m = (Mesh) selected;
			// Any user object other than a PenguinInfo throws here; a mesh without one leaves
			// hitPenguinID at -1.
			PenguinInfo pInfo  = (PenguinInfo) m.getUserObject();
			if (pInfo != null) {
				hitPenguinID = pInfo.getID();
				hitPenguin(pInfo, m);
			}
		}
	}  // end of checkHit()
 private void hitPenguin(PenguinInfo pInfo, Mesh m)
{
   // Only a target with exactly one life left is counted in hippokills and hidden from both
   // rendering and picking; every other count loses a life.
   int numLives = (pInfo.getNumLives()-1 );
 if(numLives==0)
 {
  hippokills++;
  
  m.setRenderingEnable(false);
  m.setPickingEnable(false);
}
  else pInfo.loseALife();
}


private float distanceSq(float[] a, float[] b)
// squared distance between two points
{
	float dx = a[0]-b[0], dy = a[1]-b[1], dz = a[2]-b[2];
	return dx*dx + dy*dy + dz*dz;
}


public float[] getPosition2(Group thisGroup) 
{  
	storePosition2(thisGroup);
	return new float[] {xCoord, yCoord, zCoord}; 
 }



private void storePosition2(Group thisGroup)
/* store the world position of the given group, taken from
   its composite transform */
{
	thisGroup.getCompositeTransform(trans);

	trans.get(transMat);   // get the transform's matrix values into transMat[]
	// Same layout as storePosition(); this writes the same xCoord/yCoord/zCoord fields that
	// getPosition() returns.
	xCoord = transMat[3];
	yCoord = transMat[7];  
	zCoord = transMat[11];
}  // end of storePosition2()




  
 

}  // end of MovingBall class

package hello;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * This class implements a simple first-person view
 * with movement and rotation using the arrow keys.
 * Note that motion is not smoothed with the milisecond
 * timer, so results vary based on the speed of the device
 * on which it is run.
 */

public class MobileGunCamera
{
    private final int NO_LIVES = 3;	
    private boolean moveit= false;
    public static long starttime;
    public static boolean change=false;
    public static float []camCoords=new float[3];
	private static final float X_POS=   6.0f;
    private static final float Y_POS=  -1.7f;
    private static final float Z_POS=  50.0f;
    private int flag=1;

    
    private float speed=2.5f;
        
    public static int ID=9;
     
    private Random rnd;
    
    private int hitPenguinID=-1;
    
    private static final float ANGLE_INCR=  5.0f;
    private static final float MOVE_INCR =   0.1f ;
    
    Player player;
    
    private boolean upPressed=false;
    private boolean blocked=false;
    private boolean movingAlong=true;
    private boolean crap2=false;
       private boolean downPressed=false;
    private boolean leftPressed=false;
    private boolean rightPressed=false;
    
    private Transform trans = new Transform();
    private float[] transMat = new float[16];
    private float xCoord, yCoord, zCoord;
            
    private Transform rotTrans = new Transform();
    private Group transGroup;
    private Camera cam;
    private float yAngle;
    
    private Mesh shotMesh;
    
    private int coins;
    private float distance;


	public static int course=0;
	public static int endofcourse=1;
	public static int levelscomplete=0;
	public static int leveltime=0;
	public static int leveltime2=0;

	private Group hippoGroup;
	private Group [] eggGroup = new Group[6];
	private Group [] coconutGroup = new Group[6];
	private Group [] ballGroup = new Group[6];

	private Group flamingoGroup;
	private Group islandGroup;
	private Group floorGroup;
	private Group treeGroup;
	private Group crocodileGroup;
	private float []hippoCoords = new float[3];
	private float []flamingoCoords = new float[3];
	private float []crocodileCoord = new float[3];
	private float []islandCoords = new float[3];
	private float []treeCoords = new float[3];
	private float []monkeyCoords = new float[3];
	private float xSpread;
	
	private Group monkeyGroup;
	public static int kills=0;

	public static TextField textField1;

	private float yAngle2;

	private World scene;
	
    public MobileGunCamera(World s, int width, int height)
    {	
    
        // initialize the camera
        cam = new Camera();
        
        
		  try
	   	  {
		        	          //get the access to the InputStream
			InputStream inpstrm = getClass().getResourceAsStream("/HORSE.WAV");
		        	          //create a Player that can play audio wav format
			player = Manager.createPlayer(inpstrm, "audio/x-wav");
		  }
		  catch(IOException ioe) 
		  {}
        	  
		  catch(MediaException me) 
		  { }
        

//set the projection
		float aspectRatio = (float)width/(float)height;
        // The vertical field of view is 70 degrees, and nothing beyond 50 units is drawn. The next
        // line tilts the view 2 degrees about the X axis.
        cam.setPerspective(70.0f, aspectRatio, 0.1f, 50.0f);
        cam.postRotate(-2.0f, 1.0f, 0.0f, 0.0f);
        scene =s;
        // make an image map with the gun
        Image2D imGun = loadImage("/gun.png");
        
        // make a square with the gun image map
        ImageSquare imSqGun = new ImageSquare(imGun,
                0.0f, -0.055f, -0.1f, 0.1f);
        Mesh gunMesh = imSqGun.getImageSquareMesh();
        
        // Don't allow this mesh to be picked
        gunMesh.setPickingEnable(false);
        
        // Make a random-number generator to randomize object placement
        
        rnd = new Random();

        // create a Group that holds all camera information
        transGroup = new Group();
        // The gun and the camera are both children of this group, so moving or rotating the group
        // carries the gun along with the view.
        trans.postTranslate(X_POS, Y_POS, Z_POS);
        transGroup.setTransform(trans);

        // attach the camera and the gun
        transGroup.addChild(cam);
        transGroup.addChild(gunMesh);
//no up/down rotation
        yAngle=0.0f;
    }
    /**
     * Get a Group with the camera and aiming apparatus
     */
    
    public Group getCameraGroup(){
        return transGroup;
    }
    
    public Camera getCamera() {
                return cam;
       }
       
    /**
     * Loads an Image2D with the specified name.
     */
    private Image2D loadImage(String fn) {
        Image2D im = null;
        try {
            // The first loaded object is cast to Image2D. On any failure this returns null.
            im = (Image2D)Loader.load(fn)[0];   
        } catch (Exception e) {
            System.out.println("Cannot make imagebb from " + fn);
        }
        return im;
    }

    /**
     * Respond to arrow key press
     */

    public void pressedKey(int gameAction)
    {
        switch(gameAction)
        {
            case Canvas.UP:
                upPressed = false;
                break;

            case Canvas.DOWN:
                downPressed = false;
                break;

            case Canvas.LEFT:
                leftPressed = true;
                break;

            case Canvas.RIGHT:
                rightPressed = true;
                break;
        }
    }

    /**
     * Respond to key release
     */
   
 
    public void releasedKey(int gameAction)
    {
        switch(gameAction)
        {
            case Canvas.UP:
                upPressed = false;
                break;

            case Canvas.DOWN:
                downPressed = false;
                break;    

            case Canvas.LEFT:
                leftPressed = false;
                break;
                                                        
            case Canvas.RIGHT:
                rightPressed = false;
                break;  
        }
    }


    
    /**
     * Get the current camera 3D location
     */
    public float[] getPosition() {
        storePosition();
        return new float[] {xCoord, yCoord, zCoord};
    }

    /**
     * Store current camera position in xCoord, yCoord, zCoord
     */
    private void storePosition() {
        transGroup.getCompositeTransform(trans);
        trans.get(transMat);
        // The Transform matrix is row-major 4x4, so elements 3, 7 and 11 hold the translation.
        // These fields are shared with storePosition2, so each call overwrites the last result,
        // and it also overwrites the trans scratch transform.
        xCoord = transMat[3];
        yCoord = transMat[7];
        zCoord = transMat[11];
    }
 
    /**
     * Get the current 3D location of group
     */
    public float[] getPosition2(Group thisGroup) {
        storePosition2(thisGroup);
        return new float[] {xCoord, yCoord, zCoord};
    }
    
    /**
     * Store current position of group in xCoord, yCoord, zCoord
     */
    private void storePosition2(Group thisGroup) {
        thisGroup.getCompositeTransform(trans);
        trans.get(transMat);
        xCoord = transMat[3];
        yCoord = transMat[7];
        zCoord = transMat[11];
    }

    /**
     * Get the direction that the camera is pointing
     */
    public float[] getDirection() {
        float[] zVec = new float[] {0.0f, 0.0f, -1.0f, 0.0f};
        // The vector has w = 0, so only rotTrans's rotation affects it and translation is ignored.
        rotTrans.transform(zVec);
        return new float[] {zVec[0], zVec[1], zVec[2]};
    }
 
    /**
     * Moves or rotates the camera depending on which keys are held.
     */
      
    public void update() {
        // When a move key and a turn key are both held, movement wins.
        if (upPressed || downPressed)  // handle movement
            updateMove();
        
        else if (leftPressed || rightPressed)  // handle rotation
            updateRotation();
       
    }
    
    
    public void movealong() {
        movingAlong=true;  
        updateMove();
             
       
        if (GunnerCanvas.levelend==true){

        		try {
				Thread.sleep(4000L);
			}
			catch(InterruptedException e) {
			      e.printStackTrace();
			}
        		GunnerCanvas.levelend=false;
        		GunnerCanvas.mMessage="";
        }
   	      

        //check cannot move through an object ahead
        RayIntersection ri=new RayIntersection();        
        
        float[] camPos=getPosition();
        float[] camDir=getDirection();
        // The ray starts 0.1 below the camera and uses scope -1, which matches every pick scope.
        // The gun mesh has picking disabled so the ray does not stop on it. If nothing is hit,
        // blocked and distance keep their previous values.
        if (scene.pick(-1, camPos[0], camPos[1]-0.1f, camPos[2],
        		 camDir[0], camDir[1], camDir[2], ri)) {
        	distance=ri.getDistance();
  			// Movement is blocked at 0.52, while checkHit only counts a hit within 0.5.
  			if (distance<=0.52f)
        		blocked=true;
        	else
        	blocked=false;
        }
        
        checkHit(ri);

        if (MovingBall.hitflag==true){
    				GunnerCanvas.mMessage="Hit by a Coconut";
    				GunnerCanvas.mMessage="";
    		MovingBall.hitflag=false;
        }
        movingAlong=false;
   	      

    }

    
    /**
     * Moves the camera and scene objects back by 80 units and
     * handles the end of a level.
     */
    public void moveback() {

   float []coords;

		moveObjectsBack();
   	      coords = getPosition();
		  trans.setIdentity();
		  trans.postTranslate(coords[0],
                  coords[1], coords[2]+80.0f);        
		  trans.postRotate(yAngle, 0.0f, 1.0f, 0.0f);
   	    transGroup.setTransform(trans);
   	 
     if (flag==1){
    		  floorGroup= GunnerCanvas.f1.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  // getPosition2 overwrites trans with the composite transform, so the value read just
    		  // above is discarded. setIdentity then rebuilds trans from the coordinates alone.
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
    		  floorGroup.setTransform(trans);

    		  floorGroup= GunnerCanvas.g1.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
    		  floorGroup.setTransform(trans);    		  

    		  floorGroup=GunnerCanvas.f.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]-80.0f);        
    		  floorGroup.setTransform(trans);

    		  floorGroup= GunnerCanvas.g.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]-80.0f);        
    		  floorGroup.setTransform(trans);

    		  flag=2;
    		  }
    	else if (flag==2){
        	  floorGroup=GunnerCanvas.f1.getFloorGroup();
      		  floorGroup.getTransform(trans);
      		  coords = getPosition2(floorGroup);	 
      		  trans.setIdentity();
      		  trans.postTranslate(coords[0],
                        coords[1], coords[2]-80.0f);        
      		  floorGroup.setTransform(trans);
     		  
     		  floorGroup= GunnerCanvas.g1.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]-80.0f);        
    		  floorGroup.setTransform(trans);     		  

      		  
    		  floorGroup= GunnerCanvas.f.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
    		  floorGroup.setTransform(trans);

    		  floorGroup= GunnerCanvas.g.getFloorGroup();
    		  floorGroup.getTransform(trans);
    		  coords = getPosition2(floorGroup);	 
    		  trans.setIdentity();
    		  trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
    		  floorGroup.setTransform(trans);
     		  
    		  flag=1;
             	  }
    coords = getPosition();
    course++;
    // The billboard is shown from the lap before the last one. Because endofcourse starts at 1, it
    // is already shown on the first lap of level 1.
    if (course>=endofcourse-1){
    	GunnerCanvas.levelEndBoard.getBillboardGroup().setRenderingEnable(true);
    }
    // Level n ends after n laps, because endofcourse grows by one each time a level finishes.
    if (course>=endofcourse){
    	endofcourse++;
    	GunnerCanvas.mMessage="Finished Level ";
      	course=0;
      	levelscomplete++; 	

    	// Elapsed time is measured in tenths of a second. The bonus is 10000 minus that value,
    	// with a floor of 0. Example: 250 s gives 2500 tenths and a bonus of 7500, and 1000 s or
    	// more gives 0.
    	leveltime2=(int)((System.currentTimeMillis() - GunnerCanvas.starttime)/100);
    	leveltime2= 10000-leveltime2;
        	if (leveltime2<0){
        		leveltime2=0;
        	}
    	   //add time to score
    	leveltime=leveltime+leveltime2;
    	
    	try {
    		// This blocks the calling thread for 4 s while the finish message stays on screen.
    		Thread.sleep(4000L);
    	}
    	catch(InterruptedException e) {
  	      e.printStackTrace();
    	}
      	reset();
      	GunnerCanvas.mMessage="Start of Level "+(levelscomplete+1);

      	//up speed
      	if (speed<7.5f)
    		speed=speed+0.25f;
    	GunnerCanvas.levelEndBoard.getBillboardGroup().setRenderingEnable(false); 
    	
    	GunnerCanvas.first=1;
    }
    	
    }
  
    /**
     * Moves the camera forward, wrapping back when the end of the
     * track is reached.
     */
    
    private void updateMove() {
      	float []coords = getPosition();    	
      	// The wrap check runs before the blocked test, so the camera still wraps back even when an
      	// object is in the way. It is skipped while GunnerCanvas.first is 1.
      	if (coords[2]<=-54.500f && GunnerCanvas.first!=1){
          	moveback();
      	}
      	
        if (blocked==true)         //do not move if an object is in the way
        	return;
      
        transGroup.getTransform(trans);
            // The translation is applied in the group's local frame, which already holds the yaw,
            // so the camera steps along its facing direction. Each call moves MOVE_INCR * speed,
            // which is 0.25 units at the start speed of 2.5 and 0.75 at the 7.5 cap.
            trans.postTranslate(0.0f, 0.0f,-MOVE_INCR*speed);
            
        transGroup.setTransform(trans);    
        camCoords=getPosition2(transGroup);
        moveObjectsAhead();
    }
    
    /**
     * Rotates the camera view. Keeps the camera view within 360 degrees of
     * the original, and does not let it turn to face backwards.
     */
    
    private void updateRotation() {
        float [] test = getDirection();

        if (leftPressed) {     //restrict left rotation
        	// The facing vector starts at -Z, so a positive z component means the view has turned
        	// past sideways. Left turns stop once x is negative as well, and right turns stop once
        	// x is positive.
        	if (test[0]<0 && test[2] > 0)
            	return; 
        	rotTrans.postRotate(ANGLE_INCR, 0.0f, 1.0f, 0.0f);
            yAngle += ANGLE_INCR;
        } else {
        	if (test[0]>0 && test[2] > 0)
            	return;
        	rotTrans.postRotate(-ANGLE_INCR, 0.0f, 1.0f, 0.0f);
            yAngle -= ANGLE_INCR;
        }

        // This keeps yAngle inside (-360, 360). Equal angles in that range give the same rotation.
        if (yAngle >= 360.0f) {
            yAngle -= 360.0f;
        } else if (yAngle <= -360.0f) {
            yAngle += 360.0f;
        }
    
 
        storePosition();     
        // The transform is rebuilt as translation followed by the Y rotation, so the camera turns
        // in place without orbiting the origin.
        trans.setIdentity();
        trans.postTranslate(xCoord, yCoord, zCoord);
        trans.postRotate(yAngle, 0.0f, 1.0f, 0.0f);   
        transGroup.setTransform(trans);
    }

    
    public void setShotVisible(boolean b)
    {
        
    }

    /**
     * Check if the camera has run into an object carrying a PenguinInfo
     */
    private void checkHit(RayIntersection ri)
    {
        // reset penguin number to -1, which means
        // "nothing has been hit"
        hitPenguinID =-1;
        
        // get the node that was intersected
        Node selected = ri.getIntersected();
        
        // test if we actually hit anything...
        if (selected instanceof Mesh) {
            Mesh m = (Mesh)selected;
   
            // this is how we tell if a mesh is a penguin
            PenguinInfo pInfo = (PenguinInfo)m.getUserObject();
            
            // a non-null PenguinInfo means this is a penguin
            if (pInfo != null) {
                hitPenguinID = pInfo.getID();
                // Only objects whose IDs are 8 or below count as hits, and only within 0.5 units
                // of the camera. Any other ID leaves the hit unhandled apart from hitPenguinID.
                if (hitPenguinID<=8) {
                	if (distance<=0.5f){
                		coins++;
                	 crashInto(pInfo, m);
                }
              }
            }
        }
    }

    
    /**
     * Returns the number of objects the camera has run into
     */
    public int coins() {
        return coins;
    }
    
    /**
     * Returns a random X offset for spreading objects
     */
    
    private float rndXSpred() {
        float f = rnd.nextFloat();
        // The result lies in [0.3, 3.3).
        float coord=f * 3.0f + 0.3f;
        return coord;
    }

    
    private void crashInto(PenguinInfo pInfo, Mesh m) {
    	ID=pInfo.getID();
        if (ID<=2){ 
        	 GunnerCanvas.mMessage="HIT BY A HIPPO";
        }
        if (ID==3||ID==4){
         	GunnerCanvas.mMessage="EATEN BY A CROC";
        }
        if (ID==5||ID==6){	
        	GunnerCanvas.mMessage="HIT BY A COCONUT";
        }
        if (ID==7||ID==8){
           	GunnerCanvas.mMessage="HIT BY AN EGG";
        }

       	playdeadSound();
       	try {
			// This blocks the calling thread for 3 s so the message and the vibration can play
			// out.
			Thread.sleep(3000L);
		}
		catch(InterruptedException e) {
		      e.printStackTrace();
		}
      	kills++;
       	GunnerCanvas.mMessage=""; 	
       	ID=99;

    	m.setRenderingEnable(false);
  	  	m.setPickingEnable(false);
        
        // After three hits, the run ends and its score is computed.
        if (kills>=3){
        	GunnerCanvas.gameOver=true;

           	speed=2.5f;
      		kills=0;
      		GunnerCanvas.course=0;
      		calculateScore();        	
        }
    }
    
    public static int sc=0;
    public   int calculateScore() {

    	//convert time to points
    	    		sc=(levelscomplete*1000) + leveltime + (ShotManager.hippokills*50);
    	//reset values
    					ShotManager.hippokills=0;
       			reset();
    			GunnerCanvas.first=1;
    			levelscomplete=0;
    			GunnerCanvas.levelEndBoard.getBillboardGroup().setRenderingEnable(true);
    				leveltime=0;
    				endofcourse=1;

	    	change=false;
	        
	        // A score above the third stored entry opens name entry. Clearing gameOver here
	        // skips the GAME OVER block below.
	        if (sc > JungleRun.rotatinghiscore[2]) {
	            change=true;
		         	GunnerCanvas.mMessage=""; 
		          	speed=2.5f;
		        	GunnerCanvas.gameOver=false;
		            getNewName( 0, sc );
		    }
	            
	        	if (GunnerCanvas.gameOver==true){
	           			GunnerCanvas.first=1;
	           			GunnerCanvas.mMessage="GAME OVER";
	           			try {
	       			Thread.sleep(4);
	       		}
	       		catch(InterruptedException e) {
	       		      e.printStackTrace();
	       		}
	           			speed=2.5f;
	           			GunnerCanvas.mMessage="";
	        	}
	        return sc;   	
    }
    
    public void getNewName( int cho, int sc ) {
    	// gets a name for new top score then asks if want to play again  
    	reset();
    	 Form myform= new Form("Jungle River Run"); 
    	 final Command okCommand77 = new Command("OK", Command.OK, 1); 

        myform.addCommand(okCommand77);
        // The name may be up to 120 characters of any kind.
        textField1 = new TextField("New High Score - Enter Your Name", null, 120, TextField.ANY);

         GunnerCanvas.mMessage="";
         ID=99;
         
         myform.append(textField1);
         
         CommandListener nameListener = new CommandListener() {
         public void commandAction(Command command, Displayable displayable){
             if (command==okCommand77){
           	  ID=99;
           	  JungleRun.d2.setCurrent( JungleRun.get_form5() );
             }
          }
         };
         myform.setCommandListener(nameListener);
         JungleRun.d2.setCurrent( myform );


    }
    
    public void playdeadSound(){
    	

      	 // The device vibrates for 1000 ms whatever the sound setting is.
      	 JungleRun.d2.vibrate(1000);
       	if (GunnerCanvas.mute==0 && player != null){   //sound turned on and loaded?

    try
    {
    // If the player cannot start, the sound is silently skipped.
    player.start();
    }
    catch(MediaException me) 
    {}
 
      	}
 
    }

    public void youaredead(){
    	
    	
    }
    
    public void reset(){
    	
      		 transGroup.getTransform(trans);
      	      float [] coords = getPosition();
      	   
      	     trans.setIdentity();
      	   transGroup.setTranslation(0f,  0f,  0f);
           trans.postTranslate(X_POS,  Y_POS,  Z_POS );
           
           // This sweeps the shared camera z from -50 to 50 so that moveObjectsAhead repositions
           // every object against each position. camCoords[2] is left at 50 afterwards.
           for (int i=0;i<=100;i++){ 
        	   camCoords[2]=i-50;
        	   moveObjectsAhead();}
           
           moveObjectsBack();
      	GunnerCanvas.levelscomplete=0;
      	GunnerCanvas.course=0;
      	GunnerCanvas.levelend=false;
      	
      	   transGroup.getTransform(trans);
      	      coords = getPosition();
      	   
      	     trans.setIdentity();
      	     transGroup.setTranslation(0f,  0f,  0f);
           trans.postTranslate(X_POS,  Y_POS,  Z_POS );
           transGroup.setTransform(trans);  	
           // The view faces forward again, so the turn and the shot direction start from there.
           yAngle=0.0f;
           rotTrans.setIdentity();
     
    }
    
    /**
	* move scene objects that are behind the camera ahead of it again
	*/	
	
	private void moveObjectsAhead() {
		Transform t;
		
		getPosition();
		int i;
			for (i=0;i<2;i++){ 	//two instances of each object
		    hippoGroup = GunnerCanvas.hippos[i].getAnimBillboardGroup();
			flamingoGroup = GunnerCanvas.flamingos[i].getAnimBillboardGroup();
			islandGroup = GunnerCanvas.islands[i].getModelGroup();
			crocodileGroup = GunnerCanvas.crocodiles[i].getAnimBillboardGroup();
			treeGroup = GunnerCanvas.palms[i].getBillboardGroup();
			monkeyGroup= GunnerCanvas.monkeys[i].getAnimBillboardGroup();

			hippoCoords = getPosition2(hippoGroup);
			flamingoCoords = getPosition2(flamingoGroup);
			islandCoords = getPosition2(islandGroup);
			crocodileCoord = getPosition2(crocodileGroup);
			treeCoords = getPosition2(treeGroup);
			monkeyCoords= getPosition2(monkeyGroup);
			
			// Forward is -Z, so an object whose z is greater than the camera's is behind it. Such
			// an object is pushed 10 units further ahead, and its x is taken from the river curve
			// at its new z.
			if (hippoCoords[2]>camCoords[2]){
				t = new Transform();
				hippoGroup.getTransform(t);
				float newz2=hippoCoords[2]-10;
				if (newz2<-50){
					newz2=newz2+80;
					
				}
				xSpread=rndXSpred();
			    // When the group's transform is a pure translation, adding this offset to the
			    // current x lands the object at sinwave[index] + 1 + xSpread - 15 on the x axis. The
			    // z move is a plain -10; only the lookup index is wrapped. Example: an object at z
			    // = -45 gives newz2 = -55, which wraps to 25 and reads sinwave[75].
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+1+xSpread-(hippoCoords[0]+15), 0, -10 ); 
				hippoGroup.setTransform(t);
				 GunnerCanvas.hippos[i].setVisible(true);
				 GunnerCanvas.hippos[i].setPick(true);
			}
			
		    if (flamingoCoords[2]>camCoords[2]){
				t = new Transform();
				flamingoGroup.getTransform(t); 
				float newz2=flamingoCoords[2]-10;
				if (newz2<-50){
					newz2=newz2+80;					
				}
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+2-(flamingoCoords[0]+15), 0, -10 ); 
				flamingoGroup.setTransform(t);
			}
			
		    if (islandCoords[2]>camCoords[2]){
				t = new Transform();
				islandGroup.getTransform(t); 
				float newz2=islandCoords[2]-10;
				if (newz2<-50){
					newz2=newz2+80;					
				}
				xSpread=rndXSpred();
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+1+xSpread-(islandCoords[0]+15), 0, -10 ); 
				islandGroup.setTransform(t);
			}
		    
		    if (crocodileCoord[2]>camCoords[2]){
				t = new Transform();
				crocodileGroup.getTransform(t); 
				float newz2=crocodileCoord[2]-10;
				if (newz2<-50){
					newz2=newz2+80;					
				}
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+2-(crocodileCoord[0]+15), 0, -10 ); 
				crocodileGroup.setTransform(t);
				 GunnerCanvas.crocodiles[i].setVisible(true);
				 GunnerCanvas.crocodiles[i].setPick(true);
			}  
		    if (treeCoords[2]>camCoords[2]){
				t = new Transform();
				treeGroup.getTransform(t); 
				float newz2=treeCoords[2]-10;
				if (newz2<-50){
					newz2=newz2+80;					
				}
			    // This reuses the xSpread value last drawn in this method, which is the island's
			    // offset whenever the island was moved in the same pass.
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+1+xSpread-(treeCoords[0]+15), 0, -10 ); 
				treeGroup.setTransform(t);
			}
		    
		    if (monkeyCoords[2]>camCoords[2]){
				t = new Transform();
				monkeyGroup.getTransform(t); 
				float newz2=monkeyCoords[2]-10;
				if (newz2<-50){
					newz2=newz2+80;					
				}
			    t.postTranslate(TiledFloor.sinwave[(int)(newz2+50)]+1+xSpread-(monkeyCoords[0]+15), 0, -10 ); 
				monkeyGroup.setTransform(t);
				 GunnerCanvas.monkeys[i].setVisible(true);
			}
			
		}
	}

    /**
	* shift all scene objects and projectiles back by 80 units
	*/
    private void moveObjectsBack() { 	
	int i;
			for (i=0;i<2;i++){ 	
		    hippoGroup = GunnerCanvas.hippos[i].getAnimBillboardGroup();
			flamingoGroup = GunnerCanvas.flamingos[i].getAnimBillboardGroup();
			crocodileGroup = GunnerCanvas.crocodiles[i].getAnimBillboardGroup();
			islandGroup = GunnerCanvas.islands[i].getModelGroup();
			treeGroup = GunnerCanvas.palms[i].getBillboardGroup();
			monkeyGroup= GunnerCanvas.monkeys[i].getAnimBillboardGroup();
			
			for (int jj=0;jj<5;jj++){ 			
			eggGroup[jj] = ShotManager.eggs[jj].getModelGroup();
			ballGroup[jj] = ShotManager.balls[jj].getModelGroup();
			coconutGroup[jj] = ShotManager.coconuts[jj].getModelGroup();
			}

					
			hippoGroup.getTransform(trans);
			float [] coords = getPosition2(hippoGroup);	 
			trans.setIdentity();
			// The hippo, flamingo, crocodile and monkey are placed at fixed heights, while the
			// other objects keep their current y.
			trans.postTranslate(coords[0],
                  -2.34f, coords[2]+80.0f);        
			hippoGroup.setTransform(trans);

			for (int jj=0;jj<5;jj++){ 
			eggGroup[jj].getTransform(trans);
			coords = getPosition2(eggGroup[jj]);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                 coords[1], coords[2]+80.0f);        
			eggGroup[jj].setTransform(trans);

			ballGroup[jj].getTransform(trans);
			coords = getPosition2(ballGroup[jj]);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                 coords[1], coords[2]+80.0f);        
			ballGroup[jj].setTransform(trans);

			coconutGroup[jj].getTransform(trans);
			coords = getPosition2(coconutGroup[jj]);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                 coords[1], coords[2]+80.0f);        
			coconutGroup[jj].setTransform(trans);			
			}

			flamingoGroup.getTransform(trans);
			coords = getPosition2(flamingoGroup);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                    0.05f, coords[2]+80.0f);        
			flamingoGroup.setTransform(trans);
		     
			islandGroup.getTransform(trans);
			coords = getPosition2(islandGroup);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
			islandGroup.setTransform(trans);
		    
			treeGroup.getTransform(trans);
			coords = getPosition2(treeGroup);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                    coords[1], coords[2]+80.0f);        
			treeGroup.setTransform(trans);

			crocodileGroup.getTransform(trans);
			coords = getPosition2(crocodileGroup);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                  -2.01f, coords[2]+80.0f);        
			crocodileGroup.setTransform(trans);

			monkeyGroup.getTransform(trans);
			coords = getPosition2(monkeyGroup);	 
			trans.setIdentity();
			trans.postTranslate(coords[0],
                 -1.54f, coords[2]+80.0f);        
			monkeyGroup.setTransform(trans);						

		}
	}
    
}

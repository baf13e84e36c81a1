package hello;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

/**
 * Handles gun shots: a ray pick from the camera, the explosion billboard, the pools of balls, eggs
 * and coconuts, and the shot sounds.
 */
public class ShotManager {
    
    // number of frames the shot animation stays on the screen for
    private static final int FIRED_SHOT_MAX = 5;
 
    private World scene;
    private MobileGunCamera mobCam;
    public static int hippokills=0;
    // the explosion displayed when the gun shoots
    public static AnimBillboard exploBoard;

    public static ShotSounds shotSounds;   // the sound module
    
    // the sequential frame number of the fired shot; starts at FIRED_SHOT_MAX,
    // decremented down to 0;  if 0, then a shot no longer exists
    private int firedShotCounter = 0;
    
    
    // multiple lines for the shot (bullet or water)
    private static final int NUMBEAMS = 1;

    // the ID of the penguin hit by the latest shot, if any, or -1 if none
    private int hitPenguinID = -1;
    
    // stats stuff
    private int kills = 0;
    private int coins = 0;
    
    public static MovingBall[] balls;
    private float[] explosion = new float[3];
    private boolean Ihit = false;
    public static MovingBall[] eggs;
    public static MovingBall[] coconuts;
    private int meshhit = -1;

    /*
     * Constructor
     */
    public ShotManager(World world, MobileGunCamera cam)
    {
	scene = world;
	mobCam = cam;
        // Loads the frames /explo/explo0.png through /explo/explo5.png.
        Image2D[] ims = loadImages("/explo/explo", 6);
        Group camGroup = mobCam.getCameraGroup();
        exploBoard = new AnimBillboard(ims, camGroup, 0, 0, 1.5f, "explo", 100);
        scene.addChild(exploBoard.getAnimBillboardMesh());
        balls = new MovingBall[6];
        eggs = new MovingBall[6];
        coconuts = new MovingBall[6];
	for (int i=0; i<=5; i++) {
            eggs[i] = new MovingBall(mobCam, this.scene, 1, "egg", 7+i);
            scene.addChild(eggs[i].getModelGroup());
	}
        for (int i=0; i<=5; i++) {
            coconuts[i] = new MovingBall(mobCam,scene,2,"coconut", 5+i);
            scene.addChild(coconuts[i].getModelGroup());
	}
        // Only five balls are created, so index 5 stays null. Every loop over balls stops before
        // it.
        for (int i=0; i<5; i++) {
            balls[i] = new MovingBall(mobCam,scene,0,"ball", 99);
            scene.addChild(balls[i].getModelGroup());
	}
        shotSounds = new ShotSounds();
    }
    
    public void update()
    {
        exploBoard.update();
        for (int i=0; i<5; i++) {
	    balls[i].update();
	}
	// Counts down once per update, so the shot stays visible for about five updates after each
	// firing.
	if (firedShotCounter == 0)
	    mobCam.setShotVisible( false );
	else
	    firedShotCounter--;
    }
 
    /*
     * Load all the frames of the image sequential animation
     */
    private Image2D[] loadImages(String path, int num)
    {
        Image2D[] ims = new Image2D[num];
        for(int i=0; i < num; i++) {
            ims[i] = loadImage( path + i + ".png" );
        }
        return ims;
    }
    
    /*
     * load a M3G image, as an Image2D object
     */
    private Image2D loadImage(String fn) 
    {  
        Image2D im = null;
        try {
	    // Stores null on failure, so the returned frame array can contain null entries.
	    im = (Image2D) Loader.load( fn )[0];
        } catch (Exception e) {
	    System.out.println("Cannot make image from33 " + fn);
        }
        return im;
    }
    
    public int shootGun()
    {
        firedShotCounter = FIRED_SHOT_MAX;
	mobCam.setShotVisible( true );
        shotSounds.playShotSound();
        // get position vector of the camera 
	
	// do a ray pick for the penguins
	
	RayIntersection ri = new RayIntersection();
	
	float[] camPos = mobCam.getPosition();
        float[] camDir = mobCam.getDirection();
	// Reset the point and the flag so that a miss does not reuse the previous hit point.
	explosion[0] = 0.0f;
	explosion[1] = 0.0f;
	explosion[2] = 0.0f;
	Ihit = false;
        // Scope -1 picks against every node. The hit point is camPos + camDir * distance.
        if (scene.pick(-1, camPos[0], camPos[1], camPos[2], camDir[0], camDir[1], camDir[2], ri) ) {
	    float distance = ri.getDistance();
	    meshhit = checkHit( ri );
            float x = camPos[0] + camDir[0] * distance;
	    float y = camPos[1] + camDir[1] * distance;
	    float z = camPos[2] + camDir[2] * distance; 
	    explosion[0] = x;
	    explosion[1] = y;
	    explosion[2] = z;
	    Ihit = true;
	}
	// The first ball that accepts the request ends the search, and the method returns 0 instead of
	// the hit ID.
	for (int i=0; i<5; i++) {
	    balls[i].setVisible(true);
	    if (balls[i].requestFiring(explosion, Ihit, meshhit)) {
		return 0;
	    }
	}
        return hitPenguinID;
    }
    /**
     * Reuses the explosion point and Ihit from the latest shootGun. Only eggs 0 and 1 are tried.
     */
    public int shootEgg(int bird)
    {
        firedShotCounter = FIRED_SHOT_MAX;
	mobCam.setShotVisible( true );
	for (int i=0; i<2; i++) {
	    eggs[i].setVisible(true);
	    if (eggs[i].requestEgg(explosion, Ihit,bird)) {
		return 0;
	    }
	}
        return hitPenguinID;
    }
    public int shootCoconut(int bird)
    {
        firedShotCounter = FIRED_SHOT_MAX;
	mobCam.setShotVisible( true );
	// Only coconuts 0 and 1 are tried, using the point and flag from the latest shootGun.
	for (int i=0; i<2; i++) {
	    coconuts[i].setVisible(true);
	    if (coconuts[i].requestCoconut(explosion, Ihit,bird)) {
		return 0;
	    }
	}
        return hitPenguinID;
    }
    
    /**
     * Records the ID of the penguin hit by the ray, if any, and returns it
     * (-1 if none).
     */
    private int checkHit( RayIntersection ri ) {
        Mesh m = null;
	hitPenguinID = -1;
	Node selected = ri.getIntersected();
	
	if (selected instanceof Mesh) {
	    m = (Mesh) selected;
	    // Assumes the user object is a PenguinInfo or null. Any other type throws
	    // ClassCastException.
	    PenguinInfo pInfo = (PenguinInfo) m.getUserObject();
	    if (pInfo != null) {
		// shot has just hit a penguin
		hitPenguinID = pInfo.getID();
		hitPenguin(pInfo, m);
	    }
	}
        return hitPenguinID;
    } // end of checkHit()
    /**
     * Update the the state of the penguin (mesh), caused by the impact of
     * the shot
     */
    private void hitPenguin( PenguinInfo pInfo, Mesh m )
    {
        // reduce his/her lives
        int numLives = pInfo.getNumLives();
        // Uses a local copy: on the last life, picking is disabled and loseALife is not called.
        // Only IDs up to 4 add to hippokills.
        numLives--;
	if (numLives == 0) {
            if (hitPenguinID<=4) {
                hippokills++;
            }
	    m.setPickingEnable( false );  // cannot be picked anymore
        } else {
	    pInfo.loseALife();
	}
    } // end of hitPenguin()
    public boolean hitMade()
    {
    	// A hit counts only while the explosion billboard is visible.
    	if(exploBoard.isVisible())
    		return true;
    	else
    		return false;
			
    }
    public int getHitID(){
        return hitPenguinID;
    }
    /* Return the number of kills scored so far.
     */
    public int kills()
    {  return kills; }
    
    /*
     * Get the number of coins collected so far by the player
     */
    public int coins()
    {  return coins; }
    
    public void closeSounds()
    {
    	shotSounds.closeSounds();
    }
	
}

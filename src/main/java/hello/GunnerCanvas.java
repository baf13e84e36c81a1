/*
 * Builds and runs a 3D scene with the M3G API: the constructor creates a World with a camera, a
 * light, a background, stone and water floors, and animated billboards and models, then a
 * ShotManager bound to the same world and camera. The caller is expected to call update()
 * repeatedly. Each call advances the animation clock, animates the world, moves the camera and
 * fires eggs and coconuts on fixed timers, then asks for a repaint. paint() renders the world and
 * then draws a 2D status overlay on top. Many fields are public static, so the flags, messages and
 * object arrays act as state shared with other classes.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;
import javax.microedition.m3g.World;

public class GunnerCanvas extends Canvas implements CommandListener {

    private static final int FLOOR_WIDTH = 30;  // width of tiled floor	
    private static final int FLOOR_LEN = 100;  	// length of tiled floor	
    private static final int NUM_PENGUINS = 2;  // number of penguins in scene


    /**
     * Cycles 0..3 in update(); hippos, crocodiles and monkeys only update when it is 3.
     */
    public static int counter = 0;


    private Command exitCmd;
    private Group transGroup;

    /**
     * volatile so that a write from another thread is seen by paint(); when true, the end-of-level
     * text replaces any hit message.
     */
    public static volatile boolean levelend = false;
    public static int levelscomplete = 0;

    private Graphics3D iG3D;
    /**
     * Set to false by the first key press; when true, paint() shows the game-over text over every
     * other message.
     */
    public static volatile boolean gameOver = false;
    private Transform trans = new Transform();		//common local use
    private JungleRun top; 					// reference to top-level midlet
    private World scene;            			// scene graph root

    private int objectCounter;
    /**
     * 1 means the game is waiting for its first key press; keyPressed() sets it to 2, which turns
     * on movement, shooting and timers in update().
     */
    public static int first = 1;
    private int endofcourse = 2;

    /**
     * Filled by addTrees() and then addPenguins(), six entries in all with NUM_PENGUINS = 2.
     * Values are truncated to int, and slots not yet written stay 0, which never clashes with z
     * values in [20, 50).
     */
    private int[] protectedRange = new int[10];         // z positions already taken by objects

    public static long starttime;
    public static int leveltime = 0;
    
    private MobileGunCamera mobCam; 			// gun sight and MGE input handling
    private ShotManager shotMng;    			// manages loading and drawing of shots

    public float[] coords = new float[3];

    private int xHit;
    private Group cameraGroup, floorGroup;  		// for making billboard viewpoint-aligned

    private Random rnd; 				// for random act and movement



    private Billboard bb2;
    /**
     * Arrays hold three slots, but the loops only fill indices 0 and 1 (NUM_PENGUINS).
     */
    public static Billboard palms[] = new Billboard[3];
    public static Flamingo flamingos[] = new Flamingo[3];

    public static Flamingo hippos[] = new Flamingo[3];
    public static Flamingo crocodiles[] = new Flamingo[3];
    private BallModel pm1;
    private BallModel pm2;
    private BallModel pm3;
    public static BallModel islands[] = new BallModel[3];
    private BallModel[] pm33 = new BallModel[3];

    public static TiledFloor f, f1;                 // stone floor
    public static TiledFloor g, g1;                 // water floor

  

    /**
     * Wraps from 89 back to 0 in update() and is passed to scene.animate() and the animated
     * billboards.
     */
    public static int appTime = 0;				// application's animation time

    private int eggTimer = 0;
    private int eggTimer3 = 0;
    private int eggTimer2 = 0;
    public static int course = 0;
    public static Flamingo monkeys[] = new Flamingo[3];
    public static String mMessage = "Press Fire Key To Start";

    private int leveltime2;

    public static String mMessage2;
      private Image2D levelEndIm;
    public static  Billboard levelEndBoard;
    public static int mute = 0;

    /**
     * Creates a canvas for 3D rendering.
     **/
    public GunnerCanvas(JungleRun top, int sound) {
        // The reference is needed later so commandAction() can call finishGame() on exit.
        this.top = top; 			// get reference to top-level screen

        // add exit cmd
        exitCmd = new Command("Exit", Command.EXIT, 0);
        addCommand(exitCmd);
        setCommandListener(this);
        mute = sound;


        rnd = new Random();			// create RNG

        iG3D = Graphics3D.getInstance();

        scene = new World();
        // The World must exist before buildScene(), which adds every node to it.
        buildScene();

        // Reset again by the first key press, so the timer shown in paint() counts from the start
        // of play, not from construction.
        starttime = System.currentTimeMillis();
    }

    public void commandAction(Command comm, Displayable screen) {
        if (comm == exitCmd) {
            System.out.println("pressedexit");
            // Sounds are closed before control goes back to the midlet.
            shotMng.closeSounds();
            top.finishGame();
        } else {
            System.out.println("Command Action Error: " + comm);
        }
    } // end of commandAction()

    // -------------------------------- Scene Construction ------------------------

    private void buildScene() {
        // setup main scene objects
        addCamera();  		// is first so that may be used by bbs
        // The camera comes first because the billboards and animated sprites take cameraGroup in
        // their constructors.
        addLights();
        addBackground();
        addFloor();
        addTrees();
        addPenguins();

        // ShotManager needs mobCam, so it can only be built after addCamera().
        shotMng = new ShotManager(scene, mobCam);
        mobCam.reset();
    } // end of buildScene()


    private void addCamera() {
        mobCam = new MobileGunCamera(scene, this.getWidth(), this.getHeight());
        cameraGroup = mobCam.getCameraGroup();
        scene.addChild(cameraGroup);
        scene.setActiveCamera(mobCam.getCamera());
    } // end of addCamera()



    private void addLights() {
        Light light = new Light();
        light.setIntensity(1.25f);   // Sets up light for scene
        light.setOrientation(-45, 1, 0, 0);
        scene.addChild(light);
    } // end of addLights()

    private void addBackground() {
        Background backGnd = new Background();

        int choice = rnd.nextInt(3);
        System.out.println("Adding background image " + choice);

        // Only the solid colour is set, so the choice printed above does not affect what is drawn.
        backGnd.setColor(0x0000bffe);   // sky blue
        scene.setBackground(backGnd);
    } // end of addBackground()


    private void addFloor() {
        Image2D floorIm = loadImage("/floor/stone.png");
         // Two stone floors (f, f1) and two water floors (g, g1) are built; each pair shares one
         // Image2D, and only the boolean argument differs between stone and water.
         f = new TiledFloor(floorIm, FLOOR_WIDTH, FLOOR_LEN, true );
         

         f1 = new TiledFloor(floorIm, FLOOR_WIDTH, FLOOR_LEN, true );
         

        floorGroup = f.getFloorGroup();
        scene.addChild(f.getFloorGroup());

         floorGroup = f1.getFloorGroup();
         scene.addChild(floorGroup);

         floorIm = loadImage("/floor/water.png");

         g = new TiledFloor(floorIm, FLOOR_WIDTH, FLOOR_LEN, false );
         g1 = new TiledFloor(floorIm, FLOOR_WIDTH, FLOOR_LEN, false );


        floorGroup = g.getFloorGroup();
        scene.addChild(floorGroup);
         floorGroup = g1.getFloorGroup();
         scene.addChild(floorGroup);

        floorGroup = f1.getFloorGroup();
        // getTransform overwrites trans, so whatever the shared scratch Transform held before does
        // not matter. Only the second copy of each floor is shifted 80 units along -z.
        floorGroup.getTransform(trans);	   // moves floor back
        trans.postTranslate(0, 0, -80.0f);
        floorGroup.setTransform(trans);

          floorGroup = g1.getFloorGroup();
        floorGroup.getTransform(trans);	   // moves floor back
        trans.postTranslate(0, 0, -80.0f);
        floorGroup.setTransform(trans);
      
    } // end of addFloor()

    private void addPenguins() {
        float x = 0, z = 0;
        int col = 0;

        z = -55f;
        // Places the level-end board at z = -55, beside the sinwave curve offset by -15, with a
        // further +2 here and +1.5 below.
        x = (TiledFloor.sinwave[35] - 15f) + 2f;
        levelEndIm = loadImage("/levelend.png");
        levelEndBoard = new Billboard(levelEndIm, cameraGroup, x + 1.5f, z + 0, 1.5f, col);
        scene.addChild(levelEndBoard.getBillboardGroup());
        levelEndBoard.getBillboardGroup().setRenderingEnable(true);

        

        for (int i = 0; i < NUM_PENGUINS; i++) {
            x = rndCoord();
            boolean fixed = false, not = false;
            // pick a z not too close to any already placed object
            do {
                z = rndCoord();
                for (int j = 0; j <= objectCounter; j++) {
                    if (Math.abs(z - protectedRange[j]) <= 3.0f) {
                        not = true;

                    }
                }
                if (not != true) {
                    fixed = true;
                }
                not = false;
            } while (fixed != true);
            protectedRange[objectCounter] = (int) z;
            objectCounter++;
            // col goes 0 to 1 on the first pass and 1 to 2 and back to 0 on the second. The first
            // penguin therefore gets palm_tree.png and col 1, and the second gets palm_tree2.png
            // and col 0.
            col++;
            if (col == 2) {
                col = 0;
            }
            // z lies in [20, 50), so the index (int)z + 50 falls in 70..99. For example, z = 34.7
            // reads sinwave[84], subtracts 15 and adds a spread in [0.3, 5.3).
            x = (TiledFloor.sinwave[(int) (z) + 50] - 15f) + rndXSpred();
            Image2D palmIm;
            if (col == 1) {
                palmIm = loadImage("/palm_tree.png");
            } else {
                palmIm = loadImage("/palm_tree2.png");
            }
            if (col == 1) {
                palms[i] = new Billboard(palmIm, cameraGroup, x, z + 0, 1.2f, col);
            } else {
                palms[i] = new Billboard(palmIm, cameraGroup, x, z, 1.2f, col);
            }





            scene.addChild(palms[i].getBillboardGroup());
             // The island model shares the palm's x and z. Picking is enabled so it can be hit by
             // picking.
             islands[i] = new BallModel("Penguin " + i, 99, x, z,col);

            islands[i].getModel().setPickingEnable(true);
          scene.addChild(islands[i].getModelGroup());

            Image2D monkeyIms[] = loadImages("/monkey/monkey", 5);
            monkeys[i] = new Flamingo(monkeyIms, cameraGroup, x, z + 0, 0.7f, 4,"monkey " + i, 99);
            scene.addChild(monkeys[i].getAnimBillboardGroup());
            monkeys[i].setVisible(true);



        }
    }

 private float rndCoord() {
        float f = rnd.nextFloat();
        // Maps nextFloat() in [0, 1) to [20, 50); for example, 0.5 gives 0.5 * 30 + 20 = 35.
        float coord = (f * FLOOR_WIDTH) + 20;
            return coord;
    } // end of rndCoord()

    private float rndXSpred() {
        float f = rnd.nextFloat();
        // Gives a sideways offset in [0.3, 5.3); for example, 0.2 gives 1.3.
        float coord = (f * 5f) + 0.3f;
            return coord;
    }

    private Image2D loadImage(String fn) {
        Image2D im = null;
        try {
            // Takes the first object returned by Loader.load and casts it to Image2D. On any
            // exception it prints a message and returns null, so callers can receive null images.
            im = (Image2D) Loader.load(fn)[0];
        } catch (Exception e) {
            System.out.println("Cannot make image from44 " + fn);
        }
        return im;
    } // end of loadImage()


    //========================================= User Interaction ============================
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        // The first press only starts the game: it clears the prompt, restarts the clock and
        // clears gameOver, and it is not passed on as a shot or a move.
        if (first == 1) {
            first = 2;
            mMessage = "";
            starttime = System.currentTimeMillis();
            gameOver = false;
        } else if (action == Canvas.FIRE) {
            shotMng.shootGun();
        } else if (first != 1) {
            mobCam.pressedKey(action);
        }
    } // end of keyPressed()

    protected void keyReleased(int keyCode) {
        int action = getGameAction(keyCode);
        // Releases go to the camera even before the game has started.
        mobCam.releasedKey(action);
    }


    public void update() {
        // advance app time
        appTime++;
        if (appTime >= 90) {
            appTime = 0;
        }

        scene.animate(appTime);  // animate sprites, pm
        shotMng.update();

        // repaint() only queues a paint request; paint() runs later on the UI thread.
        repaint();

        coords = mobCam.getPosition();
        // Before the first key press, only the animation and the shots advance.
        if (first != 1) {

            mobCam.movealong();
            eggTimer++;
            eggTimer2++;
            eggTimer3++;

            for (int i = 0; i < NUM_PENGUINS; i++) {
                flamingos[i].update2(appTime);
                palms[i].update2();
                // These three are only updated when counter is 3, which is once every four
                // update() calls. flamingos and palms update on every call.
                if(counter >= 3){
                hippos[i].update2(appTime);}
                if(counter >= 3){
                crocodiles[i].update2(appTime);}
                if(counter >= 3){
                monkeys[i].update2(appTime);}
            }
            counter++;
            if (counter >= 4) {
                counter = 0;
            }
            mobCam.update();
            // levelEndBoard is updated only once the camera has reached z = -30 or beyond.
            if(coords[2] <= -30f){
                levelEndBoard.update2();
                
            }
	

            // This check must come before the coconut block below, which resets eggTimer. Because
            // the timer is incremented first, both shootEgg(0) and shootCoconut(0) fire on every
            // 11th update.
            if (eggTimer > 10) {
                shotMng.shootEgg(0);
            }


            // eggTimer3 and eggTimer2 each exceed 15 on every 16th update, firing shootEgg(1) and
            // shootCoconut(1).
            if ((eggTimer3 > 15)) {
                shotMng.shootEgg(1);
                eggTimer3 = 0;

            }

            if (eggTimer > 10) {
                shotMng.shootCoconut(0);
                eggTimer = 0;
            }

            if ((eggTimer2 > 15)) {
                shotMng.shootCoconut(1);
                eggTimer2 = 0;
            }



        }


    }

    protected void paint(Graphics g) {
        // releaseTarget() sits in finally so the Graphics is always unbound, even if render
        // throws. The 2D text below is drawn only after release.
        iG3D.bindTarget(g);
        try {
            iG3D.render(scene);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            iG3D.releaseTarget();
        }

       g.setFont( Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
       g.setColor(0x000000);

	// Lives are shown as 3 minus the camera's kills count.
	g.drawString("Lives: " +(3 - mobCam.kills), this.getWidth()-80, 5, Graphics.TOP|Graphics.LEFT);
        g.drawString("Kills: " + (shotMng.hippokills), this.getWidth()-80, 25, Graphics.TOP|Graphics.LEFT);
        if(first != 1){
	// Elapsed milliseconds divided by 100 gives tenths of a second; 2500 ms shows as 25.
	g.drawString("Time :" + ((System.currentTimeMillis() - starttime) /100), 5, 5, Graphics.TOP|Graphics.LEFT);}

         g.setFont( Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
         g.setColor(0xff0000);


        // When ID matches none of these, the previous message stays. levelend overrides the ID
        // text, and gameOver overrides everything.
        if(gameOver != true){
          // The IDs line up with addTrees(): hippos are created with ID i + 1 (1 and 2) and
          // crocodiles with i + 3 (3 and 4).
          if(mobCam.ID <= 2){
               mMessage = "HIT BY A HIPPO";
          }
          if(mobCam.ID == 3){
               mMessage = "EATEN BY A CROC";
          }
          else if(mobCam.ID == 4){
               mMessage = "EATEN BY A CROC";
          }
           if(mobCam.ID == 5){
               mMessage = "HIT BY A COCONUT";
          }

          else if(mobCam.ID == 6){
               mMessage = "HIT BY A COCONUT";
          }
           if(mobCam.ID == 7){
               mMessage = "HIT BY AN EGG";
          }

          else if(mobCam.ID == 8){
               mMessage = "HIT BY AN EGG";
          }
           if(levelend == true){
               mMessage = "END OF LEVEL " + levelscomplete;
          }
        }

          if(gameOver == true){
               mMessage = "GAME OVER - PRESS KEY";
          }

	// mMessage is static and only replaced, never cleared here, so the last message stays on
	// screen until another case sets it.
	g.drawString( mMessage , this.getWidth()/5, this.getHeight()/2 , Graphics.TOP|Graphics.LEFT);

        } // end of paint()

    private void addTrees(){
    // Resets the shared position count. buildScene() calls this before addPenguins(), so these
    // positions are recorded first and the penguins avoid them.
    objectCounter = 0;
float z, x;
 z = rndCoord();

        x = (TiledFloor.sinwave[(int) (z)  + 50] - 15f) + rndXSpred();

        for (int i = 0; i < NUM_PENGUINS; i++) {

           boolean fixed = false, not = false;
           z = rndCoord();

           // Flamingos sit on the curve itself with no spread, and their z is not recorded in
           // protectedRange, so later objects may land near them.
           x = (TiledFloor.sinwave[(int) (z) + 50] - 15f);




           Image2D flamingoIms[] = loadImages("/flam/flam", 4);
           flamingos[i] = new Flamingo(flamingoIms, cameraGroup, x, z, 1.5f, 0, "flamingo1",99);

            scene.addChild(flamingos[i].getAnimBillboardGroup());
            flamingos[i].setVisible(true);

            fixed = false;
            not = false;
            // Hippos and crocodiles only need a gap of more than 1 unit, unlike the 3 used for
            // penguins. Because stored values are truncated, a stored 34 (from 34.7) lets 35.5
            // through, even though the real gap is only 0.8.
            do {
                z = rndCoord();
                for (int j = 0; j <= objectCounter; j++) {
                    if (Math.abs(z - protectedRange[j]) <= 1.0f) {
                        not = true;

                    }
                }
                if (not != true) {
                    fixed = true;
                }
                not = false;
            } while (fixed != true);
            protectedRange[objectCounter] = (int) z;
            objectCounter++;
             x = (TiledFloor.sinwave[(int) (z) + 50] - 15f) + rndXSpred();
           Image2D hippoIms[] = loadImages("/hippo/hippo", 2);

            // The last argument is the ID that paint() maps to a message; each Flamingo call here
            // also passes its own frame count and type number.
            hippos[i] = new Flamingo(hippoIms, cameraGroup, x, z, 1.5f, 1, "hippo " + i, i+1);
            scene.addChild(hippos[i].getAnimBillboardGroup());
            hippos[i].setVisible(true);

            fixed = false;
            not = false;
            do {
                z = rndCoord();
                for (int j = 0; j <= objectCounter; j++) {
                    if (Math.abs(z - protectedRange[j]) <= 1.0f) {
                        not = true;

                    }
                }
                if (not != true) {
                    fixed = true;
                }
                not = false;
            } while (fixed != true);
            protectedRange[objectCounter] = (int) z;
            objectCounter++;
          // Crocodiles get a zero spread, so they sit exactly on the sinwave line.
          x = (TiledFloor.sinwave[(int) (z) + 50] - 15f) + 0f;
            Image2D crocodileIms[] = loadImages("/crocodile/crocodile", 7);
            crocodiles[i] = new Flamingo(crocodileIms, cameraGroup, x, z, 1.2f, 2, "crocodile " + i, i+3);
            scene.addChild(crocodiles[i].getAnimBillboardGroup());
            crocodiles[i].setVisible(true);



        }
}

    private Image2D[] loadImages(String path, int num) {
        Image2D[] ims = new Image2D[num];

        for (int i = 0; i < num; i++) {
            // Frame names are built by appending the index; for example, "/hippo/hippo" with num 2
            // gives hippo0.png and hippo1.png. A frame that fails to load is left as null.
            ims[i] = loadImage(path + i + ".png");
        }
        return ims;
    }


  private Sprite3D makeSprite(String treeFnm, float x, float z, float size)
   // defines a billboard sprite at (x,y,z)
   {
    Image2D image2D = loadImage(treeFnm);
    Appearance app = new Appearance();
    CompositingMode compMode = new CompositingMode();
    // Alpha blending lets the transparent parts of the image show the scene behind.
    compMode.setBlending(CompositingMode.ALPHA);
    app.setCompositingMode(compMode);
    
    Sprite3D sprite = new Sprite3D(true, image2D, app);
    sprite.scale(size, size, size);
	// The vertical position rises with size; for example, size 2 gives 0.5 * 2 - 1.7 = -0.7.
	sprite.setTranslation(x, 0.5f*size -1.7f, z);
    return sprite;
   }  // end of makeSprite()









}// end of GunnerCanvas class

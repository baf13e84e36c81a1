package hello;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/* 
 * ShotSounds manages playing the sounds for firing the gun and for
 * explosions.
 */

public class ShotSounds implements PlayerListener
{
  // For 'gun fired' & 'explosion detonates' sounds
  private static final int NUM_SHOT_SOUNDS = 3; 
  private static final int NUM_EXPLO_SOUNDS = 5; 

  private Player[] shotPlayers;    // players for the shot sounds
  private Player[] exploPlayers;   // players for the explosion sounds

  private int currExploPlayer;     // current explosion player in the array
  private int currShotPlayer;      // current shot player in the array


  public ShotSounds()
  {
    System.out.println("Loading sounds"); 

    // Three players share one file, so a new shot can start while the previous one is still
    // playing. They are used round robin.
    shotPlayers = loadSounds("/sounds/laser.wav", NUM_SHOT_SOUNDS); 
    currShotPlayer = 0;

    loadExploSounds("/sounds/explo");
  } 


  private void loadExploSounds(String fn)
  {  
    exploPlayers = new Player[NUM_EXPLO_SOUNDS];
    currExploPlayer = 0;
    for(int i=0; i < NUM_EXPLO_SOUNDS; i++)
      exploPlayers[i] = loadSound(fn + i + ".wav" );
  } // end of loadExploSounds()


  private Player[] loadSounds(String fn, int num)
  {  
    Player[] ps = new Player[num];
    for(int i=0; i < num; i++)
      ps[i] = loadSound(fn);
    return ps;
  } // end of loadSounds()



  private Player loadSound(String fn) 
  // the specified WAV file is loaded as a player and returned
  {
    Player p = null;
    try {
      InputStream in = getClass().getResourceAsStream(fn);
      p = Manager.createPlayer( in, "audio/x-wav" );
      // Realizing and prefetching up front lets playSound start a player at once. A failed load
      // returns null, which playSound skips.
      p.realize();
      p.prefetch();
      p.addPlayerListener(this);
    } catch (Exception ex) 
    {  System.out.println("Could not load sound in " + fn); }

    return p;
  }  // end of loadSound()



  public void playExplosionSound()
  { playSound( exploPlayers[currExploPlayer] );  
    // Cycles through indexes 0 to 4, then back to 0.
    currExploPlayer = (currExploPlayer+1) % NUM_EXPLO_SOUNDS;
  } // end of playExplosionSound()



  public void playShotSound()
  { playSound( shotPlayers[currShotPlayer] );   
    currShotPlayer = (currShotPlayer+1) % NUM_SHOT_SOUNDS;
  } // end of playShotSound()


  private void playSound(Player p)
  // play the player from the beginning
  { 
    // mute 0 means sound is on.
    if(GunnerCanvas.mute==0) {   
      if ((p != null) && (p.getState() == Player.PREFETCHED)) {
	try { 
	  p.setMediaTime(0); 
	  p.start();   
	} catch(Exception ex)
	{ System.out.println("Could not play sound "); }
      } // end of test on state being PREFETCHED
      // else the sound player is still loading
    } // end of test on sounds on
  }  // end of playSound()



  public void playerUpdate(Player p, String event, Object eventData) 
  { if( event == PlayerListener.END_OF_MEDIA ) {
      try { 
	p.stop();
	p.setMediaTime(0);
      } catch(Exception ex) {}
    }    
  } // end of playerUpdate()


  public void closeSounds()
  {
	for(int i=0; i < NUM_SHOT_SOUNDS; i++)
	    if (shotPlayers[i] != null)
	      shotPlayers[i].close();
	for(int i=0; i < NUM_EXPLO_SOUNDS; i++)
	    if (exploPlayers[i] != null)
	      exploPlayers[i].close();
  }
} // end of ShotSounds class

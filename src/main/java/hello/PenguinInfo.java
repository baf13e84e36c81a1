package hello;

public class PenguinInfo {

    private static final int MAX_LIVES = 1;

    // the name and id of the mesh to which this penguin belongs
    private String name;
    private int id;

    // number of lives this penguin has left
    private int numLives;


    public PenguinInfo(String nm, int id) {
	this.name=nm;
	this.id = id;
	numLives = MAX_LIVES;
    }

    public String getName() {
	return name;
    }

    public int getID() {
	return id;
    }

    public int getNumLives() {
	return numLives;
    }

    /**
     * Returns false and changes nothing once no lives remain. With MAX_LIVES at 1, a single call
     * takes the count to 0.
     */
    public boolean loseALife() {
	if (numLives > 0) {
	    numLives--;
	    return true;
	}
	return false;
    }
}

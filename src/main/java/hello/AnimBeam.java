package hello;

/**
 * Runs the movement of a shot on its own thread. MovingBall.moveBeam frees the ball when it
 * ends.
 */
public class AnimBeam extends Thread {
    protected MovingBall ball;
    protected float[] explosion;
    protected boolean Ihit;

    public AnimBeam(MovingBall ball, float[] explosion, boolean Ihit) {
        this.ball = ball;
        // A copy, since the next shot rewrites the caller's array before this one has exploded.
        this.explosion = new float[] {explosion[0], explosion[1], explosion[2]};
        this.Ihit = Ihit;
    }

    public void run() {
        ball.moveBeam(explosion, Ihit);
    }
}

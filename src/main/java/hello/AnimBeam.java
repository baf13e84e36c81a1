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
        this.explosion = explosion;
        this.Ihit = Ihit;
    }

    public void run() {
        ball.moveBeam(explosion, Ihit);
    }
}

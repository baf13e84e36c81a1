package hello;

/**
 * Runs the movement of a coconut thrown by palm tree number bird on its own thread.
 * MovingBall.moveCoconut frees the ball when it ends.
 */
public class AnimBeamCoconut extends AnimBeam {
    private int bird;

    public AnimBeamCoconut(MovingBall ball, float[] explosion, boolean Ihit, int bird) {
        super(ball, explosion, Ihit);
        this.bird = bird;
    }

    public void run() {
        ball.moveCoconut(explosion, Ihit, bird);
    }
}

package hello;

/**
 * Runs the movement of an egg dropped by flamingo number bird on its own thread.
 * MovingBall.moveEgg frees the ball when it ends.
 */
public class AnimBeamEgg extends AnimBeam {
    private int bird;

    public AnimBeamEgg(MovingBall ball, float[] explosion, boolean Ihit, int bird) {
        super(ball, explosion, Ihit);
        this.bird = bird;
    }

    public void run() {
        ball.moveEgg(explosion, Ihit, bird);
    }
}

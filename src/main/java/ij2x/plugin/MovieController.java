package ij2x.plugin;

/**
 * The movie controls of a stack player: first and last slice, one slice back or forward, start
 * and stop of the animation, and its options.
 */
public interface MovieController {

	void toBeginn();

	void toEnd();

	void previous();

	void next();

	void start();

	void stop();

	void option();
}

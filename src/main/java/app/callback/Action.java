package app.callback;

/**
 * Generic action to callback
 */
public interface Action
{
	/**
	 * Runs the action.
	 */
	void run();
}

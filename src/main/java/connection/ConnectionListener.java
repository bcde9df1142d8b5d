package connection;

/**
 * Receives a connection's state changes and its errors; an error carries the component name, a
 * description and the cause.
 */
public interface ConnectionListener {

    /**
     * Handles a change of the connection state.
     *
     * @param stateChange the new updated state.
     */
    void onStateChanged(ConnectionStateChange stateChange);

    /**
     * Handles an error of the connection.
     *
     * @param componentName the component name.
     * @param description   the description of error.
     * @param e             the raised exception.
     */
    void onError(String componentName, String description, Exception e);
}

package connection;

/**
 * Listeners are registered per state, so removal needs the same state that was used when adding.
 */
public interface Connection {

    /**
     * Adds the listener for the given state.
     */
    boolean addListener(ConnectionState state, ConnectionListener listener);

    /**
     * Removes the listener registered for the given state.
     */
    void removeListener(ConnectionState state, ConnectionListener listener);

    /**
     * Open connection
     */
    void connect();

    /**
     * Returns the connection state of connection
     */
    ConnectionState getState();
}

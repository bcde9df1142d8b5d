package connection;

import java.util.logging.Logger;

/**
 * Immutable pair of states describing one transition; two changes are equal when both states
 * match.
 */
public class ConnectionStateChange {

    private static final Logger LOG = Logger.getLogger(ConnectionStateChange.class.getName());

    private final ConnectionState previousState;
    private final ConnectionState currentState;

    /**
     * Representing a change in state of a connection
     *
     * @param previousState the previous state before the last change
     * @param currentState  the resulting state of the last change
     */
    public ConnectionStateChange(ConnectionState previousState, ConnectionState currentState) {
        // A change to the same state is still built; it is only logged at FINE level, never
        // rejected.
        if (previousState == currentState) {
            LOG.fine("Attempted to create an connection state update where both previous and current " +
                    "state are: " + currentState);
        }

        this.previousState = previousState;
        this.currentState = currentState;
    }

    /**
     * Compares the state
     *
     * @param object abstract object.
     * @return true if the object is a state change with the same current and previous state, otherwise false.
     */
    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (object != null && object instanceof ConnectionStateChange) {
            ConnectionStateChange stateUpdate = (ConnectionStateChange) object;
            // States are enum constants, so identity comparison is enough.
            if (this.currentState == stateUpdate.currentState
                    && this.previousState == stateUpdate.previousState)
                equal = true;
        }
        return equal;
    }

    /**
     * @return the current state of connection.
     */
    public ConnectionState getCurrentState() {
        return currentState;
    }

    /**
     * @return the previous state of connection.
     */
    public ConnectionState getPreviousState() {
        return previousState;
    }

    @Override
    public int hashCode() {
        // The sum ignores order: swapping the previous and current states gives the same hash, and
        // only equals tells them apart. A null state makes this throw NullPointerException.
        return this.previousState.hashCode() + currentState.hashCode();
    }


}

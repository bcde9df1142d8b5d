/*
 * Enumerates connection states that Connection reports and uses to key listener registration.
 */
package connection;

public enum  ConnectionState {
    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RECONNECTING, ALL
}

/*
 * Adds a callback for incoming text messages to a Connection.
 */
package app.listener;

import connection.Connection;

public interface TextCallback extends Connection {
    void onMessage(String message);
}

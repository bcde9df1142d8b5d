/*
 * Marks a session that can report whether it leads a stitched session.
 */
package app.session2;

public interface SessionLead extends SessionBase {
    boolean isStitchedSessionLead();
}

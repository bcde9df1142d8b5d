/*
 * Config section contract: reports whether it is active and writes itself into JSON.
 */
package app.session;

import org.json.JSONObject;

public interface ConfigSection {
    boolean isActive();
    void writeToJson(JSONObject json);
}

/*
 * Caches a configuration record of ttl, active flag, SDK version and optional hash, and converts
 * it to and from a JSON string. fromJson replaces every field, using defaults for missing keys or
 * a null input, and toJson writes the same keys back. isInvalid uses the ttl and active values to
 * decide whether the record is valid.
 */
package app.report;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.JsonSerializable;

public class ConfigCacheEntry implements JsonSerializable
{
    private long ttl;
    private boolean active;
    private String sdkVersion;
    @Nullable
    private String hash;

    public ConfigCacheEntry(long ttl, boolean active, String sdkVersion, @Nullable String hash) {
        this.ttl = ttl;
        this.active = active;
        this.sdkVersion = sdkVersion;
        this.hash = hash;
    }

    /**
     * Overwrites all four fields, so the entry's earlier state does not matter. Malformed text
     * makes the JSONObject constructor throw JSONException before any field changes.
     */
    @Override
    public void fromJson(@Nullable String json) throws JSONException
    {
        if (json != null) {
            JSONObject jsonObject = new JSONObject(json);
            setTtl(jsonObject.optLong("ttl", 0));
            setActive(jsonObject.optBoolean("is_active", true));
            setSdkVersion(jsonObject.optString("sdk_version", ""));
            // A missing key gives "" rather than null, so after this method hash is never null.
            setHash(jsonObject.optString("hash", ""));
        } else {
            // no stored data: fall back to defaults
            setTtl(0L);
            // These defaults match the optXxx defaults above, so a null input and an empty "{}"
            // object give the same state: ttl 0, active, empty version and empty hash.
            setActive(true);
            setSdkVersion("");
            setHash("");
        }
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ttl", getTtl());
        jsonObject.put("is_active", isActive());
        jsonObject.put("sdk_version", getSdkVersion());
        String hash;
        // A null hash is left out of the output, and fromJson then reads it back as "". A round
        // trip therefore turns a null hash into an empty string.
        if ((hash = getHash()) != null) {
            jsonObject.put("hash", hash);
        }
        return jsonObject.toString();
    }

    /**
     * Leaves ttl at 0, active false, and sdkVersion and hash null until fromJson or the setters
     * fill them. This is not the same state that fromJson(null) produces.
     */
    @SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
    public ConfigCacheEntry(){

    }

    @Nullable
    public String getHash() {
        return hash;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setHash(@Nullable String hash) {
        this.hash = hash;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public long getTtl() {
        return ttl;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Both conditions must hold. For example, ttl -1 with active false is invalid, while ttl -1
     * with active true is valid, and so is ttl 0 with active false.
     */
    public boolean isInvalid() {
        return getTtl() == -1L && !isActive();
    }
}

package app.json;

import com.google.gson.Gson;

/**
 * Single shared [Gson] instance.
 */
public abstract class GsonProvider {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}

package app.json;

import app.time4.DateOnly;
import app.time4.DateTime;
import app.time4.TimeOnly;
import com.google.gson.Gson;
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerDateDeserializer;
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerDateTimeDeserializer;
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerTimeDeserializer;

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

    /** A Gson for the server's answers: the shared one reading the server's dates, times and date-times. */
    public static Gson createGson() {
        return gson.newBuilder()
                .registerTypeAdapter(DateOnly.class, new ServerDateDeserializer())
                .registerTypeAdapter(TimeOnly.class, new ServerTimeDeserializer())
                .registerTypeAdapter(DateTime.class, new ServerDateTimeDeserializer())
                .create();
    }
}

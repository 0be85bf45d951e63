package json;

import com.google.gson.Gson;

/**
 * Turns objects into JSON text and back; hands on to Gson. Made by {@link JsonSerializerBuilder}.
 */
public final class JsonSerializer
{
    public final Gson gson;

    JsonSerializer(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

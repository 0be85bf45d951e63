package json;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Wraps a delegate so that JSON null maps to Java null in both directions. The delegate never
 * receives a null.
 */
public final class NullSafeTypeAdapter extends TypeAdapter<Object>
{
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // token 9 is a JSON null
        if (jsonReader.peek() != 9) {
            return this.delegate.read(jsonReader);
        }
        // The null token must be consumed here, or the reader is left positioned on it.
        jsonReader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        // A null object is written as a JSON null without calling the delegate.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            this.delegate.write(jsonWriter, obj);
        }
    }
}

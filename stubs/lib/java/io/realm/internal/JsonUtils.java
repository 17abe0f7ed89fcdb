// Stand-in helper of Realm's internal layer (Realm Java 0.87): reads one JSON object from a stream for the proxies.
package io.realm.internal;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** The next object of the reader, with nested objects and arrays, as a JSONObject. */
    public static JSONObject readObject(JsonReader reader) throws IOException {
        return (JSONObject) readValue(reader);
    }

    private static Object readValue(JsonReader reader) throws IOException {
        try {
            JsonToken token = reader.peek();
            if (token == JsonToken.BEGIN_OBJECT) {
                JSONObject object = new JSONObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return object;
            }
            if (token == JsonToken.BEGIN_ARRAY) {
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
                return array;
            }
            if (token == JsonToken.NULL) {
                reader.nextNull();
                return JSONObject.NULL;
            }
            if (token == JsonToken.BOOLEAN) {
                return reader.nextBoolean();
            }
            if (token == JsonToken.NUMBER) {
                String number = reader.nextString();
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            }
            return reader.nextString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}

/*
 * Reads the next number token from a Gson JsonReader.
 */
package json;

import com.google.gson.stream.JsonReader;

public interface JsonNumberReader {
  Number readNumber(JsonReader in);
}

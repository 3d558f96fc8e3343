/*
 * Stands in for the scale vendor SDK's reader of its data file (no registry serves the SDK): the
 * file's JSON, with the field names of FileData, becomes a FileData; text that is no such JSON gives
 * null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class FileDataParser {
    private FileDataParser() {
    }

    public static FileData parse(String json) {
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, FileData.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

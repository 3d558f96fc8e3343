/*
 * Factory that returns a Gson TypeAdapter for the type named by a TypeToken.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterCreator {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}

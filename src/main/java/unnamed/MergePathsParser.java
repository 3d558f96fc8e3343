/*
 * Reads one merge-paths object from a Lottie JSON reader into a MergePaths, taking its name, mode
 * and hidden flag from the keys nm, mm and hd.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
  private static final JsonReader.a_2 PROPERTY_NAMES =
      JsonReader.a_2.a("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;
    // If a key is missing from the JSON, name and mode stay null and hidden stays false.
    boolean hidden = false;

    while (reader.f()) {
      switch (reader.v(PROPERTY_NAMES)) {
        case 0:
          name = reader.n();
          break;
        case 1:
          mode = MergePaths.MergePathsMode.f(reader.j());
          break;
        case 2:
          hidden = reader.g();
          break;
        // Keys other than the three listed in PROPERTY_NAMES fall to this branch.
        default:
          reader.y();
          reader.B();
      }
    }
    return new MergePaths(name, mode, hidden);
  }
}

/*
 * Builds a ShapeGroup from a JsonReader. The switch fills name, hidden and items, and items
 * gathers each non-null result of ContentModelParser.parse, so children that parse to null are
 * dropped. If a value never appears, the group gets a null name, hidden false and an empty list.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {

  static ShapeGroup parse(JsonReader reader,
      AnimationComposition composition) throws IOException {

    String name = null;
    List<LayerFactory> items = new ArrayList<>();
    boolean hidden = false;

    while (reader.f()) {
      switch (reader.v(NAMES)) {
        case 0:
          name = reader.n();
          break;
        case 1:
          hidden = reader.g();
          break;
        case 2:
          reader.b();
          while (reader.f()) {
            LayerFactory newItem = ContentModelParser.parse(reader, composition);
            if (newItem != null) {
              items.add(newItem);
            }
          }
          reader.d();
          break;
        default:
          reader.B();
      }
    }

    return new ShapeGroup(name, items, hidden);
  }

  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "hd", "it");
}

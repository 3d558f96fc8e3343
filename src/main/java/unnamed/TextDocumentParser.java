/*
 * Parses one JSON character object into a TextDocument with Lottie's moshi JsonReader, matching
 * keys by their index in NAMES. The nested data object is scanned for its shapes array. Each
 * element of that array is parsed by ContentModelParser and cast to ShapeGroup. Unknown keys at
 * either level are skipped.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class TextDocumentParser {

  /**
   * Positions in this list are the case labels in parse: ch is 0, size 1, w 2, style 3, fFamily 4
   * and data 5.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "ch", "size", "w", "style", "fFamily", "data");

  private static final JsonReader.Options SHAPE_NAMES = JsonReader.Options.of("shapes");


  static TextDocument parse(JsonReader reader, AnimationComposition composition)
      throws IOException {
    List<ShapeGroup> shapes = new ArrayList<>();
    reader.beginObject();
    String style = null, fontFamily = null;
    double size = 0, width = 0;
    char character = 0;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          // Only the first character of the ch string is kept, and an empty string throws.
          character = reader.nextString().charAt(0);
          break;
        case 1:
          size = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fontFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            // Inside data, only the shapes key is read, and any other name and its value are
            // skipped.
            switch (reader.selectName(SHAPE_NAMES)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                  shapes.add((ShapeGroup) ContentModelParser.parse(reader, composition));
                }
                reader.endArray();
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Keys absent from the JSON keep their defaults: 0 for the character, size and width, null for
    // style and font family, and an empty shape list.
    return new TextDocument(shapes, character, size, width, style, fontFamily);
  }
}

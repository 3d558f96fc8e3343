/*
 * Builds a ShapeLayerData from a JSON reader, switching on the index of each matched key in the
 * list nm, p, s, hd, d. Any key outside that list goes to the default branch.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeLayerParser {
  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

  static ShapeLayerData parse(JsonReader reader, AnimationComposition composition,
                                   int type) throws IOException {
    // The type argument only seeds isNew, and a later d key overwrites it. Example: with type 3
    // and d equal to 2, the result is false. Fields whose keys never appear stay null or false.
    boolean isNew = type == 3;
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    ShapeKeyframe shape = null;
    boolean hidden = false;
    while (reader.f()) {
      switch (reader.v(NAMES)) {
        case 0:
          name = reader.n();
          break;
        case 1:
          position = PositionParser.parsePosition(reader, composition);
          break;
        case 2:
          shape = AnimatableValueParser.parseShapeKeyframe(reader, composition);
          break;
        case 3:
          hidden = reader.g();
          break;
        case 4:
              int direction = reader.j();
              isNew = direction == 3;
          break;
        default:
          reader.y();
          reader.B();
      }
    }

    return new ShapeLayerData(name, position, shape, isNew, hidden);
  }
}

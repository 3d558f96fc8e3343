/*
 * Reads one Lottie stroke object from JSON into a ShapeStroke. parseStroke dispatches on key
 * indices from STROKE_NAMES and parses animatable values through AnimatableValueParser. It
 * collects dash entries from the nested "d" array and fills defaults for missing fields before
 * building the stroke.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeStrokeParser {

  /**
   * The switch case numbers below are positions in this list, e.g. "lc" is 4 and "d" is 8.
   * Reordering the names means renumbering the cases.
   */
  private static JsonReader.Options STROKE_NAMES = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
  private static final JsonReader.Options NAME_VALUE_KEYS = JsonReader.Options.of("n", "v");

  static ShapeStroke parseStroke(JsonReader reader, AnimationComposition composition) throws IOException {
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    // Defaults used when keys are missing: miter limit 0, not hidden, and null color, width,
    // offset, cap type and join type.
    float miterLimit = 0f;
    boolean hidden = false;
    AnimatableColorValue color = null;
    AnimatableFloatValue offset = null;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue width = null;
    String name = null;

    while (reader.f()) {
      switch (reader.v(STROKE_NAMES)) {
        case 0:
          name = reader.n();
          break;
        case 1:
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 3:
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 4:
          // The stored value is one-based, so 1 selects the first LineCapType constant. A value
          // out of range throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.j() - 1];
          break;
        case 5:
          joinType = ShapeStroke.LineJoinType.values()[reader.j() - 1];
          break;
        case 6:
          miterLimit = (float) reader.h();
          break;
        case 7:
          hidden = reader.g();
          break;
        case 8:
          reader.b();
          while (reader.f()) {
            String n = null;
            AnimatableFloatValue val = null;
            reader.c();
            while (reader.f()) {
              switch (reader.v(NAME_VALUE_KEYS)) {
                case 0:
                  n = reader.n();
                  break;
                case 1:
                  val = AnimatableValueParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.y();
                  reader.B();
              }
            }
            reader.e();
            // Each dash entry is routed by its name n. "o" sets the offset, while "d" and "g"
            // append to the dash pattern and mark the composition as having one. Any other name is
            // ignored.
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                composition.setHasDashPattern(true);
                lineDashPattern.add(val);
                break;
            }
          }
          reader.d();
          if (lineDashPattern.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.B();

      }
    }

    // A missing opacity defaults to a single static keyframe of 100.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }

    return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
  }
}

/*
 * Reads an animated position from a Lottie JSON reader. A position object either carries
 * keyframes, which parseKeyframes reads from an array or as a single static point, or separate x
 * and y components that are read into a SplitPositionValue. A string token for x or y only sets a
 * flag, and the flag adds an unsupported-expression warning to the composition.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionParser {
  private static final JsonReader.a_2 NAMES = JsonReader.a_2.a("k", "x", "y");

  public static KeyframeList parseKeyframes(
      JsonReader reader, AnimationComposition composition)
      throws IOException {
    List<Keyframe<PointF>> keyframes = new ArrayList<>();

    // An array holds animated keyframes, which are parsed one by one and then passed to
    // KeyframeListUtils.linkKeyframes. Any other token is read as one static point scaled by
    // FloatValueParsers.getScale().
    if (reader.p() == JsonReader.Token.BEGIN_ARRAY) {
      reader.b();
      while (reader.f()) {
        keyframes.add(KeyframeValueParser.parse(reader, composition));
      }
      reader.d();
      KeyframeListUtils.linkKeyframes(keyframes);
    } else {
      keyframes.add(new Keyframe(JsonValueReader.readPoint(reader, FloatValueParsers.getScale())));
    }

    return new KeyframeList(keyframes);
  }

  static AnimatableValue<PointF, PointF> parsePosition(
      JsonReader reader, AnimationComposition composition) throws IOException {
    KeyframeList keyframeList = null;
    AnimatableColorValue xValue = null;
    AnimatableColorValue yValue = null;

    boolean hasExpression = false;

    reader.c();
    while (reader.p() != JsonReader.Token.END_OBJECT) {
      // Case 0 reads keyframes, and cases 1 and 2 read the x and y components; unmatched names
      // take the default branch.
      switch (reader.v(NAMES)) {
        case 0:
          keyframeList = parseKeyframes(reader, composition);
          break;
        case 1:
          if (reader.p() == JsonReader.Token.STRING) {
            reader.B();
            hasExpression = true;
          } else {
            xValue = AnimatableValueParser.parseValue(reader, composition);
          }
          break;
        case 2:
          if (reader.p() == JsonReader.Token.STRING) {
            reader.B();
            hasExpression = true;
          } else {
            yValue = AnimatableValueParser.parseValue(reader, composition);
          }
          break;
        default:
          reader.y();
          reader.B();
          break;
      }
    }
    reader.e();

    if (hasExpression) {
      composition.addWarning("Lottie doesn't support expressions.");
    }

    // Keyframes take precedence over any x and y values. Otherwise a SplitPositionValue is built,
    // with a null component when x or y was absent or was a string.
    if (keyframeList != null) {
      return keyframeList;
    } else {
      return new SplitPositionValue(xValue, yValue);
    }
  }
}

/*
 * Parses a flat JSON list of numbers into gradient stops. The first colorPoints groups of four are
 * position, red, green and blue, each in the range 0 to 1. Any values after them are pairs of
 * position and alpha. parse builds opaque colors, then addAlphaStops replaces each color's alpha
 * with one interpolated from the alpha stops.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ColorKeyframeParser implements ValueParser<ColorKeyframes> {
  /**
   * A value of -1 means the count is derived from the input. parse then overwrites this field with
   * the derived count, and later calls keep it.
   */
  private int colorPoints;

  public ColorKeyframeParser(int colorPoints) {
    this.colorPoints = colorPoints;
  }

  private void addAlphaStops(ColorKeyframes colors, List<Float> stops) {
    // With 2 color points, values 0 to 7 are colors and values from 8 onward are alpha pairs. If
    // no values lie past the colors, the colors stay opaque.
    int alphaIndex = colorPoints * 4;
    if (stops.size() <= alphaIndex) {
      return;
    }
    int nSegments = (stops.size() - alphaIndex) / 2;
    double[] positions = new double[nSegments];
    double[] alpha = new double[nSegments];

    // alphaIndex is a multiple of four, so even indexes are positions and odd indexes are alpha
    // values. For example, 12 values with 2 color points give positions[0]=input[8] and
    // alpha[0]=input[9].
    for (int i = alphaIndex, k = 0; i < stops.size(); i++) {
      if (i % 2 == 0) {
        positions[k] = stops.get(i);
      } else {
        alpha[k] = stops.get(i);
        k++;
      }
    }
    for (int i = 0; i < colors.getSize(); i++) {
      int color =colors.getColors()[i];
      double position = colors.getPositions()[i];
      int a= alphaAt(position, positions, alpha);
      int modifiedColor = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
      colors.getColors()[i] = modifiedColor;

    }
  }

  /**
   * Uses the first alpha stop at or after the position and blends it with the stop before it.
   * Stops at 0 and 1 with a position of 0.25 give a fraction of 0.25. The result, in 0 to 1, is
   * scaled to 0 to 255, so 0.6 becomes 153.
   */
  private int alphaAt(double position, double[] positions, double[] alpha) {
    // Falls back to the last alpha stop when no stop lies at or after the position.
    double alphaValue = alpha[alpha.length - 1];
    for (int j = 1; j < positions.length; j++) {
      double x0 = positions[j - 1];
      double x1 = positions[j];
      if (positions[j] >= position) {
        double fraction = MathUtils2.clamp((position - x0) / (x1 - x0), 0.0, 1.0);
        alphaValue = MathUtils2.lerp(alpha[j - 1],  alpha[j] , fraction);
        break;
      }
    }
    return (int) (alphaValue * 0xFF);
  }

  @Override
  public ColorKeyframes parse(JsonReader reader, float scale) throws IOException {
    boolean array = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (array) {
      reader.beginArray();
    }
    List<Float> input = new ArrayList<>();
    while (reader.hasNext()) {
      input.add((float) reader.nextDouble());
    }
    if( array) {
      reader.endArray();
    }
    if (colorPoints == -1) {
      // This is integer division, so 10 values give 2 color points.
      colorPoints = input.size() / 4;
    }
    float[] positions = new float[colorPoints];
    int[] colors = new int[colorPoints];
    int r = 0;
    int g = 0;
    int b = 0;

    for (int i = 0; i < colorPoints * 4; i++) {
      int colorIndex = i / 4;
      double val = input.get(i);
      switch (i % 4) {
        case 0:
          // A stop at or before the previous one is moved 0.01 past its raw value, so positions
          // 0.5 and 0.5 become 0.5 and 0.51.
          if (colorIndex > 0
              // Don't modify the color stop value unless necessary.
              && positions[colorIndex - 1] >= (float) val) {
            positions[colorIndex] = (float) val + 0.01f;
          } else {
            positions[colorIndex] = (float) val;
          }
          break;
        case 1:
          r = (int) (val * 255);
          break;
        case 2:
          g = (int) (val * 255);
          break;
        case 3:
          b = (int) (val * 255);
          colors[colorIndex] = Color.argb(0xFF, r, g, b);
          break;
      }
    }
    ColorKeyframes colorKeyframes = new ColorKeyframes(positions, colors);
    addAlphaStops(colorKeyframes, input);
    return colorKeyframes;
  }
}

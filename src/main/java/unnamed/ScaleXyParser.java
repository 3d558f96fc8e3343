/*
 * Parses a two-number scale, given either as a JSON array or as bare consecutive numbers, into a
 * ScaleXy. Extra array entries are skipped, and each value is treated as a percentage and
 * multiplied by scale. For example, [50, 200] with scale 2 gives 1.0 and 4.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ScaleXyParser implements ValueParser<ScaleXy> {
  public static final ScaleXyParser INSTANCE = new ScaleXyParser();

  private ScaleXyParser() {
  }

  @Override
  public ScaleXy parse(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    float sx = (float)reader.nextDouble();
    float sy = (float)reader.nextDouble();

    while(reader.hasNext()) {
      reader.skipValue();
    }

    if (isArray) {
      reader.endArray();
    }

    return new ScaleXy(sx / 100.0F * scale, sy / 100.0F * scale);
  }
}

/*
 * Retrofit converter that reads the whole response body as text and returns its single character,
 * failing with IOException when the body is empty or longer than one character.
 */
package unnamed;

import okhttp3.ResponseBody;

import java.io.IOException;

final class CharacterConverter implements retrofit2.Converter<ResponseBody, Character> {
  static final CharacterConverter INSTANCE = new CharacterConverter();

  @Override public Character convert(ResponseBody value) throws IOException {
    String s = value.string();
    if (s.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was " + s.length());
    }
    return s.charAt(0);
  }
}

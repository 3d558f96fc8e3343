/*
 * Retrofit converter that reads the whole response body as a string and parses it into a Short.
 */
package unnamed;

import okhttp3.ResponseBody;

import java.io.IOException;

final class ShortBodyConverter implements retrofit2.Converter<ResponseBody, Short> {

    static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        // Surrounding whitespace or values outside -32768 to 32767, such as "40000", make
        // Short.valueOf throw NumberFormatException.
        return Short.valueOf(value.string());
    }
}

/*
 * Retrofit converter that reads the whole response body as a string and parses it with
 * Float.valueOf, which throws NumberFormatException on non-numeric text.
 */
package unnamed;

import okhttp3.ResponseBody;

import java.io.IOException;

final class ResponseToFloatConverter implements retrofit2.Converter<ResponseBody, Float> {
    static final ResponseToFloatConverter INSTANCE = new ResponseToFloatConverter();

    @Override
    public Float convert(ResponseBody body) throws IOException {
        return Float.valueOf(body.string());
    }

}

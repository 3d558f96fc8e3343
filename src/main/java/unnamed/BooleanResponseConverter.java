/*
 * Turns a Retrofit response body into a Boolean by reading it whole as text; anything other than
 * "true", ignoring case, gives false.
 */
package unnamed;

import okhttp3.ResponseBody;

import java.io.IOException;

final class BooleanResponseConverter implements retrofit2.Converter<ResponseBody, Boolean> {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }
}

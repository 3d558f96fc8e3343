/*
 * Retrofit converter that turns any value into a text/plain UTF-8 request body using
 * String.valueOf. It is shared as one stateless INSTANCE.
 */
package unnamed;

import okhttp3.RequestBody;

import okhttp3.MediaType;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Convert a text to request body
 */
final class PlainTextRequestBodyConverter<T> implements Converter<T, RequestBody> {

    static final PlainTextRequestBodyConverter<Object> INSTANCE = new PlainTextRequestBodyConverter<Object>();

    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private PlainTextRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // String.valueOf turns a null value into the text "null" rather than throwing.
        return RequestBody.create(TEXT_MEDIA_TYPE, String.valueOf(value));
    }
}

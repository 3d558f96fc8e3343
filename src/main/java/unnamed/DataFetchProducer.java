/*
 * Serves data: URIs as encoded images by decoding the payload in-process instead of fetching it.
 * The bytes are then streamed through the inherited getEncodedImage.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class DataFetchProducer extends unnamed.NetworkFetchProducer {
    public DataFetchProducer(ByteArrayPool byteArrayPool, boolean readPastStreamSize) {
        super(Executors2.getInstance(), byteArrayPool, readPastStreamSize);
    }

    /**
     * Everything after the first comma (char code 44) is the payload, and the part before it picks
     * the decoding. For example, "data:image/png;base64" gives Base64 decoding with default flags.
     * "data:text/plain" is percent-decoded with Uri.decode and turned into bytes with the platform
     * charset.
     */
    static byte[] decodeDataUri(String dataUriStr) {
        NullChecker.checkArgument(dataUriStr.substring(0, 5).equals("data:"));
        int commaIndex = dataUriStr.indexOf(44);
        String data = dataUriStr.substring(commaIndex + 1, dataUriStr.length());
        boolean isBase64Encoded = isBase64Header(dataUriStr.substring(0, commaIndex));
        if (isBase64Encoded) {
            return Base64.decode(data, 0);
        }
        String decoded = Uri.decode(data);
        return decoded.getBytes();
    }

    /**
     * Only the last ;-separated token counts. So "x;base64" is true, while "x;base64;y" and a
     * header without ; are false.
     */
    static boolean isBase64Header(String base64Header) {
        if (!base64Header.contains(";")) {
            return false;
        }
        String[] split = base64Header.split(";");
        String tokenOfInterest = split[split.length - 1];
        return tokenOfInterest.equals("base64");
    }

    @Override
    protected String getProducerName() {
        return "DataFetchProducer";
    }

    @Override
    protected EncodedImage fetchData(ImageRequest imageRequest) throws IOException {
        String uriString = imageRequest.n().toString();
        byte[] rawData = decodeDataUri(uriString);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(rawData);
        return getEncodedImage(inputStream, rawData.length);
    }
}

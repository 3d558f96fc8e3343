/*
 * Maps a URL's extension to a MIME type by asking the platform table first and falling back to a
 * small local table. The extension is lowercased with a fixed locale, so "clip.MKV" and "clip.mkv"
 * resolve the same way.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Defines extra MIME types and helper methods.
 */
public class MimeTypes {

    /**
     * Consulted only when the platform table has no entry; it holds just the mkv mapping.
     */
    public static final Map<String, String> mimeTypes = ImmutableMap.of("mkv", "video/x-matroska");


    @Nullable
    private static String extensionOf(String url) {
        int extensionLength = -1;
        int extensionLowercaseIndex = url.lastIndexOf('.');
        // No dot, or a dot as the last character, yields null; "a.tar.gz" yields "gz".
        if (extensionLowercaseIndex >= 0 && extensionLowercaseIndex != (url.length() - 1)) {
            extensionLength = extensionLowercaseIndex + 1;
            return url.substring(extensionLength);
        }

        return null;
    }

    @Nullable
    public static String getMimeType(String url) {
        String extension = MimeTypes.extensionOf(url);
        if (extension == null)
            return null;

        String mimeTypeEx = extension.toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeEx);

        if (mimeType == null)
            mimeType = mimeTypes.get(mimeTypeEx);

        return mimeType;
    }

    public static boolean isVideoMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}

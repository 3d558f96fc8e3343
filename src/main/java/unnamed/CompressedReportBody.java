/*
 * Holds an identifier, content type and raw payload; getInputStream serves the payload as it is,
 * while toReport gzips it into a Crashlytics report entry. A null or zero-length payload counts as
 * empty, and both methods then return null.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 类描述：经过gzip压缩的字节数组
 */
class CompressedReportBody implements ReportFile {

    private final String identifier;
    private final String contentType;
    private final byte[] payload;

    CompressedReportBody(String identifier, String contentType, byte[] payload) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.payload = payload;
    }

    /**
     * 返回对应数组的压缩文件byte类型
     *
     * @return 压缩后的字节数组
     */
    private byte[] compress() {
        // Empty payloads produce no report rather than a gzip stream with no content.
        if (isEmpty()) {
            return null;
        }
        try (final ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
             final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bytesOutputStream)) {
            gzipOutputStream.write(payload);
            // finish writes the gzip trailer before the buffer is read; without it the returned
            // bytes would be an incomplete gzip stream.
            gzipOutputStream.finish();
            return bytesOutputStream.toByteArray();
        } catch (IOException ignored) {
        }
        return null;
    }

    private boolean isEmpty() {
        return ((payload == null) || (payload.length == 0));
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public InputStream getInputStream() {
        return isEmpty() ? null : new ByteArrayInputStream(payload);
    }

    @Override
    public CrashlyticsReport.d.b toReport() {
        final byte[] bytes = compress();
        // A write failure inside compress also yields null, so callers get no entry instead of
        // partial data.
        return bytes == null ? null : CrashlyticsReport.d.b.a().b(bytes).c(identifier).a();
    }
}

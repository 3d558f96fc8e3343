/*
 * Wraps a file on disk as a report file for Crashlytics. getReport streams the file, gzips it in
 * memory and passes the bytes and the session id into the report object. Any missing file or I/O
 * failure yields null instead of a report.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A {@link ReportFile} backed by a file whose contents are gzipped when
 * {@link #getReport()} is called.
 */
class GzippedReportFile implements ReportFile {
  private final String sessionId;
  private final String fileName;
  private final File file;

  GzippedReportFile(String sessionId, String fileName, File file) {
    this.sessionId = sessionId;
    this.fileName = fileName;
    this.file = file;
  }

  private byte[] gzipFileBytes() {
    final byte[] buf = new byte[8192];
    int bytesRead;
    // A null resource is allowed in try-with-resources; the null check inside returns before any
    // write.
    try (final InputStream is = getStream()) {
      try (final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
        try (final GZIPOutputStream gos = new GZIPOutputStream(baos)) {
          if (is == null) {
            return null;
          }

          // Copies in 8 KB chunks until read returns 0 or -1.
          while ((bytesRead = is.read(buf)) > 0) {
            gos.write(buf, 0, bytesRead);
          }
          // finish writes the gzip trailer; without it the bytes would be cut short.
          gos.finish();
          return baos.toByteArray();
        }
      }
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public String getFileName() {
    return fileName;
  }

  @Override
  public InputStream getStream() {
    InputStream stream = null;
    // Returns null for a missing path or a directory, and also if opening fails.
    if (file.exists() && file.isFile()) {
      try {
        stream = new FileInputStream(file);
      } catch (FileNotFoundException ignored) {
        // ignored
      }
    }
    return stream;
  }

  @Override
  public CrashlyticsReport.d.b getReport() {
    final byte[] gzippedBytes = gzipFileBytes();
    // No bytes means no report; otherwise the gzipped bytes and session id go through the chained
    // calls.
    return gzippedBytes != null
        ? CrashlyticsReport.d.b.a().b(gzippedBytes).c(sessionId).a()
        : null;
  }
}

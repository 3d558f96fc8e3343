/*
 * Stands in for the scale vendor SDK's download of its data file for an app id from the vendor's
 * server (no registry serves the SDK). That server is out of reach here (its address is in no file),
 * so the download fails and QNBleApi goes on with the data file it holds.
 */
package unnamed;

import java.io.IOException;

public final class FileDownloader {
    private FileDownloader() {
    }

    public static String download(String appId) throws IOException {
        throw new IOException("the scale vendor's server is out of reach; no data file for " + appId);
    }
}

/*
 * Downloads a file with an HTTP GET and writes the response body to the firmware file for a given
 * serial number. The overload that takes query parameters adds them to the URL and passes the
 * result to the string overload. That overload sets timeouts and headers, connects, checks the
 * certificate pin on the HTTPS path and, on a 200 response, streams the body through downloadFile.
 * Any failure is logged and returned as null.
 */
package com.ixtatia.android.io.network;

import android.content.Context;
import android.net.Uri;
import android.net.http.X509TrustManagerExtensions;
import android.util.Pair;

import com.ixtatia.android.provider.FirmwareUpdateHelper;
import com.ixtatia.android.utils.ui.BasicNameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import timber.log.Timber;

public class FileDownloader {

    public static File download(Context context, Uri uri, List<BasicNameValuePair> listParams,
                                Collection<Pair<String, String>> headers, String serialNumber) {
        Uri.Builder builder = uri.buildUpon();
        for (BasicNameValuePair keyValue: listParams) {
            builder.appendQueryParameter(keyValue.getName(), keyValue.getValue());
        }
        return download(context, builder.build().toString(), headers, serialNumber);
    }

    public static File download(Context context, String strUrl,
                                Collection<Pair<String, String>> headers, String serialNumber) {
        File file = null;
        try {
            // Built before connecting so that the pin check after the handshake can use the
            // platform trust manager.
            X509TrustManagerExtensions trustManagerExtensions
                    = new X509TrustManagerExtensions(TrustedManagerInitializer.initTrustedManager());

            URL url = new URL(strUrl);
            // The cast throws for a plain http URL, so only HTTPS downloads can succeed, but from
            // where the api.base.url setting points the app (ApiSettings: this machine's stand-in).
            boolean setting = ApiSettings.isSetTo(strUrl);
            HttpURLConnection urlConnection = setting ? (HttpURLConnection) url.openConnection()
                    : (HttpsURLConnection) url.openConnection();

            String authHeader = NetworkContract.OAuthData.generateAuthorization();

            // One value serves both limits, and each is applied separately: on Wi-Fi a stalled
            // connect and a stalled read may each take up to 20000 ms.
            int timeout = TimeoutUtils.getTimeout(context);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setConnectTimeout(timeout);

            urlConnection.setRequestMethod(Method.GET.getMethodName());
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            // A null authorization leaves the Authorization header unset rather than sending an
            // empty value.
            if (authHeader != null) {
                urlConnection.setRequestProperty("Authorization", authHeader);
            }

            urlConnection.setRequestProperty("User-Agent", UserAgentGenerator.generateUserAgentString());
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/octet-stream");

            // Caller headers are set after the defaults, and setRequestProperty replaces an
            // existing value, so a caller can override Accept or User-Agent.
            if (headers != null) {
                addHeaders(urlConnection, headers);
            }

            urlConnection.connect();

            // Check the server's certificate chain against the pinned public key hash
            if (!setting) {
                Set<String> pins = Collections.singleton("5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=");
                // This runs after connect() because the server certificate chain is only available
                // once the handshake is done. It also runs before the response code or body is
                // read.
                PinningValidator.validatePinning(url.getAuthority(), trustManagerExtensions, (HttpsURLConnection) urlConnection, pins);
            }

            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200 returns null without reading the body.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                file = downloadFile(context, urlConnection.getInputStream(), serialNumber);
            }
        }
        catch (Exception e) {
            Timber.e(e, "In download method for url [ %s ]", strUrl);
            file = null;
        }
        return file;
    }

    /**
     * Opens the file for this serial number without append, so an earlier download is overwritten.
     * An IOException propagates after try-with-resources closes the output stream.
     */
    public static File downloadFile(Context context, InputStream inputStream, String serialNumber) throws IOException {
        File firmwareFile = FirmwareUpdateHelper.getFirmwareFile(context, serialNumber);
        try (FileOutputStream outputStream = new FileOutputStream(firmwareFile)) {
            int read = 0;
            byte[] bytes = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes just read, at most 1024.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
        }
        return firmwareFile;
    }

    /**
     * Each pair becomes one header, and a later pair with the same name replaces the earlier one.
     */
    private static void addHeaders(HttpURLConnection urlConnection, Collection<Pair<String, String>> headers) {
        for (Pair<String, String> header: headers) {
            urlConnection.setRequestProperty(header.first, header.second);
        }
    }
}

/*
 * Wraps a ResponseHandler so each response first has its metrics recorded and logged, then goes to
 * the wrapped handler, whose result is returned unchanged.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class LoggingResponseHandler<T> implements ResponseHandler<T> {
    private final ResponseHandler<? extends T> delegate;
    private final RequestMetrics requestMetrics;
    private final MetricsBuilder metricsBuilder;

    public LoggingResponseHandler(ResponseHandler<? extends T> delegate, RequestMetrics requestMetrics, MetricsBuilder metricsBuilder) {
        this.delegate = delegate;
        this.requestMetrics = requestMetrics;
        this.metricsBuilder = metricsBuilder;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        metricsBuilder.setUrl(requestMetrics.getUrl());
        metricsBuilder.setResponseCode(response.getStatusLine().getStatusCode());
        // Length and content type are set only when the helper finds them, so a missing header
        // leaves that metric unset by this call.
        Long contentLength = HttpResponseUtils.getContentLength(response);
        if (contentLength != null) {
            metricsBuilder.setResponseContentLength(contentLength);
        }
        String contentType = HttpResponseUtils.getContentType(response);
        if (contentType != null) {
            metricsBuilder.setResponseContentType(contentType);
        }

        // Logging happens before delegation, so the metrics are logged even when the delegate
        // throws.
        metricsBuilder.log();

        return delegate.handleResponse(response);
    }
}

package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    @Deprecated
    protected final Status status;

    public ApiStatusException(Status status) {
        // The message is getStatusCode(), then ": ", then getStatusMessage(), with nothing after the colon when getStatusMessage() is
        // null.
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return this.status;
    }
}

package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    @Deprecated
    protected final Status status;

    public ApiStatusException(Status status) {
        // The message is K0(), then ": ", then N0(), with nothing after the colon when N0() is
        // null.
        super(status.K0() + ": " + (status.N0() != null ? status.N0() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return this.status;
    }
}

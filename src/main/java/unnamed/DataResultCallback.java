package unnamed;

/**
 * Declares a result handler plus a separate completion notification.
 */
public abstract interface DataResultCallback
        extends com.google.android.gms.common.api.a_2.f
{
    public abstract void onResult(ClientCallbackAidl callback);

    public abstract void onComplete();
}

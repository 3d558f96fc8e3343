/*
 * Callback that is also an Api.Client, with separate hooks for a ClientCallbackAidl result and for
 * completion.
 */
package unnamed;

public abstract interface DataResultCallback
        extends com.google.android.gms.common.api.Api.Client
{
    public abstract void onResult(ClientCallbackAidl callback);

    public abstract void onComplete();
}

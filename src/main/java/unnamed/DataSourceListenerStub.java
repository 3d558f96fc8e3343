/*
 * Binder stub base for the fitness data-source listener. Its asInterface turns an IBinder into a
 * DataSourceListener.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class DataSourceListenerStub extends BaseBinderStub
    implements DataSourceListener
{

    public static DataSourceListener asInterface(IBinder ibinder)
    {
        // A null binder yields null rather than a proxy.
        if (ibinder == null)
        {
            return null;
        }
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.fitness.data.IDataSourceListener");
        // A binder from this process returns its local object directly. Any other binder is
        // wrapped in a DataSourceListenerProxy that marshals calls across processes.
        if (iinterface instanceof DataSourceListener)
        {
            return (DataSourceListener)iinterface;
        } else
        {
            return new DataSourceListenerProxy(ibinder);
        }
    }

    protected DataSourceListenerStub()
    {
        super(null);
    }
}

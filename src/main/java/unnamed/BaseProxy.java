/*
 * Binder client helper that wraps a remote IBinder and its interface descriptor. Subclasses get a
 * request parcel from obtainRequestParcel, fill it, then send it through one of three transact
 * variants. The variants differ in whether a reply is read and who recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy
    implements IInterface
{
    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder ibinder, String s)
    {
        remote = ibinder;
        descriptor = s;
    }

    /**
     * The request parcel is always recycled here. On success the reply is returned and the caller
     * owns it and must recycle it. On a RuntimeException the reply is recycled before rethrowing.
     */
    protected final Parcel transactAndReadReply(int i, Parcel parcel)
        throws RemoteException
    {
        Parcel parcel1 = Parcel.obtain();
        try
        {
            remote.transact(i, parcel, parcel1, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            parcel1.readException();
        }
        catch (RuntimeException e)
        {
            parcel1.recycle();
            throw e;
        }
        finally
        {
            parcel.recycle();
        }
        return parcel1;
    }

    protected final void transact(int i, Parcel parcel)
        throws RemoteException
    {
        Parcel parcel1 = Parcel.obtain();
        try
        {
            remote.transact(i, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel.recycle();
            parcel1.recycle();
        }
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait for the remote side, so there is no
     * reply parcel to read or recycle.
     */
    protected final void transactOneway(int i, Parcel parcel)
        throws RemoteException
    {
        try
        {
            remote.transact(i, parcel, null, 1);
        }
        finally
        {
            parcel.recycle();
        }
    }

    protected final Parcel obtainRequestParcel()
    {
        Parcel parcel = Parcel.obtain();
        // Writing the descriptor first lets the receiving stub check that the request targets its
        // interface.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}

// Replaces the install-referrer library's service interface: the Play Store's referrer service as
// the client reads it through its binder.
package referrerservice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IGetInstallReferrerService {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    public static final int GET_INSTALL_REFERRER = IBinder.FIRST_CALL_TRANSACTION;
    private final IBinder binder;

    public IGetInstallReferrerService(IBinder binder) {
        this.binder = binder;
    }

    /** Asks the service for the install details of a package; the referrer is under "install_referrer". */
    public Bundle getInstallReferrer(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            Bundle request = new Bundle();
            request.putString("package_name", packageName);
            data.writeBundle(request);
            binder.transact(GET_INSTALL_REFERRER, data, reply, 0);
            reply.readException();
            return reply.readBundle(getClass().getClassLoader());
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

// Replaces the install-referrer library's client: its connection state to the Play Store's
// referrer service.
package referrer;

import android.content.Context;
import android.os.RemoteException;

import referrerservice.IGetInstallReferrerService;

public final class InstallReferrerClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public Context context;
    public IGetInstallReferrerService service;
    public ReferrerConnectionListener connection;

    public String getInstallReferrer() throws RemoteException {
        return service.getInstallReferrer(context.getPackageName()).getString("install_referrer");
    }

    public void endConnection() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        state = 3;
    }
}

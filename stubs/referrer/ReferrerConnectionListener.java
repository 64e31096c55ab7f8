// Replaces the install-referrer library's service connection: hands the bound service to the
// client and reports to the app's listener.
package referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.measurement.InstallReferrerListener;

import referrerservice.IGetInstallReferrerService;

public final class ReferrerConnectionListener implements ServiceConnection {
    private final InstallReferrerClient client;
    private final InstallReferrerListener listener;

    /** The 0 is the only kind of connection there is. */
    public ReferrerConnectionListener(InstallReferrerClient client, int kind, InstallReferrerListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = new IGetInstallReferrerService(binder);
        client.state = 2;
        listener.onInstallReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.state = 0;
    }
}

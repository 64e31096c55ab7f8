// Stand-in for the Play Store's install-referrer service, which can't be had here: a binder that
// answers every request with the referrer it is given.
package playstore;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import referrerservice.IGetInstallReferrerService;

public final class PlayStoreReferrerService extends Binder {
    private final String referrer;

    public PlayStoreReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != IGetInstallReferrerService.GET_INSTALL_REFERRER) {
            return false;
        }
        data.enforceInterface(IGetInstallReferrerService.DESCRIPTOR);
        data.readBundle(getClass().getClassLoader());
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        reply.writeNoException();
        reply.writeBundle(answer);
        return true;
    }
}

package listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key, so the dialog stays.
 */
public final class BackKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

// Replaces AppCompat's AlertDialog.
package compat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class AlertDialogWrapper extends Dialog {
    public final AlertController controller = new AlertController(this);

    public AlertDialogWrapper(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.installContent();
    }
}

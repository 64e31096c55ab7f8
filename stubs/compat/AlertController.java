// Replaces AppCompat's AlertController: lays out the dialog's message or custom view and its
// positive button.
package compat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the content of AlertDialogWrapper; unlike AppCompat, which shows a custom view below the
 * message, a set view here replaces the message, and negative or neutral buttons are never laid
 * out.
 */
public final class AlertController {
    private final AlertDialogWrapper dialog;
    public CharSequence message;
    public TextView messageView;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public Message positiveButtonMessage;
    /** Calls the button listener a message carries, with the button's number, then dismisses. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
            dialog.dismiss();
        }
    };

    AlertController(AlertDialogWrapper dialog) {
        this.dialog = dialog;
    }

    void installContent() {
        Context context = dialog.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (view != null) {
            layout.addView(view);
        } else {
            messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
        }
        if (positiveButtonText != null) {
            Button button = new Button(context);
            button.setText(positiveButtonText);
            button.setOnClickListener(v -> Message.obtain(positiveButtonMessage).sendToTarget());
            layout.addView(button);
        }
        dialog.setContentView(layout);
    }
}

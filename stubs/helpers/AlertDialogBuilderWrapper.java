// Replaces AppCompat's AlertDialog.Builder.
package helpers;

import android.content.Context;

import compat.AlertDialogWrapper;

import database.DatabaseConfig;

/**
 * create copies only the custom view, while AppCompat's builder applies every param it holds.
 */
public final class AlertDialogBuilderWrapper {
    private final Context context;
    public final DatabaseConfig params = new DatabaseConfig();

    public AlertDialogBuilderWrapper(Context context) {
        this.context = context;
    }

    public AlertDialogWrapper create() {
        AlertDialogWrapper dialog = new AlertDialogWrapper(context);
        dialog.controller.view = params.view;
        return dialog;
    }
}

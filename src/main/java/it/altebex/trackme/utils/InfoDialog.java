/*
 * Shows a title and message in an AlertDialog themed with MyAlertDialogStyle, with a single OK
 * button that closes it.
 */
package it.altebex.trackme.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import it.altebex.trackme.R;

public class InfoDialog {

    private String title;
    private String message;

    /**
     * Leaves title and message null, so the dialog is built without them.
     */
    public InfoDialog() {
    }

    public InfoDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Pass {@link Activity} to get correct theme for AlertDialog
     */
    public void show(Context context, Activity activity) {
        // Only the activity is given to the builder, so the dialog takes that activity's theme;
        // the context argument is not read.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            // Closing is the only action, so OK simply dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}

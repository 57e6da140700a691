/*
 * Records the current error in one shared instance and shows it as a dialog. Callers call
 * setError, check hasError, and then call showErrorDialog, which picks the title and message from
 * the error, offers Exit and Retry, and resets the error to NONE. Exit finishes the activity;
 * Retry calls onContentChanged on the given loader so it loads its content again.
 */
package com.callator.firetv.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Loader;
import android.widget.Button;

import com.callator.firetv.R;

public class ErrorHandler {

    private static ErrorHandler instance = null;

    public static synchronized ErrorHandler getInstance(){
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }

    public enum Error {
        NONE,
        NETWORK,
        SERVER
    }

    public void showErrorDialog(Activity activity, Loader loader) {
        String title = "";
        String message = "";

        switch (error) {
            case NETWORK:
                title = activity.getString(R.string.title_network_error);
                message = activity.getString(R.string.message_network_error);
                break;
            case SERVER:
                title = activity.getString(R.string.title_server_error);
                message = activity.getString(R.string.message_server_error);
                break;
            // NONE leaves both the title and the message empty, so the dialog still shows with
            // only its buttons.
            case NONE:
                break;
        }

        // Custom error dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.button_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Close the activity on positive button pressed
                        activity.finishAfterTransition();
                    }
                })
                .setNegativeButton(R.string.button_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reload the content
                        loader.onContentChanged();
                    }
                });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button negButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Focus goes to Retry so that a select press on the remote retries by default.
                negButton.requestFocus();
            }
        });
        alertDialog.show();
        // The error is reset as soon as the dialog is shown, not when a button is pressed, so
        // hasError turns false while the dialog is still open.
        resetError();
    }

    /**
     * This field is shared across callers and is read by showErrorDialog and hasError.
     */
    private Error error = Error.NONE;

    public void setError(Error error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != Error.NONE;
    }

    private void resetError() {
        this.error = Error.NONE;
    }

}

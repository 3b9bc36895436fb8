/*
 * Builds and shows AlertDialog and ProgressDialog windows for the app, and starts the firmware
 * download and upload flows once the user confirms. The public alert overloads build their dialogs
 * directly. The firmware prompts go through a private builder that leaves out empty parts and
 * turns the chosen button into a call on an AlertCallBack. Every method shows its dialog at once,
 * so it must run where a window can be shown, normally on the main thread with an Activity
 * context.
 */
package com.dorrevex.carcam.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevex.carcam.R;

public class DialogUtil {
    public static void showAlertDialog(Context context, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog can't be cancelled, so the back key won't close it and only the OK button
        // dismisses it; OK itself runs no code.
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    /**
     * Shows Cancel and Download buttons. Both listeners call callBack without a null check, so a
     * caller must pass a non-null callback.
     */
    public static void showAlertDialog(Context context, String title, String msg, AlertCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                callBack.cancel();
            }
        }).setPositiveButton(context.getString(R.string.download), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                callBack.confirm();
            }
        });

        builder.create().show();
    }

    /**
     * Offers an OK button only; callBack may be null, in which case OK just closes the dialog.
     */
    public static void showAlertDialog(String message, Context context, final AlertCallBack callBack) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        if (callBack != null) {

                            callBack.confirm();
                        }
                    }
                });
        builder.create().show();

    }


    /**
     * Core builder behind both firmware prompts: an empty or null title or message is left out. An
     * empty cancel label means there is no negative button and the dialog can't be cancelled, so
     * only the confirm button closes it.
     */
    private static AlertDialog showAlertDialog(Context context, String title, String msg, String cancel, String confirm, View view, final AlertCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (TextUtils.isEmpty(cancel)) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callBack != null) {
                        callBack.cancel();
                    }
                }
            });
        }
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (callBack != null) {
                    callBack.confirm();
                }
            }
        });

        if (view != null) {
            builder.setView(view);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show() throws BadTokenException when the context's window is gone, for example when the
        // activity is finishing; it is logged instead of crashing the app.
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            LogUtils.e("BadTokenException", ex.getMessage());
        }

        Window window = alertDialog.getWindow();
        // Clearing these two flags lets a custom view inside the dialog take focus and the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return alertDialog;
    }

    private static void showAlertDialog(Context context, String title, String msg, String cancel, String confirm, final AlertCallBack callBack) {
        showAlertDialog(context, title, msg, cancel, confirm, null, callBack);
    }

    /**
     * The bar runs from 0 to 100, so callers pass a percentage. With a null listener there is no
     * button, and since the dialog can't be cancelled, the caller must dismiss it.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, DialogInterface.OnClickListener cancel) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(title);
        if (cancel != null) {
            // The cancel action is placed in the positive button slot but uses the Cancel label.
            progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.cancel), cancel);
        }
        progressDialog.setMax(100);
        progressDialog.show();
        return progressDialog;
    }

    public static void showDialogUpdateFirmware(final Context context, String downloadUrl, String newVersion, String firmwareName) {
        String message = context.getString(R.string.firmware_update_message);
        // The version goes on its own line below the fixed text, for example the message text, a
        // line break, then "2.1".
        message += "\n" + newVersion;
        showAlertDialog(context, context.getString(R.string.update_firmware), message, context.getString(R.string.cancel), context.getString(R.string.ok),
                new AlertCallBack() {
                    @Override
                    public void confirm() {
                        // Confirm starts the download of downloadUrl, saved under firmwareName;
                        // Cancel does nothing.
                        FirmwareUpdateUtil.downloadNewFirmware(context, downloadUrl, firmwareName);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Confirm uploads the file named firmwareName to the camera; Cancel is passed on to callBack
     * only when one is given.
     */
    public static void showDialogUploadFirmware(final Context context, final String firmwareName, final AlertCallBack callBack) {
        showAlertDialog(context, context.getString(R.string.upgrade_firmware), context.getString(R.string.firmware_upload_tips), context.getString(R.string.cancel), context.getString(R.string.ok), new AlertCallBack() {
            @Override
            public void confirm() {
                FirmwareUpdateUtil.uploadNewFirmwareToCamera(context, firmwareName);
            }

            @Override
            public void cancel() {
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
    }

}

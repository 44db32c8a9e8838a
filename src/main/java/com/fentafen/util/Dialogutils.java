/*
 * Builds ProgressDialog instances with a given message. None is shown here, so callers must call
 * show() and later dismiss the dialog.
 */
package com.fentafen.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Dialogutils {
    public static ProgressDialog CreateDialog(Context ctx, String message) {
        ProgressDialog mProgressDialog = new ProgressDialog(ctx);
        // Cancelability is left at the ProgressDialog default.
        mProgressDialog.setMessage(message);
        return mProgressDialog;
    }

    public static ProgressDialog CreateCustomerLoginDialog(Context ctx, String message) {
        ProgressDialog mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(message);
        // Explicitly cancelable, so the back key can dismiss it; this setup is identical to
        // CreateUpLoadImageDialog.
        mProgressDialog.setCancelable(true);
        return mProgressDialog;
    }

    public static ProgressDialog CreateUpLoadImageDialog(Context ctx, String message) {
        ProgressDialog mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(true);
        return mProgressDialog;
    }
}

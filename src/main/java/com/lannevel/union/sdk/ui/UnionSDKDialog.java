/*
 * The confirmation dialog that a download ad's title tap opens: it names the app and offers cancel
 * and download, each of which dismisses it and reaches the listener.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds the dialog on the current activity, where there is one, and leaves it unshown.
     */
    public static Dialog showDownloadSureDialog(Context ctx, final OnDownloadDialogBtnClickListener listener,
                                                UnionDrawVideoAd.AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        final Dialog dialog = new Dialog(activity != null ? activity : ctx);
        dialog.setContentView(R.layout.dialog_download_sure);
        String appName = TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
        ((TextView) dialog.findViewById(R.id.tv_download_title))
                .setText(ctx.getString(R.string.download_sure_title, appName));
        dialog.findViewById(R.id.btn_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.findViewById(R.id.btn_download_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDownload();
            }
        });
        return dialog;
    }
}

/*
 * Handles camera firmware: reads an XML version file from a server, downloads the firmware into
 * the app directory, and uploads it to the camera over HTTP using OkHttpUtils. After a successful
 * upload it asks the camera to restart. Download and upload share one local file,
 * ToolUtil.getAppDir() plus firmwareName, so the download must finish before the upload finds it.
 * Results and errors go to the user as dialogs.
 */
package com.dorrevex.carcam.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrevex.camkit.Constant;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CallBack;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.FirmwareVersion;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FirmwareUpdateUtil {

    /**
     * Sends the local firmware file as the multipart field "file". Once the camera responds, the
     * local copy is deleted and a restart command is sent.
     */
    public static void uploadNewFirmwareToCamera(final Context context, final String firmwareName) {

        final ProgressDialog progressDialog = DialogUtil.showProgressDialog(context, context.getString(R.string.upload_firmware), null);

        OkHttpUtils.post()
                .addFile("file", firmwareName, new File(ToolUtil.getAppDir(), firmwareName))
                .url(WifiCommandConstant.UPDATE_FIRMWARE_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        DialogUtil.showAlertDialog(context, context.getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("upload", response);
                        progressDialog.dismiss();
                        new File(ToolUtil.getAppDir(), firmwareName).delete();
                        CommandSendTools.restartCamera(new CommandCallBack<ResponseData>() {
                            @Override
                            public void onError(String msg, int code) {

                                DialogUtil.showAlertDialog(context, context.getString(R.string.un_support_system_reboot));
                            }

                            @Override
                            public void onSuccess(ResponseData data, int code) {

                                // A CMD_NOTFOUND status means the camera has no restart command,
                                // so the user is told the reboot isn't supported.
                                if (data.getStatus() == Constant.ErrorStatus.CMD_NOTFOUND.getValue()) {

                                    DialogUtil.showAlertDialog(context, context.getString(R.string.un_support_system_reboot));
                                } else {
                                    DialogUtil.showAlertDialog(context, context.getString(R.string.restarting));

                                }
                            }
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils.e("upload", progress + "/" + total);
                        // progress is a fraction of the transfer: with progress 0.5 and total
                        // 10485760 bytes, the bar shows 50 and the text reads "5.00M/10.00M".
                        progressDialog.setProgress((int) (progress * 100));
                        progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", (progress * total) / 1024 / 1024, 1f * total / 1024 / 1024));
                    }
                });
    }

    /**
     * The request is tagged with its URL and kept in call so the dialog's cancel button can stop
     * it.
     */
    public static void downloadNewFirmware(final Context context, String url, final String firmwareName) {
        final RequestCall call = OkHttpUtils.get().url(url).tag(url).build();
        final ProgressDialog progressDialog = DialogUtil.showProgressDialog(context, context.getString(R.string.download_firmware), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.e("cancel", "canceled");
                call.cancel();
                // Cancelling also deletes the partly written file, so a later upload can't send an
                // incomplete image.
                new File(ToolUtil.getAppDir(), firmwareName).delete();
            }
        });
        // FileCallBack writes the body to the app directory under firmwareName, the same path that
        // uploadNewFirmwareToCamera reads.
        call.execute(new FileCallBack(ToolUtil.getAppDir().getAbsolutePath(), firmwareName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("Error", e.getMessage());
                progressDialog.dismiss();
                DialogUtil.showAlertDialog(context, context.getString(R.string.firmware_download_failed));
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                LogUtils.e("download", progress + "/" + total);
                // Same fraction-to-percentage and megabyte display as in the upload progress.
                progressDialog.setProgress((int) (progress * 100));
                progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", (progress * total) / 1024 / 1024, 1f * total / 1024 / 1024));
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtils.e("download", "ok");
                progressDialog.dismiss();
                DialogUtil.showAlertDialog(context, context.getString(R.string.firmware_download_success));

            }
        });

    }


    /**
     * Fetches the version XML and maps Version to the version, FilePath to the download URL and
     * CheckMethord to the description. Other tags are ignored.
     */
    public static void checkNewFirmware(String url, final CallBack<FirmwareVersion> callBack) {

        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("version", response);
                        if (response != null) {
                            FirmwareVersion version = new FirmwareVersion();
                            String name = null;
                            try {
                                XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
                                fac.setNamespaceAware(true);
                                XmlPullParser parser = fac.newPullParser();
                                parser.setInput(new StringReader(response));
                                int eventtype = parser.getEventType();
                                // Walks through every parse event until the end of the document.
                                // Only start tags are acted on; nextText reads a tag's text and
                                // stops on its end tag, which parser.next() then moves past.
                                while (eventtype != XmlPullParser.END_DOCUMENT) {
                                    switch (eventtype) {
                                        case XmlPullParser.START_TAG:
                                            name = parser.getName();
                                            if ("Version".equals(name)) {
                                                version.setVersion(parser.nextText());
                                            } else if ("FilePath".equals(name)) {
                                                version.setDownloadUrl(parser.nextText());
                                            } else if ("CheckMethord".equals(name)) {
                                                version.setDescribe(parser.nextText());
                                            }
                                            break;
                                        case XmlPullParser.END_TAG:
                                            break;
                                        default:
                                            break;
                                    }
                                    eventtype = parser.next();
                                }
                                // onSuccess runs even when none of the three tags appear, leaving
                                // those fields of version unset.
                                callBack.onSuccess(version);
                            } catch (XmlPullParserException e) {
                                callBack.onError(e);
                            } catch (IOException e) {

                                callBack.onError(e);
                            }
                        } else {
                            // A null body is reported as an error rather than passing an empty
                            // version on.
                            callBack.onError(new NullPointerException("server no response"));
                        }
                    }
                });
    }
}

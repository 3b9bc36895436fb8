/*
 * Runs the home screen of the camera app. On start it asks for storage permission and shows a
 * policy agreement dialog, and it closes the activity if the user declines. Tapping connect runs a
 * chain of camera commands, and each one starts only from the previous one's success callback:
 * remove the last user, set the camera clock, read the firmware version, then read the memory card
 * status. Each error callback in the chain opens the guide screen. A full pass opens a card format
 * dialog, a firmware upload dialog or the live view, and a side drawer links to local files, help
 * and the agreement pages.
 */
package com.dorrevex.carcam.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.policylib.Policy;
import com.dorrevex.camkit.utils.LogUtils;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CallBack;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.FirmwareVersion;
import com.dorrevex.carcam.ui.builder.TitleBuilder;
import com.dorrevex.carcam.util.AlertCallBack;
import com.dorrevex.carcam.util.DialogUtil;
import com.dorrevex.carcam.util.FirmwareUpdateUtil;
import com.dorrevex.carcam.util.SharedPreferencesUtils;
import com.dorrevex.carcam.util.ToolUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeActivity extends BaseActivity implements Policy.RuleListener {
    /**
     * Set from each successful card status reply. It is static, so it outlives this activity and
     * any class can read the latest card state.
     */
    public static boolean isCardInserted;
    public static boolean isSensor2Insert;
    /**
     * Firmware string last reported by the camera in getFirmware. It is also saved to shared
     * preferences under FIRMWARE_VERSION, and the server comparison reads the saved copy, not this
     * field.
     */
    public static String firmwareVersion;
    public static final String FIRMWARE_VERSION = "firmware_version";
    private final String TAG = "xxx";
    private DrawerLayout drawerLayout;
    /**
     * Agreement summary text shown in the policy dialog that initRule opens.
     */
    private String text =
            "请你务必审慎阅读、充分理解 服务协议 和 隐私政策"
                    + " 各条款,包括但不限于:为了向你提供视频预览，下载等服务,我们需要收集你的设备信息、操作日志等个人信息。"
                    + "你可以在“设置中查看、变更、删除个人信息并管理你的授权你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意,请点击同意升始接受我们的服务。";
    private ImageView banner;
    private String date;
    private String time;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    long exitTime;
    /**
     * File name looked for in the app directory by isNeedUpdateFirmware, and passed to both
     * firmware dialogs.
     */
    private String firmwareName = "FWDS276G.bin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));
        initView();
        // The permission request does not wait for an answer; the policy dialog below opens
        // whatever the user chooses.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
        initRule();

    }

    /**
     * 获取当前日期和时间
     */
    private void getDateAndTime() {
        // The '#' in the pattern is a literal separator, so one formatted string splits into the
        // yyyy-MM-dd date part and the HH:mm:ss time part that the camera command takes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");
        String timeStamp = format.format(new Date());
        // If the split throws, date and time keep their previous values, which are null before the
        // first call.
        try {
            date = timeStamp.split("#")[0];
            time = timeStamp.split("#")[1];
            if (TextUtils.isEmpty(date)) {
                if (TextUtils.isEmpty(time)) {

                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 设置相机时间成功则检查固件版本
     */
    private void syncTime() {
        // The date and time fields must be refreshed before the command below reads them.
        getDateAndTime();
        // A clock error ends the chain at the guide screen. On success the chain moves on to
        // reading the firmware, and the progress dialog stays up until that step answers.
        CommandSendTools.setDateAndTime(date, time, new CommandCallBack() {
            @Override
            public void onError(final String info, int type) {
                dismissDialog();
                startGuideActivity();
            }

            @Override
            public void onSuccess(Object mResponseData, int type) {
                getFirmware();
            }
        });

    }


    private void initRule() {
        // The activity is its own listener, so the agreement answer arrives in rule and taps on
        // the two links arrive in oneClick and twoClick.
        Policy.getInstance().showRuleDialog(this,
                "用户协议和隐私政策概要", text, R.color.link, HomeActivity.this);
    }


    @Override
    public void rule(boolean isAgree) {
        // Declining closes the home screen; agreeing changes nothing here.
        if (!isAgree) {
            finish();
        }
    }

    @Override
    public void oneClick() {
        // Opens the same user agreement page, with privateRule false, that the drawer agreement
        // item opens through goToUserUrl.
        final Intent intent = new Intent(HomeActivity.this, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "file:////android_asset/userRule.html");
        startActivity(intent);
    }

    @Override
    public void twoClick() {
        // Opens the privacy page with privateRule true, matching the drawer privacy item.
        final Intent intent = new Intent(HomeActivity.this, RuleActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "file:////android_asset/privateRule.html");
        startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        new TitleBuilder(this).setLogo(R.drawable.papgo_log).build();
        // The activity is the click listener, and onClick dispatches by view id.
        findViewById(R.id.home_connect_device).setOnClickListener(this);
        this.initBanner();
        setupDrawerLayout();

    }


    /**
     * 初始化 首页图片
     */
    private void initBanner() {
        banner = findViewById(R.id.banner);
        // Loads the bundled home image at full ARGB_8888 colour depth.
        Picasso.with(this).load(R.drawable.home_image).config(Bitmap.Config.ARGB_8888).into(banner);
    }

    /**
     * Opens RuleActivity with the page URL and a flag that says whether it is the privacy page.
     * Both drawer agreement items use it.
     */
    private void goToUserUrl(String url, boolean isPrivateUrl) {
        final Intent ruleIntent = new Intent(HomeActivity.this, RuleActivity.class);
        ruleIntent.putExtra("privateRule", isPrivateUrl);
        ruleIntent.putExtra("url", url);
        startActivity(ruleIntent);
    }

    /**
     * 初始化菜单目录
     */
    private void setupDrawerLayout() {
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView mNavigationView = findViewById(R.id.navigation_view);
        // A null tint keeps the menu icons in their own colours, and the items get a transparent
        // background.
        mNavigationView.setItemIconTintList(null);
        mNavigationView.setItemBackgroundResource(R.color.transparent);
        ///设置菜单项点击
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Only the home and local-video items close the drawer. The other items start a
                // screen with the drawer still open. Returning true marks every item as handled.
                switch (item.getItemId()) {
                    case R.id.drawer_home:
                        drawerLayout.closeDrawer(Gravity.START, false);
                        break;
                    case R.id.drawer_local_video:
                        drawerLayout.closeDrawer(Gravity.START, false);
                        // The drawer is closed without animation before the file list screen is
                        // opened through its static starter.
                        FileListActivity.startFileListActivity(HomeActivity.this, false, false);
                        break;
                    case R.id.drawer_manual:
                        startActivity(new Intent(HomeActivity.this, UserHelpActivity.class));
                        break;
                    case R.id.drawer_more:
                        goToUrl("http://www.vendor-site.example");
                        break;
                    case R.id.drawer_agreement:
                        goToUserUrl("file:////android_asset/userRule.html", false);
                        break;
                    case R.id.drawer_privacy:
                        goToUserUrl("file:////android_asset/privateRule.html", true);
                        break;

                }
                return true;
            }
        });
    }

    /**
     * 检查服务器固件版本
     */
    private void getServerFirmwareVersion() {
        // The progress dialog covers the network request and is hidden in both callbacks.
        showDialog();
        String filePath = "https://www.firmware-host.example/更新檔及程式/filedesc.xml";
        FirmwareUpdateUtil.checkNewFirmware(filePath, new CallBack<FirmwareVersion>() {
            @Override
            public void onSuccess(FirmwareVersion firmwareVersion) {
                firmwareVersion.setDownloadUrl("");
                dismissDialog();

                // Both versions go through getFirmwareVersionCode. A missing saved camera version
                // gives 0, so any server version that parses above 0 offers the update dialog.
                long serverFirmwareVersion = getFirmwareVersionCode(firmwareVersion.getVersion());
                long cameraFirmwareVersion = getFirmwareVersionCode(savedCameraFirmware());
                if (serverFirmwareVersion > cameraFirmwareVersion) {
                    DialogUtil.showDialogUpdateFirmware(HomeActivity.this, firmwareVersion.getDownloadUrl(), firmwareVersion.getDescribe(), firmwareName);
                } else {
                    DialogUtil.showAlertDialog(HomeActivity.this, getString(R.string.no_new_firmware));
                }
            }

            @Override
            public void onError(Exception e) {
                dismissDialog();
                LogUtils.e("getServerFirmwareVersion", e.getMessage());
                // A network failure logs the message and shows a generic network error alert.
                DialogUtil.showAlertDialog(HomeActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 跳转到指定链接
     */
    private void goToUrl(String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE lets any app that handles web links open the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(url);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 跳转至拨号界面
     */
    private void dialPhone(final String phoneNum) {
        // Confirmation dialog that shows the number. Only the positive button opens the dialer,
        // with the number prefilled through a tel: URI. ACTION_DIAL lets the user place the call,
        // so no call permission is involved.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.phone_number));
        builder.setMessage(phoneNum);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }
        });
        builder.show();

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. A press 1500 ms after the toast finishes the
        // activity; a press 2500 ms after it shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(HomeActivity.this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Connect starts the camera command chain, and the menu button opens the drawer from the
        // start edge.
        switch (v.getId()) {
            case R.id.home_connect_device:
                connectDevice();
                break;
            case R.id.ib_menu:
                drawerLayout.openDrawer(Gravity.START);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否需要更新固件
     */

    //固件升级
    private boolean isNeedUpdateFirmware() {
        // An update is offered only when a file named firmwareName already exists in the app
        // directory; no versions are compared here.
        return new File(ToolUtil.getAppDir(), firmwareName).exists();
    }

    //读取已保存的固件版本
    private String savedCameraFirmware() {
        // Returns the firmware string stored by getFirmware, or an empty string before any
        // successful read.
        return (String) SharedPreferencesUtils.get(HomeActivity.this, FIRMWARE_VERSION, "");
    }

    //版本号对比
    private long getFirmwareVersionCode(String firmwareVersion) {
        // Turns a string like V1.2.3B into 123. The trailing letter is dropped, the text up to and
        // including the last V is cut off, and the dots are removed before parsing.
        long versionCode = 0;
        // Null or empty input gives 0, which ranks below any parsed version.
        if (TextUtils.isEmpty(firmwareVersion)) {
            return versionCode;
        }
        String mTemp;
        // String.replace removes every B (or T) in the string, not only the final one.
        if (firmwareVersion.endsWith("B")) {
            mTemp = firmwareVersion.replace("B", "");
        } else if (firmwareVersion.endsWith("T")) {
            mTemp = firmwareVersion.replace("T", "");
        } else {
            mTemp = firmwareVersion;
        }

        // lastIndexOf returns -1 when there is no V, so parsing then starts at index 0 and covers
        // the whole string.
        int indexStart = mTemp.lastIndexOf("V") + 1;
        // Leftover letters or a number too large for a long make parseLong throw, and the result
        // is 0.
        try {
            String code = mTemp.substring(indexStart, mTemp.length()).replace(".", "");
            versionCode = Long.parseLong(code);
            Log.e("VersionCode", versionCode + "");
        } catch (Exception e) {
            return 0;
        }
        return versionCode;
    }

    /**
     * 跳转到引导页面
     */
    private void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
    }

    /**
     * 检查连接并去掉用户
     */
    private void connectDevice() {
        // The progress dialog stays up through the chain until a step fails or the firmware reply
        // arrives.
        showDialog(getString(R.string.search_camera));
        removeLastUser();
    }

    /**
     * 去掉用户
     */
    private void removeLastUser() {
        // The clock is set only after the camera accepts this command; an error ends the chain at
        // the guide screen.
        CommandSendTools.removeLastUser(new CommandCallBack<ResponseData>() {
            @Override
            public void onError(String info, int type) {
                dismissDialog();
                startGuideActivity();
            }

            @Override
            public void onSuccess(ResponseData mResponseData, int type) {
                syncTime();
            }
        });
    }


    /**
     * 调用SDK 接口获取固件版本
     */
    private void getFirmware() {
        CommandSendTools.getFirmwwareVersion(new CommandCallBack<ResponseData>() {
            @Override
            public void onError(String info, int type) {
                dismissDialog();
                startGuideActivity();
            }

            @Override
            public void onSuccess(ResponseData mResponseData, int type) {
                // The dialog is hidden on every reply, so the card status step runs without the
                // progress indicator.
                dismissDialog();
                // A null reply is handled like an error.
                if (mResponseData == null) {
                    startGuideActivity();
                    return;
                }
                if (mResponseData.isSuccess()) {
                    firmwareVersion = mResponseData.getStr();
                    // The version is saved, and the card status is read, only when the camera
                    // returns a non-empty string.
                    if (!TextUtils.isEmpty(firmwareVersion)) {
                        SharedPreferencesUtils.put(HomeActivity.this, FIRMWARE_VERSION, mResponseData.getStr());
                        getCardStatus();
                    }
                } else {
                    // A rejected command shows its status code and does not open the guide screen.
                    Toast.makeText(HomeActivity.this, "Error:" + mResponseData.getStatus(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 获取内存卡的状态  是否正常  或者  正在拔出  正在加载  未插入状态
     */
    private void getCardStatus() {
        CommandSendTools.getCardStatus(new CommandCallBack<ResponseData>() {
            @Override
            public void onError(String info, int type) {
                // getFirmware already hid the progress dialog before this step ran.
                startGuideActivity();
                Toast.makeText(HomeActivity.this, "Error:" + info, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ResponseData mResponseData, int type) {
                if (null != mResponseData && mResponseData.isSuccess()) {
                    // Only the value 1 means a card is inserted; this answer replaces the last one.
                    isCardInserted = WifiCommandConstant.CARD_INSERTED == mResponseData.getValue();
                    // An unknown or unformatted file system leads to the format prompt, and the
                    // firmware and live view checks are skipped in that case.
                    if (WifiCommandConstant.FS_UNKNOW_FORMAT == mResponseData.getValue() || WifiCommandConstant.FS_UNFORMATTED == mResponseData.getValue()) {
                        showFormatDialog();
                    } else {
                        // When a firmware file is present, the live view opens only if the user
                        // cancels the upload dialog.
                        if (isNeedUpdateFirmware()) {
                            DialogUtil.showDialogUploadFirmware(HomeActivity.this, firmwareName, new AlertCallBack() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {
                                    startActivity(new Intent(HomeActivity.this, LiveviewActivity.class));
                                }
                            });
                        } else {
                            startActivity(new Intent(HomeActivity.this, LiveviewActivity.class));
                        }
                    }
                } else {
                    startGuideActivity();
                    // A null reply puts an empty status in the toast text.
                    Toast.makeText(HomeActivity.this, "Error:" + (mResponseData == null ? "" : mResponseData.getStatus()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void showFormatDialog() {
        // runOnUiThread posts the dialog to the main thread, whichever thread this callback runs
        // on.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FormatMemoryWarningDialog dialog = new FormatMemoryWarningDialog(HomeActivity.this);
                dialog.setClicklistener(new FormatMemoryWarningDialog.ConfirmClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        formatMemory();
                    }

                    // Cancelling leaves the user on the home screen with the card unformatted.
                    @Override
                    public void doCancel() {

                    }
                });
                dialog.show();
            }
        });
    }

    private void formatMemory() {
        // Every outcome ends in an alert, and the user is not sent on to the live view afterwards.
        CommandSendTools.formatMemory(new CommandCallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData mResponseData, int type) {
                if (mResponseData.isSuccess()) {
                    DialogUtil.showAlertDialog(HomeActivity.this, getString(R.string.format_success));
                } else {
                    DialogUtil.showAlertDialog(HomeActivity.this, getString(R.string.format_failed));
                }
            }

            @Override
            public void onError(String info, int type) {
                DialogUtil.showAlertDialog(HomeActivity.this, getString(R.string.format_failed));
            }
        });
    }

}

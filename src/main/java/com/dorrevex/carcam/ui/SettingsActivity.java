/*
 * Shows the dash camera's settings and changes them over its Wi-Fi command channel. The screen is
 * first built from a SettingModel passed in the starting intent. A later GET_CURRENT_STATE reply
 * refills that model, picks the resolution list for the firmware and sensor setup, and rebuilds
 * the layout. List rows open a SelectDialog and switches send 1 or 0. Each change pauses live
 * view, sends one command from a background thread and restarts live view. The reply arrives in
 * onSuccess or onError, which update the last clicked row or start the next request of a chain.
 */
package com.dorrevex.carcam.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.command.CommandCallBack;
import com.dorrevex.carcam.command.CommandSendTools;
import com.dorrevex.carcam.command.ResponseData;
import com.dorrevex.carcam.command.WifiCommandConstant;
import com.dorrevex.carcam.data.SettingModel;
import com.dorrevex.carcam.data.SettingOptionsDatas;
import com.dorrevex.carcam.ui.builder.SetupItemBuilder;
import com.dorrevex.carcam.util.DVRType;
import com.dorrevex.carcam.util.LogUtils;
import com.dorrevex.carcam.util.ResolutionUtils;
import com.dorrevex.carcam.util.ToolUtil;
import com.dorrevex.carcam.util.UpperCaseTransform;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Passed as the callback for its own commands, so every reply to a call given this lands in
 * onSuccess or onError, told apart only by request code.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, CommandCallBack<ResponseData> {
	private static final String TAG = "SettingsActivity";

	/**
	 * Filled by getDateAndTime just before the set-date command reads them.
	 */
	private String date, time;

	private Switch cameraModelSwitch, hdrSwitch, motionDetecSwitch,
			switch_video_recording_audio, switch_video_date_stamp,
			rear_camera_rotate, front_camera_rotate, gpsSwitch, beepSwitch;
	private Switch imageRotateSwitch;
	private String dialogTitle;
	private SettingModel settingModel;

	private TextView tv_car_number, tv_beep_a129, tv_image_rotate_a129,
			tv_frequency, tv_speed_unit,
			tv_boot_delay, tv_parking_mode, tv_movie_bitrate, tv_display_mode,
			tv_language, tv_screen_saver, tv_gps_info_stamp,
			tv_custom_text_stamp, tv_download, tv_time_zone;
	/**
	 * Text picked in the last SelectDialog. updateSettingUI writes it into rightTextViewClicked
	 * when a reply succeeds, so both must be set before the command goes out.
	 */
	private String currentItem;

	/**
	 * Kept from the Wi-Fi dialog because the password is sent only after the name command
	 * succeeds.
	 */
	private String wifiPwd;
	/**
	 * Right-hand text of the row last clicked. It also gives the preselected entry of the options
	 * dialog.
	 */
	private TextView rightTextViewClicked;
	TextView tv_video_resolution;
	TextView tv_video_cyclic;
	TextView tv_exposure_value, tv_exposure_value_rear;
	TextView tv_g_sensor;// sensor灵敏度
	TextView tv_reset_camera_setting;// 恢复出厂设置
	TextView tv_camera_wifi_setting;
	TextView tv_camera_date;
	TextView tv_camera_free_space;// camera剩余空间
	TextView tv_format_memory;
	TextView tv_app_version;
	TextView tv_fw_version;
	private Switch sw_time_lapse_recording;



	@Override
	public void onError(String errorString, int requestcode) {
		dismissDialog();
		Toast.makeText(getApplicationContext(), getString(R.string.set_fialed),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(ResponseData responseData, int requestcode) {
		LogUtils.e("secc","111111");
		// A reply marked unsuccessful shows its status in the toast instead and starts no next
		// step.
		if (responseData.isSuccess()) {
			// Runs on every successful reply, including free-space and status reads, so the
			// clicked row is given the picked text again each time.
			updateSettingUI();
			// chained requests keep the progress dialog open until the last step
			if (requestcode == WifiCommandConstant.GET_DISK_FREE_SPACE) {
				setfreeSpace(responseData.getValue());
			} else if (requestcode == WifiCommandConstant.FORMAT_MEMORY) {
				// Formatting ends with a fresh free-space read, whose reply falls into the first
				// branch and fills the free-space row.
				CommandSendTools.getFreeSpace(this);
				return;
			} else if (requestcode == WifiCommandConstant.SET_WIFI_NAME) {
				// Name, then password, then reconnect: each step starts only when the previous one
				// succeeds.
				CommandSendTools.setWifiPwd(wifiPwd, this);
				return;
			} else if (requestcode == WifiCommandConstant.SET_WIFI_PWD) {
				CommandSendTools.reConnectWifi(this);
				return;
			} else if (requestcode == WifiCommandConstant.RESET_CAMERA_SETTING) {
				// After a reset the full status is read back so the rows are refilled from the
				// camera's new state.
				CommandSendTools.getAllStatus(this);
				return;
			} else if (requestcode == WifiCommandConstant.GET_CURRENT_STATE) {

				getCurrentSettings(responseData.getAllStatus());
			}
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.set_fialed) + ":"
							+ responseData.getStatus(), Toast.LENGTH_SHORT)
					.show();
		}

		// Reached only for final steps and failures, since the chained branches return before it.
		dismissDialog();

	}


	protected void updateSettingUI() {
		// 更新对应的UI显示
		if(rightTextViewClicked!=null&currentItem!=null){
			rightTextViewClicked.setText(currentItem);
		}


	}

	private void setfreeSpace(long value) {
		// formatFileSize turns the raw byte count into a readable size with a unit.
		tv_camera_free_space.setText(Formatter.formatFileSize(this, value));
		Log.e(TAG, "setfreeSpace: "+Formatter.formatFileSize(this, value));
	}

	/**
	 * The resolution list depends on the firmware prefix and on HomeActivity.isSensor2Insert. It
	 * must be chosen before index 2002 is looked up, because the map holds an index into that
	 * list.
	 */
	private void getCurrentSettings(Map<Integer, Integer> allSettingsMap) {
		String firmware = HomeActivity.firmwareVersion;
		// Default list, kept when the firmware matches none of the prefixes below.
		SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this,
				R.array.D1WiFi_video_resolution);
		if (firmware.startsWith(DVRType.D1WiFi)) {
			SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this,
					R.array.D1WiFi_video_resolution);
		} else if (firmware.startsWith(DVRType.D1Plus)) {
			// D1Plus firmware with an underscore gets a fixed list. Without one, the list depends
			// on whether the second sensor is present.
			if (firmware.contains("_")) {
				SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(
						this, R.array.D1Plus__video_resolution);

			}else {
				fetchResolutions(allSettingsMap);
			}
		} else if (firmware.startsWith(DVRType.GS560WiFi)) {
			SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this,
					R.array.GS560WiFi_video_resolution);
		} else if (firmware.startsWith(DVRType.D12K)) {

			// These types take their list from ToolUtil and may have the 2002 entry remapped; see
			// the two-argument fetchResolutions.
			fetchResolutions(allSettingsMap,DVRType.D12K);
		} else if (firmware.startsWith(DVRType.P3PLUS)) {

			fetchResolutions(allSettingsMap,DVRType.P3PLUS);
		}else if (firmware.startsWith(DVRType.GS150W)) {

			fetchResolutions(allSettingsMap,DVRType.GS150W);
		}else if (firmware.startsWith(DVRType.GS150S)) {

			fetchResolutions(allSettingsMap,DVRType.GS150S);
		}

		// The branches leave the model's list in the single list, and key 2002 is resolved
		// against it.
		SettingOptionsDatas.mVideoReslutionList = SettingOptionsDatas.mVideoReslution_Single;
		// Resolved again here against the final list and the possibly remapped 2002 entry, so this
		// value replaces any set inside fetchResolutions.
		settingModel.setVideoResolution(getCurrentSetting(
				SettingOptionsDatas.mVideoReslutionList, allSettingsMap,
				WifiCommandConstant.MOVIE_REC_SIZE));
		settingModel.setDateStampOn(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.MOVIE_DATE_PRINT));
		settingModel.setCyclicRecordingPeriod(getCurrentSetting(
				SettingOptionsDatas.mVideoCyclicList, allSettingsMap,
				WifiCommandConstant.MOVIE_CYCLIC_REC));
		settingModel.setRecordingAudioOn(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.MOVIE_AUDIO));
		settingModel
				.setLightFrequency(getCurrentSetting(
						SettingOptionsDatas.mFrequencyList, allSettingsMap,
						WifiCommandConstant.WIFIAPP_CMD_FREQUENCY));
		settingModel.setHDR(ToolUtil.getCurrentSwicthStatus(allSettingsMap,
				WifiCommandConstant.MOVIE_HDR));
		settingModel.setVideoMotionDetect(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.MOTION_DET));
		settingModel.setVideoGSensor(getCurrentSetting(
				SettingOptionsDatas.mGsensorList, allSettingsMap,
				WifiCommandConstant.MOVIE_GSENSOR_SENS));
		settingModel.setImageRotation(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.IMAGE_ROTATE));
		settingModel.setFirmware(HomeActivity.firmwareVersion);
		settingModel.setBeepOn(ToolUtil.getCurrentSwicthStatus(allSettingsMap,
				WifiCommandConstant.WIFIAPP_CMD_BEEP));
		settingModel.setGps(ToolUtil.getCurrentSwicthStatus(allSettingsMap,
				WifiCommandConstant.GPS));
		settingModel.setSpeedUnit(getCurrentSetting(
				SettingOptionsDatas.mSpeedUnit, allSettingsMap,
				WifiCommandConstant.SPEED_UNIT));
		settingModel.setGpsInfoStamp(getCurrentSetting(
				SettingOptionsDatas.mGpsInfoStamp, allSettingsMap,
				WifiCommandConstant.GPS_INFO_STAMP));
		settingModel.setCameraModeStamp(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.CAMERA_MODEL_STAMP));
		settingModel.setScreenSaver(getCurrentSetting(
				SettingOptionsDatas.mScreenSaver, allSettingsMap,
				WifiCommandConstant.SCREEN_SAVER));
		// Light frequency and frequency are read from the same key and list, so both always hold
		// the same text.
		settingModel.setFrequency(getCurrentSetting(
				SettingOptionsDatas.mFrequencyList, allSettingsMap,
				WifiCommandConstant.WIFIAPP_CMD_FREQUENCY));
		settingModel.setFrontCameraRotate(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.FRONT_CAMERA_ROTATE));
		settingModel.setRearCameraRotate(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.REAR_CAMERA_ROTATE));
		settingModel.setTimeLapseRecording(ToolUtil.getCurrentSwicthStatus(
				allSettingsMap, WifiCommandConstant.TIME_LAPSE_RECORDING));

		// The layout is inflated again and initView rebuilds every row, so each row shows the
		// refreshed model rather than the intent's values.
		setContentView(R.layout.activity_settings);
		setToolBar(this.findViewById(R.id.toolbar),
				getString(R.string.settings), R.drawable.ic_left, 0);
		initView();
		// Free space is not in the status map and is requested separately. Its reply reaches
		// setfreeSpace through onSuccess.
		CommandSendTools.getFreeSpace(this);
	}

	/**
	 * Picks the D1Plus list for one or two sensors. With the second sensor, an index at or past
	 * the one-sensor count is shifted down by that count, the reverse of the offset
	 * setSingleSetting adds. Example: with 4 one-sensor entries, a reported 5 becomes 1. Lower
	 * indexes are left as they are.
	 */
	private void fetchResolutions(Map<Integer, Integer> allSettingsMap) {
		if (HomeActivity.isSensor2Insert) {
			// The second-sensor values follow the one-sensor list, as live view maps them.
			SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1Plus_Double_video_resolution);
			int singleSize = ToolUtil.getList(this, R.array.D1Plus_video_resolution).size();
			// A missing 2002 entry leaves the map unchanged, and getCurrentSetting then yields
			// null for it.
			Integer index = allSettingsMap.get(WifiCommandConstant.MOVIE_REC_SIZE);
			if (index != null && index >= singleSize) {
				allSettingsMap.put(WifiCommandConstant.MOVIE_REC_SIZE, index - singleSize);
			}
		} else {
			SettingOptionsDatas.mVideoReslution_Single = ToolUtil.getList(this, R.array.D1Plus_video_resolution);
		}
		// The value set here is replaced in getCurrentSettings once the single list is copied into
		// mVideoReslutionList.
		settingModel.setVideoResolution(getCurrentSetting(
				SettingOptionsDatas.mVideoReslutionList, allSettingsMap,
				WifiCommandConstant.MOVIE_REC_SIZE));
	}
	/**
	 * For types whose list comes from ToolUtil.getResolutionList for the current sensor setup.
	 * P3PLUS maps the camera value through its index table. Other types with a second sensor
	 * subtract the size of their one-sensor list, and without one the value is used as is.
	 * Example: with 3 one-sensor entries and a reported 4, the map gets 1. A result below zero
	 * makes getCurrentSetting return null.
	 */
	private void fetchResolutions(Map<Integer, Integer> allSettingsMap,String dvrType) {
		SettingOptionsDatas.mVideoReslutionList = ToolUtil.getResolutionList(dvrType,HomeActivity.isSensor2Insert);
		SettingOptionsDatas.mVideoReslution_Single = SettingOptionsDatas.mVideoReslutionList;
		// The camera's value is mapped to the list position as live view maps it, and put back
		// under 2002 for the lookup in getCurrentSettings.
		Integer index = allSettingsMap.get(WifiCommandConstant.MOVIE_REC_SIZE);
		if (index != null && DVRType.P3PLUS.equals(dvrType)) {
			allSettingsMap.put(WifiCommandConstant.MOVIE_REC_SIZE, ResolutionUtils.getIndex(HomeActivity.isSensor2Insert
					? ResolutionUtils.P3PLUS_DUO_INDEXES : ResolutionUtils.P3PLUS_INDEXES, index));
		} else if (index != null && HomeActivity.isSensor2Insert) {
			allSettingsMap.put(WifiCommandConstant.MOVIE_REC_SIZE, index - ToolUtil.getResolutionList(dvrType).size());
		}
		settingModel.setVideoResolution(getCurrentSetting(
				SettingOptionsDatas.mVideoReslutionList, allSettingsMap,
				WifiCommandConstant.MOVIE_REC_SIZE));
	}

	/**
	 * Returns the list entry at the index stored under type. A missing key fails on unboxing, and
	 * an index out of range throws. Both are caught and give null, which makes initSettingItem
	 * skip that row.
	 */
	private String getCurrentSetting(List<String> list,
			Map<Integer, Integer> allSettingsMap, int type) {

		try {
			return list.get(allSettingsMap.get(type));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setToolBar(this.findViewById(R.id.toolbar),
				getString(R.string.settings), R.drawable.ic_left, 0);
		// Read from the "settings" extra. initView dereferences it at once, so the extra must be
		// present.
		settingModel = (SettingModel) getIntent().getSerializableExtra(
				"settings");
		initView();
	}

	/**
	 * Builds each row from settingModel and keeps the right-hand views and switches in fields for
	 * later updates. A row whose model value is null is left unbuilt, and its field stays null.
	 */
	private void initView() {

		tv_video_resolution = initSettingItem(R.id.item_video_resolution,
				getString(R.string.Video_Resolution), true,
				settingModel.getVideoResolution());
		tv_video_cyclic = initSettingItem(R.id.item_video_cyclic,
				getString(R.string.Cyclic_Recording_Period), true,
				settingModel.getCyclicRecordingPeriod());
		tv_exposure_value = initSettingItem(R.id.item_video_exposure_value_front,
				getString(R.string.exposure_value), true,
				settingModel.getExposureValue());
		tv_exposure_value_rear = initSettingItem(
				R.id.item_video_exposure_value_rear,
				getString(R.string.exposure_value_rear), true,
				settingModel.getRearExposureValue());
		switch_video_recording_audio = initSwitchSettingItem(
				R.id.item_video_recording_audio,
				getString(R.string.Recording_Audio),
				settingModel.getRecordingAudioOn());
		tv_g_sensor = initSettingItem(R.id.item_video_g_sensor,
				getString(R.string.G_sensor), true,
				settingModel.getVideoGSensor());
		switch_video_date_stamp = initSwitchSettingItem(
				R.id.item_video_date_stamp,
				getString(R.string.Date_Stamp),
				settingModel.getDateStampOn());
		// Action rows pass an empty text, not null, so they are still built and clickable.
		tv_reset_camera_setting = initSettingItem(
				R.id.item_reset_camera_setting,
				getString(R.string.reset_camera_setting), true, "");
		tv_camera_wifi_setting = initSettingItem(
				R.id.item_camera_wifi_setting,
				getString(R.string.camera_wifi_setting), true, "");
		tv_format_memory = initSettingItem(R.id.item_format_memory,
				getString(R.string.format_memory),
				true, "");
		// Display only. setfreeSpace fills it when the free-space reply arrives.
		tv_camera_free_space = initSettingItem(R.id.item_camera_free_space,
				getString(R.string.camera_free_space), false, "");
		sw_time_lapse_recording = initSwitchSettingItem(
				R.id.item_time_lapse_recording,
				getString(R.string.time_lapse_recording),
				settingModel.getTimeLapseRecording());
		gpsSwitch = initSwitchSettingItem(R.id.item_gps,
				getString(R.string.gps), settingModel.getGps());
		tv_screen_saver = initSettingItem(R.id.item_screen_saver,
				getString(R.string.screen_saver), true,
				settingModel.getScreenSaver());
		front_camera_rotate = initSwitchSettingItem(R.id.item_front_camera_rotate,
				getString(R.string.front_camera_rotate), settingModel.getFrontCameraRotate());
		rear_camera_rotate = initSwitchSettingItem(R.id.item_rear_camera_rotate,
				getString(R.string.rear_camera_rotate), settingModel.getRearCameraRotate());

		String versionName;
		// Shows the app's own version name, with "1.0" used only if the package lookup fails.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(),0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0";
		}

		new SetupItemBuilder(this, R.id.item_app_version)
				.setLeftText(getString(R.string.App_Version)).setRightText(versionName)
				.setItemOnClickListener(this).build();

		tv_app_version = initSettingItem(R.id.item_app_version,
				getString(R.string.App_Version), false, versionName);
		// Firmware text is shown with underscores removed, and getFirmware must not return null
		// here.
		tv_fw_version = initSettingItem(R.id.item_fw_version,
				getString(R.string.Firmware_Version), false, settingModel
						.getFirmware().replace("_", ""));
	}

	/**
	 * When isFilter is true the row gets the right-hand image and this activity as click listener;
	 * otherwise it is display only. A null rightText skips the row and returns null.
	 */
	private TextView initSettingItem(int id, String leftText,
	                                 boolean isFilter, String rightText) {
		if (rightText == null) {
			return null;
		}
		SetupItemBuilder setupItemBuilder = new SetupItemBuilder(this, id);
		setupItemBuilder.setLeftText(leftText);
		if (isFilter) {
			setupItemBuilder.setRightTextAndRightImage(rightText)
					.setItemOnClickListener(this).build();
		} else {
			setupItemBuilder.setRightText(rightText).build();
		}
		return setupItemBuilder.getRightTextView();
	}

	private Switch initSwitchSettingItem(int res, String leftText,
	                                     String rightText) {
		if (rightText == null) {
			return null;
		}
		SetupItemBuilder setupItemBuilder = new SetupItemBuilder(this, res);
		// The switch starts on only for the exact text "On". Any other value, including "on",
		// starts it off.
		setupItemBuilder.openSwitch(leftText, isSwitchOn(rightText))
				.setItemOnCheckedChangeListener(this).build();
		return setupItemBuilder.getSwitch();
	}

	private boolean isSwitchOn(String str) {
		if (str.equals("On")) {
			return true;
		}
		return false;
	}

	/**
	 * The current row text preselects its position, and text not in the list gives -1. A one-entry
	 * list accepts no choice. currentItem is set before the command so the reply can write it into
	 * the row.
	 */
	private void showOptionsList(final int type, final List<String> options) {
		SelectDialog selectDialog = new SelectDialog(this, dialogTitle,
				options, options.indexOf(rightTextViewClicked.getText()
						.toString()),
				new SelectDialog.OnItemSelectedListener() {

					@Override
					public void onItemSelected(String selectedItem) {
						if(options.size() == 1){
							return;
						}

						currentItem = selectedItem;
						// The position in options is the value sent, though setSingleSetting may
						// remap it for resolution.
						setSingleSetting(type, options.indexOf(selectedItem));
					}

				});

	}

	/**
	 * Shows the progress dialog. Then, on an io thread, it stops live view, sends the setting and
	 * restarts live view, pausing 900 ms after each step, about 2.7 s in all. The reply goes to
	 * onSuccess or onError, which close the dialog.
	 */
	private void setSingleSetting(final int type, final int index) {
		showDialog(getString(R.string.setting));

		Observable.just("").observeOn(Schedulers.io())
				.subscribe(new Consumer<Object>() {

					@Override
					public void accept(Object o) throws Exception {
						CommandSendTools.stopLiveView(null);
						wait_delay();
						int value = index;
						// For P3PLUS, the list position picks the camera value from the index
						// table for one or two sensors.
						if (type == WifiCommandConstant.MOVIE_REC_SIZE&&DVRType.currentDVRType == DVRType.P3PLUS) {
							if (HomeActivity.isSensor2Insert) {
								value = ResolutionUtils.P3PLUS_DUO_INDEXES[value];
							} else {
								value = ResolutionUtils.P3PLUS_INDEXES[value];
							}
						} else if (type == WifiCommandConstant.MOVIE_REC_SIZE
								&& HomeActivity.isSensor2Insert) {
							// With a second sensor the value is offset by the D1Plus one-sensor
							// count. Example: position 1 with 4 one-sensor entries sends 5,
							// undoing the subtraction made when the status was read.
							value += ToolUtil
									.getList(
											SettingsActivity.this,
											R.array.D1Plus_video_resolution)
									.size();
						}
						CommandSendTools.setSingleSettings(type, value,
								SettingsActivity.this);
						wait_delay();
						CommandSendTools.startLiveView(null);
						wait_delay();

					}
				});
	}

	/**
	 * Blocks the calling thread for 900 ms. An interrupt ends the wait early and is only logged.
	 */
	private void wait_delay() {
		try {
			Thread.sleep(900);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		// Rows reach here only if built with isFilter true. Format and reset go through a
		// confirmation dialog that dispatches on its title. List rows set dialogTitle and
		// rightTextViewClicked before showOptionsList reads them.
		switch (v.getId()) {


			case R.id.item_camera_wifi_setting:
				setWifiDialog();
				break;
			case R.id.item_format_memory:
				showDialog(getString(R.string.format_memory),
						getString(R.string.format_memory_message));
				break;
			case R.id.item_reset_camera_setting:
				showDialog(getString(R.string.reset_camera_setting),
						getString(R.string.reset_camera_message));
				break;
			case R.id.item_screen_saver:
				dialogTitle = getString(R.string.screen_saver);
				rightTextViewClicked = tv_screen_saver;
				showOptionsList(WifiCommandConstant.SCREEN_SAVER,
						SettingOptionsDatas.mScreenSaver);
				break;
			case R.id.item_video_cyclic:
				dialogTitle = getString(R.string.Cyclic_Recording_Period);
				rightTextViewClicked = tv_video_cyclic;
				showOptionsList(WifiCommandConstant.MOVIE_CYCLIC_REC,
						SettingOptionsDatas.mVideoCyclicList);
				break;
			case R.id.item_video_exposure_value_front:
				dialogTitle = getString(R.string.exposure_value);
				rightTextViewClicked = tv_exposure_value;
				break;
			case R.id.item_video_exposure_value_rear:
				dialogTitle = getString(R.string.exposure_value_rear);
				rightTextViewClicked = tv_exposure_value_rear;
				break;
			case R.id.item_video_g_sensor:
				dialogTitle = getString(R.string.G_sensor);
				rightTextViewClicked = tv_g_sensor;
				showOptionsList(WifiCommandConstant.MOVIE_GSENSOR_SENS,
						SettingOptionsDatas.mGsensorList);
				break;
			case R.id.item_video_resolution:
				dialogTitle = getString(R.string.Video_Resolution);
				rightTextViewClicked = tv_video_resolution;
				showOptionsList(WifiCommandConstant.MOVIE_REC_SIZE,
						SettingOptionsDatas.mVideoReslutionList);
				break;

			case R.id.title_left:
				onBackPressed();
				break;
			default:
				break;
		}

	}

	@SuppressLint("InflateParams")
	private void setTextStamp(String title, String hint, final int type) {
		View layout =
				getLayoutInflater().inflate(R.layout.dialog_intput_text,
						findViewById(R.id.dialog_input_set));
		TextView textView = layout.findViewById(R.id.input_title);
		textView.setText(hint);
		final EditText editText = layout
				.findViewById(R.id.et_input_text);
		// Shows typed text in upper case, and the stored text is upper-cased again on OK.
		editText.setTransformationMethod(new UpperCaseTransform());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.ok), null);
		builder.setView(layout);
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(

				new View.OnClickListener() {
					private String text;

					@Override
					public void onClick(View v) {
						// Example: " ab c " becomes "AB+C", since trim removes the outer spaces
						// before the inner one is replaced.
						text = editText.getText().toString().toUpperCase()
								.trim().replace(" ", "+");
						LogUtils.e("text",text);
						if (TextUtils.isEmpty(text)) {
							return;
						}
						dialog.dismiss();
						showDialog(getString(R.string.setting));
						if (type == 1) {
							CommandSendTools.setCustomTextStamp(text,
									SettingsActivity.this);
						} else if (type == 2) {
							CommandSendTools.setCarNumber(text,
									SettingsActivity.this);
						}
					}

				});

	}

	/**
	 * Formats the current local time once, with "#" between date and time, so both halves come
	 * from the same instant. Splitting gives date as yyyy-MM-dd and time as HH:mm:ss.
	 */
	private void getDateAndTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");
		String currentTime = format.format(new Date());
		try {
			date = currentTime.split("#")[0];
			time = currentTime.split("#")[1];
			if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {

			}
		} catch (Exception e) {

		}
	}

	@SuppressLint("InflateParams")
	private void setWifiDialog() {
		View layout =
				getLayoutInflater().inflate(R.layout.dialog_wifi_setting,
						findViewById(R.id.dialog_wifi_set));
		final EditText etWifiName = layout
				.findViewById(R.id.et_wifi_name);
		final EditText etWifiPwd = layout
				.findViewById(R.id.et_wifi_pwd);
		final TextView tvPasswordTips = layout
				.findViewById(R.id.passwordTips);
		CheckBox checkBox = layout.findViewById(R.id.cb_show_pwd);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text, and unchecked masks it again.
				if (isChecked) {
					etWifiPwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					etWifiPwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}

		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.camera_wifi_setting));
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.ok), null);
		builder.setView(layout);
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		// Set on the shown button so that invalid input keeps the dialog open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String wifiName = etWifiName.getText().toString().trim();
						// Stored in the field because onSuccess sends it after the name succeeds.
						wifiPwd = etWifiPwd.getText().toString().trim();
						// After trimming, the name needs at least one character and the password 8
						// to 32. Otherwise the tip turns red and nothing is sent; for example, a
						// 7-character password is refused.
						if(wifiName.length()<1 ||wifiPwd.length()<8||wifiPwd.length()>32){
							tvPasswordTips.setTextColor(Color.RED);
							return;
						}
						dialog.dismiss();
						SettingsActivity.this.showDialog(SettingsActivity.this.getString(R.string.setting));
						CommandSendTools.setWifiName(wifiName,SettingsActivity.this);
					}

				});
	}

	/**
	 * Confirmation dialog whose OK action is chosen by comparing the title with string resources.
	 * The title passed must equal one of them exactly; a title matching none sends no command.
	 */
	private void showDialog(final String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress dialog is shown before the command, and onSuccess or
						// onError closes it.
						showDialog(getString(R.string.setting));

						if (title.equals(getString(R.string.camera_date))) {
							// Date and time are taken at the moment OK is pressed, not when the
							// dialog opened.
							getDateAndTime();
							CommandSendTools.setDateAndTime(date, time,
									SettingsActivity.this);
						} else if (title
								.equals(getString(R.string.format_memory))) {
							CommandSendTools.formatMemory(SettingsActivity.this);
						} else if (title
								.equals(getString(R.string.reset_camera_setting))) {
							CommandSendTools
									.resetSettings(SettingsActivity.this);
						}
					}
				});
		builder.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean status) {
		// Matches the changed switch to its setting key by object identity.
		int type = -1;
		if (buttonView == switch_video_recording_audio) {
			type = WifiCommandConstant.MOVIE_AUDIO;
		} else if (buttonView == hdrSwitch) {
			type = WifiCommandConstant.MOVIE_HDR;
		} else if (buttonView == motionDetecSwitch) {
			type = WifiCommandConstant.MOTION_DET;
		} else if (buttonView == switch_video_date_stamp) {
			type = WifiCommandConstant.MOVIE_DATE_PRINT;
		} else if (buttonView == imageRotateSwitch) {
			type = WifiCommandConstant.IMAGE_ROTATE;
		} else if (buttonView == beepSwitch) {
			type = WifiCommandConstant.WIFIAPP_CMD_BEEP;
		} else if (buttonView == gpsSwitch) {
			type = WifiCommandConstant.GPS;
		} else if (buttonView == cameraModelSwitch) {
			type = WifiCommandConstant.CAMERA_MODEL_STAMP;
		} else if (buttonView == front_camera_rotate) {
			type = WifiCommandConstant.FRONT_CAMERA_ROTATE;
		} else if (buttonView == rear_camera_rotate) {
			type = WifiCommandConstant.REAR_CAMERA_ROTATE;
		} else if (buttonView == sw_time_lapse_recording) {
			type = WifiCommandConstant.TIME_LAPSE_RECORDING;
		}
		setSwitchStatus(type, status);
	}

	/**
	 * Uses the same stop, send and restart sequence as setSingleSetting, sending 1 for on and 0
	 * for off. The switch has already flipped when this runs.
	 */
	private void setSwitchStatus(final int type, final boolean status) {
		showDialog(getString(R.string.setting));
		Observable.just("")
				.observeOn(Schedulers.io())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						CommandSendTools.stopLiveView(null);
						wait_delay();
						CommandSendTools.setSingleSettings(type, status ? 1 : 0,
								SettingsActivity.this);
						wait_delay();
						CommandSendTools.startLiveView(null);
						wait_delay();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns, recording is stopped if it is running and free space is
		// read again.
		isCameraRecording();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recording is started whenever the screen leaves the foreground, whether or not it was
		// running on resume.
		CommandSendTools.startMovieRecording(null);
	}
	/**
	 * Reads all status with its own callback, so this reply does not pass through onSuccess. A
	 * value of 1 under the recording key stops recording and waits 900 ms before asking for free
	 * space; any other value asks at once. The free-space reply does reach this activity's
	 * onSuccess.
	 */
	private void isCameraRecording(){
		CommandSendTools.getAllStatus(new CommandCallBack<ResponseData>() {
			@Override
			public void onSuccess(ResponseData response, int requestcode) {
				if(response!=null&& response.isSuccess()){
					try {
						// A missing key fails on unboxing. The exception is swallowed, so no
						// free-space request is made, and errors from the status read are ignored
						// too.
						int recordingStatus = response.getAllStatus().get(WifiCommandConstant.MOVIE_RECORDING_TIME);
						boolean isRecord = 1 ==recordingStatus;

						if(isRecord){
							CommandSendTools.stopMovieRecording(null);
							wait_delay();
							CommandSendTools.getFreeSpace(SettingsActivity.this
							);
							return;
						}
						CommandSendTools.getFreeSpace(SettingsActivity.this
						);

					}catch (Exception e){

					}
				}
			}

			@Override
			public void onError(String errorString, int requestcode) {

			}
		});
	}
}

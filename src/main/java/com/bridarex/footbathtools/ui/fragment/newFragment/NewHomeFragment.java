/*
 * Drives the home screen that controls a foot-bath device over Bluetooth Low Energy. On startup it
 * reads the saved device address and finds the matching stored device. It connects if the
 * connection listener has not already reported a link, then subscribes to a notification
 * characteristic; each notification is decoded into power and feature bits, minutes, water
 * temperatures and volume, which switch icons and fill the LED-style readouts. Button presses go
 * out as AT-style text split into two chained writes. Touch handling, the write callback and the
 * longClickHandler message codes share the isLongPress, isOpen and edit flags, which decide
 * whether a press repeats and how long a readout keeps flashing.
 */
package com.bridarex.footbathtools.ui.fragment.newFragment;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bridarex.footbathtools.App;
import com.bridarex.footbathtools.BaseFragment;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.UUIDBean;
import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.bean.event.ConnectedEvent;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.ui.activity.ScreenDeviceActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.SwitchActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.footbathtools.utlis.FastUtils;
import com.bridarex.footbathtools.weight.FlashTextView;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class NewHomeFragment extends BaseFragment {

    @Bind(R.id.tv_temp)
    FlashTextView tvTemp;
    @Bind(R.id.tv_min)
    FlashTextView tvMin;
    @Bind(R.id.tv_voiceSize)
    FlashTextView tvVoiceSize;
    /**
     * isChangeTemp shows the set temperature instead of the live one, isChaneTime marks the minute
     * readout as being edited (it flashes and the 3.5 s timeout applies), isChangeVoice puts the
     * volume readout in place of the temperature group, and isLongPress stays true from
     * ACTION_DOWN until release or cancel.
     */
    private boolean isChangeTemp = false, isChaneTime = false, isLongPress, isChangeVoice = false;
    /**
     * The device matched to the saved address; while null, send only shows a toast and onDestroy
     * skips disconnecting.
     */
    private DeviceBean deviceBean;
    private static final UUID UUID_SERVER = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CHARACTER = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private String currentMac;
    /**
     * Set temperature from byte 6, refreshed only while the temperature is being edited; it stays
     * 0 until then, which turns off the cap on the live reading.
     */
    private int settingTemp;
    /**
     * Last notification array, compared by reference to skip a repeated delivery of the same array
     * object.
     */
    private byte[] lastOriginalData;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    /**
     * Set from bit 0 of byte 2 of each notification; while false every press is ignored and the
     * readouts are hidden.
     */
    private boolean isOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newhome;
    }

    @Override
    protected void initData() {
        regiestEventBus(true);
        // Defaults to an empty string; isNeedAutoConnect compares it with each stored device's
        // address.
        currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
        // The LED font is loaded from assets once and applied to all three numeric readouts;
        // createFromAsset throws if the file is missing.
        Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/UnidreamLED.ttf");
        tvMin.setTypeface(fontFace);
        tvTemp.setTypeface(fontFace);
        tvVoiceSize.setTypeface(fontFace);
    }

    @Override
    protected void setData() {
        // OnConnectedEvent calls initData and setData again when an event carries no device list,
        // repeating this lookup.
        isNeedAutoConnect();
    }

    @OnClick({R.id.ll_left, R.id.ll_left1})
    public void returnSwitchActivity() {
        // Finishing the host activity after starting SwitchActivity removes this screen from the
        // back stack, so going back from the switch screen does not return here.
        startActivity(SwitchActivity.class);
        mActivity.finish();
    }

    @OnClick(R.id.iv_switch)
    public void switchClick() {
        // Sends the power command as a single tap; the icons and isOpen change only when the next
        // notification reports the new state.
        send(Constants.SWITCH_HOUSE);
    }

    /**
     * One handler serves all thirteen touch targets. A press shorter than 1000 ms sends the
     * button's command once on release. Holding a time, temperature, volume or music arrow sends
     * the command at 1500 ms and then every 200 ms until release, and holding the colour-light
     * icon sends its long command once at 1500 ms. A release from 1000 to 1500 ms sends nothing.
     * Example: holding ll_temp_up for 2 s sends at 1500, 1700 and 1900 ms.
     */
    @OnTouch({R.id.ll_time_up, R.id.ll_time_down, R.id.ll_temp_up, R.id.ll_temp_down,
            R.id.ll_voice_up, R.id.ll_voice_down, R.id.ll_suspend_up, R.id.ll_suspend_down,
            R.id.iv_call_suspend, R.id.iv_light, R.id.iv_colorLight, R.id.iv_zdjr_big, R.id.iv_suspend_icon
    })
    public boolean setTouchListener(View v, MotionEvent event) {
        // Returning false while powered off leaves the gesture unconsumed, so this view gets no
        // ACTION_UP and nothing is sent; the readouts are hidden to match the off state.
        if (!isOpen) {
            setVisiable(R.id.ll_time, View.INVISIBLE);
            setVisiable(R.id.ll_temp, View.INVISIBLE);
            setVisiable(R.id.tv_voiceSize, View.INVISIBLE);
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.i("按下");
            // Set on every press, taps included; the ACTION_UP and ACTION_CANCEL branches clear
            // it.
            isLongPress = true;
            // Press start time, read on ACTION_UP to tell a tap from a hold.
            currentClickTime = System.currentTimeMillis();
            Message msg = new Message();
            // Code 2 is the repeating hold message; only the colour light changes it to 5, a
            // one-shot long command.
            msg.what = 2;
            switch (v.getId()) {
                case R.id.ll_time_up:
                    isChaneTime = true;
                    tvMin.flash(true);
                    // Editing time ends any temperature edit, and the temperature buttons call
                    // lightSatatus(false) for the reverse, so at most one of the two readouts
                    // flashes.
                    lightSatatus(true);
                    // Leaving volume mode puts the temperature group back before the time edit
                    // starts.
                    isChangeVoiceSize(false);
                    msg.obj = Constants.TIME_PLUSE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_time_down:
                    tvMin.flash(true);
                    isChaneTime = true;
                    lightSatatus(true);
                    isChangeVoiceSize(false);
                    msg.obj = Constants.TIME_REDUCE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_temp_down:
                    isChangeTemp = true;
                    tvTemp.flash(true);
                    lightSatatus(false);
                    isChangeVoiceSize(false);
                    msg.obj = Constants.TEMP_REDUCE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_temp_up:
                    isChangeTemp = true;
                    tvTemp.flash(true);
                    lightSatatus(false);
                    isChangeVoiceSize(false);
                    msg.obj = Constants.TEMP_PLUSE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_voice_up:
                    // Volume mode hides the temperature group, shows the volume readout and ends
                    // time and temperature edits.
                    isChangeVoiceSize(true);
                    msg.obj = Constants.VOICE_PLUSE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);

                    break;
                case R.id.ll_voice_down:
                    isChangeVoiceSize(true);
                    msg.obj = Constants.VOICE_REDUCE_HOUSE;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_suspend_down:
                    // The music arrows set no edit flag, so their presses start no flashing and no
                    // timeout.
                    msg.obj = Constants.MUSIC_DOWN;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                case R.id.ll_suspend_up:
                    msg.obj = Constants.MUSIC_UP;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                // Code 5 is sent once after 1500 ms rather than repeated; a short tap sends
                // LIGHT_COLOR_HOUSE instead.
                case R.id.iv_colorLight:
                    msg.obj = Constants.LIGHT_COLOR_HOUSE_LONG;
                    msg.what = 5;
                    longClickHandler.sendMessageDelayed(msg, 1500);
                    break;
                default:
                    break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.i("松开");
            long time = System.currentTimeMillis() - currentClickTime;
            // A tap sends once here; the DOWN branch has already set the edit flag, so the write
            // callback later starts the 3.5 s timer that stops the flashing. iv_call_suspend,
            // iv_light, iv_zdjr_big and iv_suspend_icon act only here, as the DOWN branch has no
            // case for them.
            if (time < 1000) {
                switch (v.getId()) {
                    case R.id.ll_time_up:
                        send(Constants.TIME_PLUSE_HOUSE);
                        break;
                    case R.id.ll_time_down:
                        send(Constants.TIME_REDUCE_HOUSE);
                        break;
                    case R.id.ll_temp_down:
                        send(Constants.TEMP_REDUCE_HOUSE);
                        break;
                    case R.id.ll_temp_up:
                        send(Constants.TEMP_PLUSE_HOUSE);
                        break;
                    case R.id.ll_voice_up:
                        send(Constants.VOICE_PLUSE_HOUSE);
                        break;
                    case R.id.ll_voice_down:
                        send(Constants.VOICE_REDUCE_HOUSE);
                        break;
                    case R.id.iv_call_suspend:
                        send(Constants.MUSIC_KEY);
                        break;
                    case R.id.ll_suspend_down:
                        send(Constants.MUSIC_DOWN);
                        break;
                    case R.id.ll_suspend_up:
                        send(Constants.MUSIC_UP);
                        break;
                    case R.id.iv_colorLight:
                        send(Constants.LIGHT_COLOR_HOUSE);
                        break;
                    case R.id.iv_suspend_icon:
                        send(Constants.MUSIC_DOWN);
                        break;
                    case R.id.iv_light:
                        send(Constants.LIGHT_HOUSE);
                        break;
                    case R.id.iv_zdjr_big:
                        send(Constants.FOOTHEATING_HOUSE);
                        break;
                    default:
                        break;
                }
            } else if (time > 1000) {
                // Ending a hold clears the edit flags and puts the temperature readout back in place
                // of volume, so the next notification shows the live temperature again.
                if (isLongPress) {
                    isChangeTemp = false;
                    isChaneTime = false;
                    isChangeVoiceSize(false);
                }
                switch (v.getId()) {
                    case R.id.ll_time_up:
                        break;
                    case R.id.ll_time_down:

                        break;
                    case R.id.ll_temp_down:

                        break;
                    case R.id.ll_temp_up:

                        break;
                    case R.id.ll_voice_up:

                        break;
                    case R.id.ll_voice_down:

                        break;
                    case R.id.ll_suspend_down:

                        break;
                    case R.id.ll_suspend_up:

                        break;
                }
            }
            // Clearing isLongPress here stops a queued repeat from sending, and message 0 then
            // removes pending codes 2 and 5.
            isLongPress = false;
            longClickHandler.sendEmptyMessage(0);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture ends edits like a long release but never sends a tap command.
            if (isLongPress) {
                isChangeTemp = false;
                isChaneTime = false;
                isChangeVoiceSize(false);
            }
            LogUtils.i("取消");
            isLongPress = false;
            longClickHandler.sendEmptyMessage(0);
        }

        // Consuming the event keeps ACTION_UP and ACTION_CANCEL coming to this view.
        return true;
    }

    /**
     * Wraps the command code as "AT+SENDLENDATA=UART,12," + code + "\r" and splits it at byte 20.
     * The prefix is 23 bytes, so the first chunk is always exactly "AT+SENDLENDATA=UART," and the
     * second is "12," plus the code plus "\r"; a code of n characters gives a second chunk of n +
     * 4 bytes.
     */
    private void send(String longData) {
        String text = "AT+SENDLENDATA=UART,12," + longData + "\r";
        // The check comes after building the text but before any byte work, so without a device
        // only a toast is shown.
        if (deviceBean == null) {
            showToast("请先连接设备");
            return;
        }
        // getBytes uses the platform default charset; for ASCII text one character is one byte,
        // which the split at 20 relies on.
        byte[] bytes = text.getBytes();
        LogUtils.i("bytes: " + bytes.length);
        int length1 = 20;
        int length2 = bytes.length - length1;
        byte[] bytes1 = new byte[length1];
        byte[] bytes2 = new byte[length2];
        for (int i = 0; i < bytes1.length; i++) {
            bytes1[i] = bytes[i];
        }

        for (int i = 0; i < length2; i++) {
            bytes2[i] = bytes[i + length1];
        }
        send(bytes1, bytes2);
    }

    /**
     * The second chunk is written only from the first write's success callback, so the two parts
     * leave in order and a failed first part drops the whole command with only a log line.
     */
    private void send(byte[] bytes1, byte[] bytes2) {
        ClientManager.getClient().writeNoRsp(deviceBean.getMac(), UUID_SERVER, UUID_CHARACTER, bytes1, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    ClientManager.getClient().writeNoRsp(deviceBean.getMac(), UUID_SERVER, UUID_CHARACTER, bytes2, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            // After success, the branch sets the flashing: during a hold the flash
                            // stops and the code 4 timer is cancelled. After a tap on time or
                            // temperature the 3.5 s code 4 timer restarts, so the readout flashes
                            // until 3.5 s after the last successful write, and after a volume tap
                            // the code 6 timer does the same for the volume readout.
                            if (code == 0) {
                                LogUtils.i("发送成功" + isLongPress);
                                if (isLongPress) {
                                    longClickHandler.removeMessages(4);
                                    tvMin.flash(false);
                                    tvTemp.flash(false);
                                    tvVoiceSize.flash(false);
                                } else if (isChangeTemp || isChaneTime) {
                                    longClickHandler.removeMessages(4);
                                    longClickHandler.sendEmptyMessageDelayed(4, 3500);
                                } else if (isChangeVoice) {
                                    longClickHandler.removeMessages(6);
                                    longClickHandler.sendEmptyMessageDelayed(6, 3500);
                                }
                            } else {
                                LogUtils.i("发送失败");
                                showToast("发送失败，请检测设备，或者退出重连");

                            }
                        }
                    });
                } else {
                    LogUtils.i("发送失败");
                }
            }
        });
    }

    /**
     * The parameter shadows the isChangeTemp field: true ends a temperature edit and is passed by
     * the time buttons, false ends a time edit and is passed by the temperature buttons.
     */
    private void lightSatatus(boolean isChangeTemp) {
        if (isChangeTemp) {
            tvTemp.flash(false);
            this.isChangeTemp = false;
        } else {
            tvMin.flash(false);
            isChaneTime = false;
        }
    }

    /**
     * true swaps the temperature group for the volume readout and ends any time or temperature
     * edit; false swaps back and stops the volume flash, leaving the other flags alone.
     */
    private void isChangeVoiceSize(boolean b) {
        if (b) {
            isChangeVoice = true;
            setVisiable(R.id.ll_temp, false);
            setVisiable(R.id.tv_voiceSize, true);
            tvVoiceSize.flash(true);
            tvTemp.flash(false);
            isChangeTemp = false;
            tvMin.flash(false);
            isChaneTime = false;
        } else {
            isChangeVoice = false;
            setVisiable(R.id.ll_temp, true);
            setVisiable(R.id.tv_voiceSize, false);
            tvVoiceSize.flash(false);
        }
    }

    /**
     * 判断是否需要自动连接之前连接的设备
     */
    private void isNeedAutoConnect() {
        // Stored devices are matched against the address saved in initData; no devices or no match
        // shows the no-device panel.
        List<DeviceBean> deviceBeans = DBUtils.getDevices();

        if (deviceBeans == null || deviceBeans.size() == 0) {
            setVisiable(R.id.ll_noDevice, true);
        } else {
            LogUtils.i("devices: " + deviceBeans.size());
            for (int i = 0; i < deviceBeans.size(); i++) {
                DeviceBean deviceBean1 = deviceBeans.get(i);
                if (deviceBean1.getMac().equals(currentMac)) {
                    deviceBean = deviceBean1;
                    // Only this listener sets mConnected. hasDevice runs 500 ms later and skips
                    // connecting if the listener already reports a connection. onDestroy drops it
                    // if it is still pending.
                    ClientManager.getClient().registerConnectStatusListener(deviceBean1.getMac(), mConnectStatusListener);
                    longClickHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hasDevice();
                        }
                    }, 500);
                    // Returning here skips the no-device panel below, which is reached only when
                    // the loop finds no match.
                    return;
                }
            }
            setVisiable(R.id.ll_noDevice, true);
        }


    }

    /**
     * Runs 500 ms after the lookup. When already connected it only shows a toast and does not call
     * setGattProfile, so no notification subscription is made on this path.
     */
    private void hasDevice() {
        if (mConnected) {
            showToast("已连接到设备");
            return;
        } else {
            // Connect options: 2 connection retries with a 4 s timeout, and 2 service-discovery
            // retries with a 10 s timeout.
            BleConnectOptions options = new BleConnectOptions.Builder()
                    .setConnectRetry(2)
                    .setConnectTimeout(4000)
                    .setServiceDiscoverRetry(2)
                    .setServiceDiscoverTimeout(10000)
                    .build();
            showProgressDialog("连接设备中");
            ClientManager.getClient().connect(deviceBean.getMac(), options, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    LogUtils.i("code; " + code);
                    // The progress dialog closes on both outcomes before the result code is
                    // checked.
                    hintProgressDialog();
                    if (code == 0) {
                        showToast("已连接到设备" + deviceBean.getName());
                        setGattProfile(data);
                    } else {
                        showToast("连接失败，请检测设备是否已开启");
                    }

                }
            });
        }
    }

    /**
     * Collects the characteristics of the second-to-last service (index size - 2, so index 2 when
     * there are 4) into UUIDBean entries, then subscribes to notifications through whenGetData.
     */
    public void setGattProfile(BleGattProfile profile) {
        ArrayList<UUIDBean> uuidBeans = new ArrayList<>();
        List<BleGattService> services = profile.getServices();
        for (int i = 0; i < services.size(); i++) {
            BleGattService service = services.get(i);
            List<BleGattCharacter> characters = service.getCharacters();
            for (BleGattCharacter character : characters) {
                if (i == services.size() - 2) {
                    uuidBeans.add(new UUIDBean(deviceBean.getMac(), deviceBean.getName(), 1, character.getUuid(), service.getUUID()));
                }
            }
        }
        whenGetData();
    }

    /**
     * 连接状态监听
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16: connected
            mConnected = (status == 16);
        }
    };
    private boolean mConnected;

    /**
     * Called after a connect and on each ConnectedEvent with a device list; unsubscribing first
     * clears an earlier subscription on the same characteristic before the new notify is
     * registered.
     */
    private void whenGetData() {
        LogUtils.i("deviceBean.getMac(): " + deviceBean.getMac());
        ClientManager.getClient().unnotify(deviceBean.getMac(), UUID_SERVER,
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), new BleUnnotifyResponse() {
                    @Override
                    public void onResponse(int code) {
                        LogUtils.i("反注册： " + code);
                    }
                });

        ClientManager.getClient().notify(deviceBean.getMac(), UUID_SERVER,
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Reference comparison: the same array object delivered again is skipped,
                        // while an equal payload in a new array is still processed.
                        if (lastOriginalData == value) {
                            return;
                        }
                        lastOriginalData = value;
                        String str = new String(value);
                        int length = str.length();
                        // Short payloads are padded with '0' to 20 characters before hex decoding,
                        // so a 16-character payload gains four zeros and the decoder always gets
                        // 20 characters.
                        if (length != 20) {
                            for (int j = 0; j < (20 - length); j++) {
                                str = str + "0";
                            }
                        }

                        LogUtils.i("收到数据: " + str);
                        byte[] datas = FastUtils.hexStringToByteArray(str);
                        byte data2 = datas[2];
                        // On power, every control icon is switched to its active image before the
                        // feature bits choose between state 1 (feature off) and state 2 (feature
                        // on).
                        if (FastUtils.getIndexBitValue(0, data2) == 1) {//开启状态
                            switchStatus(1);
                            timePluseStatus(1);
                            timeReduceStatus(1);
                            tempPluseStatus(1);
                            tempReduceStatus(1);
                            voiceReduceStatus(1);
                            voicePluseStatus(1);
                            musicPluseStatus(1);
                            musicReduceStatus(1);
                            timeMidStatus(1);
                            tempMidStatus(1);
                            voiceMidStatus(1);
                            suspendMidStatus(1);

                            isOpen = true;
                            setVisiable(R.id.ll_time, true);
                            // While volume mode is active its readout occupies the temperature
                            // group's place, so the group is not shown again.
                            if (!isChangeVoice) {
                                setVisiable(R.id.ll_temp, true);
                            }

                            if (FastUtils.getIndexBitValue(1, data2) == 1) {//足底加热
                                foothearingBottomStatus(2);
                                footHeatingStatus(2);
                            } else {
                                foothearingBottomStatus(1);
                                footHeatingStatus(1);
                            }

                            FastUtils.getIndexBitValue(2, data2);

                            if (FastUtils.getIndexBitValue(3, data2) == 1) {//照明
                                lightTopStatus(2);
                                lightStatus(2);
                            } else {
                                lightTopStatus(1);
                                lightStatus(1);
                            }

                            if (FastUtils.getIndexBitValue(4, data2) == 1) {//彩灯
                                lightColorTopStatus(2);
                                lightcolorStatus(2);
                            } else {
                                lightColorTopStatus(1);
                                lightcolorStatus(1);
                            }

                            if (FastUtils.getIndexBitValue(5, data2) == 1) {//蓝牙
                                bluetoothStatus(2);
                            } else {
                                bluetoothStatus(1);
                            }
                            // Unlike the other feature bits, this one gives the active image when
                            // it is 0.
                            if (FastUtils.getIndexBitValue(7, data2) == 0) {//电话悬浮
                                callSuspendStatus(2);
                            } else {
                                callSuspendStatus(1);
                            }
                            byte data3 = datas[3];//时间
                            byte data4 = datas[4];//实时水温
                            byte data6 = datas[6];//设定水温
                            byte data7 = datas[7];

                            // & 0xff reads the byte as unsigned 0 to 255, so a raw byte of -56
                            // becomes 200; the temperatures and volume are read the same way.
                            int minute = data3 & 0xff;
                            setTempOrTime(tvMin, minute + "");
                            // At the 1 and 60 minute limits the arrow that would leave the range
                            // gets its closed image; in between both arrows show as open.
                            if (minute == 1) {
                                timeReduceStatus(-1);
                                timePluseStatus(1);
                            } else if (minute == 60) {
                                timeReduceStatus(1);
                                timePluseStatus(-1);
                            } else {
                                timeReduceStatus(1);
                                timePluseStatus(1);
                            }
                            // While editing, the set temperature (byte 6) is shown, with arrows
                            // closed at 20 and 60. Otherwise the live temperature (byte 4) is
                            // shown, capped at the last set value when that is non-zero, so live
                            // 45 with set 40 shows 40.
                            if (isChangeTemp) {
                                settingTemp = (data6 & 0xff);
                                setTempOrTime(tvTemp, settingTemp + "");
                                if (settingTemp == 20) {
                                    tempReduceStatus(-1);
                                    tempPluseStatus(1);
                                } else if (settingTemp == 60) {
                                    tempReduceStatus(1);
                                    tempPluseStatus(-1);
                                } else {
                                    tempReduceStatus(1);
                                    tempPluseStatus(1);
                                }
                            } else {
                                int temp = data4 & 0xff;
                                if (temp > settingTemp && settingTemp != 0) {
                                    temp = settingTemp;
                                }
                                setTempOrTime(tvTemp, temp + "");
                            }

                            // The volume readout is refreshed only while it is on screen.
                            if (isChangeVoice) {
                                int voiceSize = data7 & 0xff;
                                setTempOrTime(tvVoiceSize, voiceSize + "");
                            }
                        } else {
                            // Powered off: isOpen false makes every later press hide the readouts
                            // and do nothing, and all icons take their -1 image.
                            isOpen = false;
                            switchStatus(-1);
                            timePluseStatus(-1);
                            timeReduceStatus(-1);
                            tempPluseStatus(-1);
                            tempReduceStatus(-1);
                            voiceReduceStatus(-1);
                            voicePluseStatus(-1);
                            musicPluseStatus(-1);
                            musicReduceStatus(-1);
                            footHeatingStatus(-1);
                            bluetoothStatus(-1);
                            lightColorTopStatus(-1);
                            lightTopStatus(-1);
                            foothearingBottomStatus(-1);
                            lightStatus(-1);
                            lightcolorStatus(-1);
                            callSuspendStatus(-1);
                            timeMidStatus(-1);
                            tempMidStatus(-1);
                            voiceMidStatus(-1);
                            suspendMidStatus(-1);
                            setVisiable(R.id.ll_time, View.INVISIBLE);
                            setVisiable(R.id.ll_temp, View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            LogUtils.i("注册通知成功： " + code);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_addDevice)
    public void addDevices() {
        // When Bluetooth is off this only asks to turn it on; another tap is needed to open the
        // device scan screen.
        if (!ClientManager.getClient().isBluetoothOpened()) {
            ClientManager.getClient().openBluetooth();
        } else {
            startActivity(ScreenDeviceActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages and the delayed auto-connect are dropped before the readouts are torn
        // down.
        longClickHandler.removeCallbacksAndMessages(null);
        tvTemp.onDestroy();
        tvMin.onDestroy();
        tvVoiceSize.onDestroy();
        super.onDestroy();
        // Both calls use the matched device's address, so they are skipped when none was chosen.
        if (deviceBean != null) {
            ClientManager.getClient().disconnect(deviceBean.getMac());
            ClientManager.getClient().unregisterConnectStatusListener(deviceBean.getMac(), mConnectStatusListener);
        }

    }

    /**
     * An event without a list reruns the startup path (font, saved address, auto-connect) and
     * shows the no-device panel. An event with a list rereads the saved address, picks the
     * matching stored device and subscribes to notifications on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectedEvent(ConnectedEvent event) {
        if (event.getList() == null) {
            initData();
            setData();
            setVisiable(R.id.ll_noDevice, true);
        } else {
            currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
            List<DeviceBean> deviceBeans = DBUtils.getDevices();
            if (deviceBeans != null && deviceBeans.size() != 0) {
                for (int i = 0; i < deviceBeans.size(); i++) {
                    DeviceBean deviceBean1 = deviceBeans.get(i);
                    if (deviceBean1.getMac().equals(currentMac)) {
                        deviceBean = deviceBean1;
                        break;
                    }
                }
            }
            // If no stored device matched, deviceBean keeps any earlier value; only when it is
            // still null is the app closed after a toast.
            if (deviceBean != null) {
                setText(R.id.tv_deviceName, deviceBean.getName());
                setVisiable(R.id.ll_noDevice, false);
                whenGetData();
            } else {
                showToast("连接异常，请重启App重试");
                App.getInstance().AppExit(mContext);
            }
        }
    }

    /**
     * Pads values below 10 to two digits, so "7" becomes "07"; text that is not a number is set
     * unchanged.
     */
    protected void setTempOrTime(View view, String str) {
        try {
            if (Integer.parseInt(str) < 10) {
                str = "0" + str;
            }
        } catch (NumberFormatException e) {
        }
        super.setText(view, str);
    }

    /**
     * Time of the latest ACTION_DOWN in milliseconds, shared by all touch targets.
     */
    long currentClickTime = 0;

    //############################## 图片变化区 ###############################
    private void switchStatus(int i) {
        // The image helpers take -1 for device off, 1 for on with the feature inactive and 2 for
        // feature active, and a value a helper has no case for leaves the image as it is. The
        // arrow and middle-icon helpers handle only -1 and 1.
        switch (i) {
            case -1:
                setImageRes(R.id.iv_switch, R.drawable.switch_new_close);
                break;
            case 1:
            case 2:
                setImageRes(R.id.iv_switch, R.drawable.switch_new_open);
                break;
        }
    }

    private void footHeatingStatus(int i) {
        switch (i) {
            case -1:
            case 1:
                setImageRes(R.id.iv_zdjr_status, R.drawable.dzjr_close);
                break;
            case 2:
                setImageRes(R.id.iv_zdjr_status, R.drawable.jdjr_open_blue);
                break;
        }
    }

    private void bluetoothStatus(int i) {
        switch (i) {
            case -1:
            case 1:
                setImageRes(R.id.iv_blueTooth_status, R.drawable.bluetooth_close);
                break;
            case 2:
                setImageRes(R.id.iv_blueTooth_status, R.drawable.bluetooth_open_blue);
                break;
        }
    }

    private void lightTopStatus(int i) {
        switch (i) {
            case -1:
            case 1:
                setImageRes(R.id.iv_light_status, R.drawable.light_close);
                break;
            case 2:
                setImageRes(R.id.iv_light_status, R.drawable.light_ing_blue);
                break;
        }
    }

    private void lightColorTopStatus(int i) {
        switch (i) {
            case -1:
            case 1:
                setImageRes(R.id.iv_colorLight_status, R.drawable.cd_close);
                break;
            case 2:
                setImageRes(R.id.iv_colorLight_status, R.drawable.cd_open_blue);
                break;
        }
    }

    private void foothearingBottomStatus(int i) {
        // The large foot-heating icon has its own image for device off, unlike the small status
        // icon, which uses one image for both -1 and 1.
        switch (i) {
            case -1:
                setImageRes(R.id.iv_zdjr_big, R.drawable.zzdjr_big);
                break;
            case 1:
                setImageRes(R.id.iv_zdjr_big, R.drawable.footheaing_noopen);
                break;
            case 2:
                setImageRes(R.id.iv_zdjr_big, R.drawable.footheaing_open);
                break;
        }
    }

    private void lightcolorStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_colorLight, R.drawable.cd_close);
                break;
            case 1:
                setImageRes(R.id.iv_colorLight, R.drawable.light_color_noopen);
                break;
            case 2:
                setImageRes(R.id.iv_colorLight, R.drawable.light_color_open);
                break;
        }
    }

    private void lightStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_light, R.drawable.light_close);
                break;
            case 1:
                setImageRes(R.id.iv_light, R.drawable.light_noopen);
                break;
            case 2:
                setImageRes(R.id.iv_light, R.drawable.light_open);
                break;
        }
    }

    private void callSuspendStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_call_suspend, R.drawable.call_suspend_close);
                break;
            case 1:
                setImageRes(R.id.iv_call_suspend, R.drawable.call_suspend_close);
                break;
            case 2:
                setImageRes(R.id.iv_call_suspend, R.drawable.dianhuakaiqi);
                break;
        }
    }

    private void timePluseStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_time_up, R.drawable.up_seting_close);
                break;
            case 1:
                setImageRes(R.id.iv_time_up, R.drawable.up_setting_open);
                break;
        }
    }

    private void timeReduceStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_time_down, R.drawable.down_setting_close);
                break;
            case 1:
                setImageRes(R.id.iv_time_down, R.drawable.down_setting_open);
                break;
        }
    }

    private void tempPluseStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_temp_up, R.drawable.up_seting_close);
                break;
            case 1:
                setImageRes(R.id.iv_temp_up, R.drawable.up_setting_open);
                break;
        }
    }

    private void tempReduceStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_temp_down, R.drawable.down_setting_close);
                break;
            case 1:
                setImageRes(R.id.iv_temp_down, R.drawable.down_setting_open);
                break;
        }
    }

    private void voiceReduceStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_voice_down, R.drawable.down_setting_close);
                break;
            case 1:
                setImageRes(R.id.iv_voice_down, R.drawable.down_setting_open);
                break;
        }
    }

    private void voicePluseStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_voice_up, R.drawable.up_seting_close);
                break;
            case 1:
                setImageRes(R.id.iv_voice_up, R.drawable.up_setting_open);
                break;
        }
    }

    private void musicReduceStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_suspend_down, R.drawable.down_setting_close);
                break;
            case 1:
                setImageRes(R.id.iv_suspend_down, R.drawable.down_setting_open);
                break;
        }
    }

    private void musicPluseStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_suspend_up, R.drawable.up_seting_close);
                break;
            case 1:
                setImageRes(R.id.iv_suspend_up, R.drawable.up_setting_open);
                break;
        }
    }

    private void timeMidStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_time_icon, R.drawable.time_swith_close);
                break;
            case 1:
                setImageRes(R.id.iv_time_icon, R.drawable.time_swith_opem);
                break;
        }
    }

    private void tempMidStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_temp_icon, R.drawable.temp_switch_close);
                break;
            case 1:
                setImageRes(R.id.iv_temp_icon, R.drawable.temp_open);
                break;
        }
    }

    private void voiceMidStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_voice_icon, R.drawable.voice_switch_close);
                break;
            case 1:
                setImageRes(R.id.iv_voice_icon, R.drawable.voice_open);
                break;
        }
    }

    private void suspendMidStatus(int i) {
        switch (i) {
            case -1:
                setImageRes(R.id.iv_suspend_icon, R.drawable.music_change_close);
                break;
            case 1:
                setImageRes(R.id.iv_suspend_icon, R.drawable.music_change_open);
                break;
        }
    }

    /**
     * Message codes: 0 ends a hold and drops pending 2 and 5, 2 sends the held command and
     * re-posts itself every 200 ms, 5 sends one long command, 4 ends time and temperature edits,
     * and 6 ends volume mode.
     */
    private Handler longClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//松开手取消
                isLongPress = false;
                longClickHandler.removeMessages(2);
                longClickHandler.removeMessages(5);
            } else if (msg.what == 5) {
                if (isLongPress) {
                    String longValue = (String) msg.obj;
                    send(longValue);
                }

            } else if (msg.what == 2) {
                // Codes 2 and 5 check isLongPress again because release clears it before message 0
                // is handled, so a repeat already queued does not send after the finger lifts.
                if (isLongPress) {
                    String longValue = (String) msg.obj;
                    send(longValue);
                    Message message = new Message();
                    message.obj = longValue;
                    message.what = 2;
                    longClickHandler.sendMessageDelayed(message, 200);
                }
            } else if (msg.what == 4) {
                // Code 4 arrives 3.5 s after the last successful tap write and stops whichever of
                // the two readouts is flashing.
                if (isChaneTime) {
                    isChaneTime = false;
                    tvMin.flash(false);
                }
                if (isChangeTemp) {
                    isChangeTemp = false;
                    tvTemp.flash(false);
                }
            } else if (msg.what == 6) {
                if (isChangeVoice) {
                    isChangeVoiceSize(false);
                }
            }
        }
    };
}

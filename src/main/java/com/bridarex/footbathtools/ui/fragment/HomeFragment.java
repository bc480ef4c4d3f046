/*
 * Runs the home screen of a Bluetooth LE controller. It reconnects to the saved current device,
 * subscribes to notifications, turns received 9-byte frames into time and temperature readouts,
 * and writes button commands back. A connection comes either from isNeedAutoConnect then
 * hasDevice, or from a ConnectedEvent; both paths end in whenGetData, which fixes the write
 * characteristic, subscribes and starts one worker thread. That thread gathers chunks in
 * bytesRoot, assembles a frame into the shared newValue array and signals handler, which updates
 * the views. longClickHandler repeats writes while a plus or minus button is held, and through
 * message 3 it closes a 2-second window during which bytes 5 and 6 are shown instead of 3 and 4.
 */
package com.bridarex.footbathtools.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.footbathtools.App;
import com.bridarex.footbathtools.BaseFragment;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.UUIDBean;
import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.bean.event.ConnectedEvent;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.ui.activity.DeviceDetailsActivity;
import com.bridarex.footbathtools.ui.activity.ScreenDeviceActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.SwitchActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.Utils.StatusBarUtil;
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
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound view fields are package-visible so the generated binder in the same package can assign
 * them.
 */
public class HomeFragment extends BaseFragment {
    @Bind(R.id.tv_min)
    TextView tvMin;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.iv_pluseTemp)
    ImageView ivPluseTemp;
    @Bind(R.id.iv_pluseTime)
    ImageView ivPluseTime;
    @Bind(R.id.iv_reduceTemp)
    ImageView ivReduceTemp;
    @Bind(R.id.iv_reduceTime)
    ImageView ivReduceTime;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; message 2 checks it before each
     * repeated write.
     */
    private boolean isLongPress = false;
    /**
     * MAC saved in preferences as the current device, or an empty string when none is saved.
     */
    private String currentMac;
    /**
     * Device in use: send needs it non-null, and hasDevice, setGattProfile and whenGetData
     * dereference it.
     */
    private DeviceBean deviceBean;
    /**
     * Write target; whenGetData always forces it to service fff0 and characteristic fff2 before
     * any write can use it.
     */
    private UUIDBean sendUuidBean;
    private UUIDBean receivedUuidBean;
    /**
     * Written by the status listener's callback and read by hasDevice to skip a second connect.
     */
    private boolean mConnected;

    /**
     * Volatile because the worker loop reads it while the notify callback and onDestroy write it.
     */
    private volatile boolean isRunning = false;
    /**
     * While true, handler shows the set temperature from byte 6 and lets the 20 and 65 limits gate
     * the buttons; message 3 clears it.
     */
    private boolean isChangeTemp = false;
    /**
     * While true, handler shows minutes from byte 5 instead of byte 3; message 3 clears it.
     */
    private boolean isChaneTime = false;
    /**
     * True while a message 3 is queued, so setShowSetTimeAndTemp knows to remove it before queuing
     * another.
     */
    private boolean isWattingSetTimeAndTemp = false;

    /**
     * Registered for one device in isNeedAutoConnect and removed again in onDestroy.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16 为已连接状态
            mConnected = (status == 16);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Finishing the host activity removes it from the back stack once SwitchActivity opens.
     */
    @OnClick({R.id.ll_left,R.id.ll_left1})
    public void returnSwitchActivity(){
        startActivity(SwitchActivity.class);
        mActivity.finish();
    }

    /**
     * Also rerun by OnConnectedEvent when the event carries no list.
     */
    @Override
    protected void initData() {
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        regiestEventBus(true);
        currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
        // Each touch listener carries the command bytes it keeps writing while its button is held.
        ivPluseTime.setOnTouchListener(new MyTouchListener(Constants.TIME_PLUSE));
        ivReduceTime.setOnTouchListener(new MyTouchListener(Constants.TIME_REDUCE));
        ivPluseTemp.setOnTouchListener(new MyTouchListener(Constants.TEMP_PLUSE));
        ivReduceTemp.setOnTouchListener(new MyTouchListener(Constants.TEMP_REDUCE));
    }



    /**
     * All controls start deselected; only frames handled by handler select them again.
     */
    @Override
    protected void setData() {
        Typeface fontFace = Typeface
                .createFromAsset(getResources().getAssets(), "fonts/UnidreamLED.ttf");
        tvMin.setTypeface(fontFace);
        tvTemp.setTypeface(fontFace);
        //查看数据库还有无存储的设备信息
        isNeedAutoConnect();
        clickEnable(false);
    }

    /**
     * Looks for the stored device whose MAC equals the saved one and whose name does not contain
     * Constants.ROOM. The first match is used. With no devices stored, or no match, it only shows
     * the no-device panel.
     */
    private void isNeedAutoConnect() {
        List<DeviceBean> devices = DBUtils.getDevices();
        if (devices == null || devices.size() == 0) {
            setVisiable(R.id.ll_noDevice, true);
            return;
        }
        LogUtils.i("devices: " + devices.size());
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            if (deviceBean.getMac().equals(currentMac) && !deviceBean.getName().contains(Constants.ROOM)) {
                this.deviceBean = deviceBean;
                ClientManager.getClient().registerConnectStatusListener(
                        deviceBean.getMac(), mConnectStatusListener);
                // hasDevice runs 500 ms later. If the status listener has reported connected by
                // then, no new connect is started. onDestroy drops it if still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasDevice();
                    }
                }, 500);
                return;
            }
        }
        setVisiable(R.id.ll_noDevice, true);
    }

    /**
     * Unlike isNeedAutoConnect, any stored device with the current MAC qualifies, whatever its
     * name. It is passed to DeviceDetailsActivity with request code 1. An empty saved MAC or an
     * empty database does nothing.
     */
    @OnClick(R.id.tv_deviceName)
    public void clickDeviceName() {
        currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
        if (TextUtils.isEmpty(currentMac)) {
            return;
        }
        List<DeviceBean> devices = DBUtils.getDevices();
        if (devices == null || devices.size() == 0) {
            return;
        }
        LogUtils.i("devices: " + devices.size());
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            if (deviceBean.getMac().equals(currentMac)) {
                this.deviceBean = deviceBean;
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.INFO, deviceBean);
                startActivityForResult(DeviceDetailsActivity.class, bundle, 1);
                return;
            }
        }
    }

    /**
     * Returns early when the status listener already reported a connection, so no profile is read
     * on that path. Otherwise it connects with the options below. On code 0 it passes the
     * discovered profile to setGattProfile. The progress dialog is hidden for every outcome.
     */
    private void hasDevice() {
        if (mConnected) {
            showToast("已连接到设备");
            return;
        }
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)   // 连接如果失败重试2次
                .setConnectTimeout(4000)   // 连接超时4s
                .setServiceDiscoverRetry(2)  // 发现服务如果失败重试2次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        showProgressDialog("连接设备中");
        ClientManager.getClient().connect(deviceBean.getMac(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                LogUtils.i("code; " + code);
                hintProgressDialog();
                switch (code) {
                    case 0:
                        showToast("已连接到设备" + deviceBean.getName());
                        setGattProfile(profile);
                        break;
                    default:
                        showToast("连接失败，请检测设备是否已开启");
                        break;
                }

            }
        });
    }

    /**
     * Entry 0 of the list becomes the write target and entry 1 receivedUuidBean; later entries are
     * ignored. An empty list leaves both fields as they were before the fallback below.
     */
    private void whenGetData(List<UUIDBean> uuidBeanList) {
        setText(R.id.tv_deviceName, deviceBean.getName());
        setVisiable(R.id.ll_noDevice, false);
        if (uuidBeanList.size() > 0) {
            for (int i = 0; i < uuidBeanList.size(); i++) {
                UUIDBean uuidBean = uuidBeanList.get(i);
                LogUtils.i("uuidBean.service: " + uuidBean.service);
                LogUtils.i("uuidBean.uuid: " + uuidBean.uuid);
                switch (i) {
                    case 0:
                        sendUuidBean = uuidBeanList.get(i);
                        break;
                    case 1:
                        receivedUuidBean = uuidBeanList.get(i);

                        break;
                }
            }
        }

        // After these two checks, the write target is always service fff0, characteristic fff2,
        // also when the chosen service gave no characteristics.
        if (sendUuidBean == null) {
            sendUuidBean = new UUIDBean(deviceBean.getMac(), deviceBean.getName(), 1,
                    UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        }
        if (!sendUuidBean.service.equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
            sendUuidBean.service = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        }
        if (!sendUuidBean.uuid.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            sendUuidBean.uuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
        }
        LogUtils.i("deviceBean.getMac(): " + deviceBean.getMac());
        // Emptying the queue keeps chunks from an earlier subscription from being joined with new
        // ones.
        bytesRoot.clear();
        ClientManager.getClient().unnotify(deviceBean.getMac(), UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
                LogUtils.i("反注册： " + code);
            }
        });

        // Every notification chunk is appended to bytesRoot from the library's callback, and the
        // worker thread drains it.
        ClientManager.getClient().notify(deviceBean.getMac(),
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        bytesRoot.add(value);
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            LogUtils.i("注册通知成功： " + code);
                            // A Thread can be started only once, so isRunning keeps a later
                            // successful subscription from calling start again.
                            if(!isRunning) {
                                isRunning = true;
                                LogUtils.i("开启线程： " + code);
                                thread.start();
                            }
                        }
                    }
                });
        notification();
    }

    /**
     * Pads numbers below 10 with one leading zero: 5 becomes "05", and 12 stays "12". Text that is
     * not a number is shown as given.
     */
    protected void setTempOrTime(View view, String text) {
        try {
            if (Integer.parseInt(text) < 10) {
                text = "0" + text;
            }
        } catch (NumberFormatException ex) {
        }
        super.setText(view, text);
    }

    /**
     * Restarts the 2-second window, so the flags clear 2 s after the latest call. Example: calls
     * at 0 s and 1.5 s clear them at 3.5 s, not at 2 s.
     */
    private void setShowSetTimeAndTemp() {
        if (isWattingSetTimeAndTemp) {
            longClickHandler.removeMessages(3);
        }
        isWattingSetTimeAndTemp = true;
        longClickHandler.sendEmptyMessageDelayed(3, 2000);
    }

    private void notification() {

    }


    /**
     * A null list resets the screen by rerunning initData and setData. Otherwise it looks up the
     * current device again and continues through whenGetData with the event's characteristics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectedEvent(ConnectedEvent event) {
        if (event.getList() == null) {
            initData();
            setData();
            setVisiable(R.id.ll_noDevice, true);
            return;
        }
        currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
        List<DeviceBean> list = DBUtils.getDevices();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                DeviceBean deviceBean = list.get(i);
                if (deviceBean.getMac().equals(currentMac)) {
                    this.deviceBean = deviceBean;
                    break;
                }
            }
        }
        // If no stored device matches, a deviceBean chosen earlier stays in use; the app exits
        // only when none was ever set.
        if (deviceBean != null) {
            setText(R.id.tv_deviceName, deviceBean.getName());
            setVisiable(R.id.ll_noDevice, false);
            whenGetData(event.getList());
        } else {
            showToast("连接异常，请重启App重试");
            App.getInstance().AppExit(mContext);
        }
    }

    /**
     * Sets the selected state of all eight controls at once; handler later selects them one by one
     * from the frame flags.
     */
    private void clickEnable(boolean isEnable) {
        setViewSelected(R.id.iv_flash, isEnable);
        setViewSelected(R.id.iv_pluseTemp, isEnable);
        setViewSelected(R.id.iv_pluseTime, isEnable);
        setViewSelected(R.id.iv_reduceTemp, isEnable);
        setViewSelected(R.id.iv_reduceTime, isEnable);
        setViewSelected(R.id.iv_switch, isEnable);
        setViewSelected(R.id.iv_time, isEnable);
        setViewSelected(R.id.iv_Temp, isEnable);
    }

    /**
     * Renders each byte as two upper-case hex digits: {0x0A, (byte) 0xFF} gives "0AFF". Null or
     * empty input gives an empty string.
     */
    public static String byteToString(byte[] data) {
        String str = "";
        if (!isEmpty(data)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                stringBuilder.append(String.format("%02X", data[i]));
            }
            str = stringBuilder.toString();
        }
        return str;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Keeps characteristics only from the second-to-last service. With services A, B and C, only
     * B's are kept. With a single service, i never equals -1 and the list stays empty, so
     * whenGetData falls back to its default write target.
     */
    public void setGattProfile(BleGattProfile profile) {
        List<UUIDBean> uuidBeanList = new ArrayList<>();
        List<BleGattService> services = profile.getServices();
        for (int i = 0; i < services.size(); i++) {
            BleGattService bleGattService = services.get(i);
            List<BleGattCharacter> charas = bleGattService.getCharacters();
            for (BleGattCharacter character : charas) {
                if (i == services.size() - 2) {
                    UUIDBean uuidBean = new UUIDBean(deviceBean.getMac(), deviceBean.getName(),
                            1,
                            character.getUuid(),
                            bleGattService.getUUID());
                    uuidBeanList.add(uuidBean);
                }
            }
        }
        whenGetData(uuidBeanList);
    }

    /**
     * iv_Temp and iv_time raise their change flag and start the 2-second window after writing;
     * iv_switch only starts the window. tv_addDevice asks to switch Bluetooth on and opens the
     * scan screen only when Bluetooth is already on.
     */
    @Override
    @OnClick({R.id.tv_addDevice, R.id.iv_pluseTemp, R.id.iv_pluseTime, R.id.iv_reduceTemp, R.id.iv_reduceTime,
            R.id.iv_switch, R.id.iv_time, R.id.iv_Temp, R.id.iv_flash})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.iv_pluseTemp:
                send(Constants.TEMP_PLUSE);
                break;
            case R.id.iv_pluseTime:
                send(Constants.TIME_PLUSE);
                break;
            case R.id.iv_reduceTemp:
                send(Constants.TEMP_REDUCE);
                break;
            case R.id.iv_reduceTime:
                send(Constants.TIME_REDUCE);
                break;
            case R.id.iv_Temp:
                send(Constants.RESET_TEMP);
                isChangeTemp = true;
                setShowSetTimeAndTemp();
                break;
            case R.id.iv_time:
                send(Constants.RESET_TIME);
                isChaneTime = true;
                setShowSetTimeAndTemp();
                break;
            case R.id.iv_switch:
                send(Constants.SWITCH);
                setShowSetTimeAndTemp();
                break;
            case R.id.iv_flash:
                send(Constants.FLASH);
                break;
            case R.id.tv_addDevice:
                if (!ClientManager.getClient().isBluetoothOpened()) {
                    ClientManager.getClient().openBluetooth();
                    return;
                }
                startActivity(ScreenDeviceActivity.class);
                break;
        }
    }

    /**
     * The write goes to the characteristic in sendUuidBean, and its result code is ignored.
     */
    private void send(byte[] sendValue) {
        if (sendUuidBean == null || deviceBean == null) {
            showToast("请先连接设备");
            return;
        }
        ClientManager.getClient().write(deviceBean.getMac(),
                sendUuidBean.service,
                sendUuidBean.uuid,
                sendValue, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                });
    }

    /**
     * Frame buffer that the worker thread fills and handler reads; it counts as a frame only when
     * byte 0 is 235 and byte 8 is 3.
     */
    byte[] newValue = new byte[9];
    /**
     * Synchronized because the notify callback adds to it while the worker thread reads and clears
     * it.
     */
    List<byte[]> bytesRoot = Collections.synchronizedList(new LinkedList<byte[]>());
    /**
     * Checks the queue every 500 ms and scans it once five or more chunks wait. Example: a chunk
     * with 235 at position 0 and 3 at position 8 fills newValue[0..8] and stops copying at that 3.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int index = 0;
            boolean isValueHead = false;
            while (isRunning) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (bytesRoot.size() >= 5) {
                    isValueHead = false;
                    isOpenReceive = false;
                    // 拼接所有字符串
                    for (int j = 0; j < bytesRoot.size(); j++) {
                        byte[] bytes = bytesRoot.get(j);
                        // 遍历字符串的ascii码
                        int asciiIndexZero = 0;
                        for (int k = 0; k < bytes.length; k++) {
                            // 获取头部
                            if ((bytes[k] & 0xFF) == 235) {
                                asciiIndexZero = k;
                                isValueHead = true;
                                index = 0;
                            }
                            // 拼接完整数据
                            if (isValueHead) {
                                try {
                                    // While copying stays on, bytes past the ninth are discarded
                                    // through the caught exception.
                                    newValue[index++] = bytes[k];
                                } catch (ArrayIndexOutOfBoundsException e) {
                                }
                            }
                            // 命令结尾数据
                            if ((bytes[k] & 0xFF) == 3) {
                                // Copying stops only when the 3 lies exactly eight positions after
                                // the header within one chunk. asciiIndexZero restarts at 0 for
                                // each chunk, so for a frame split across chunks the offset counts
                                // from that chunk's start.
                                if (k - asciiIndexZero == 8) {
                                    isValueHead = false;
                                }
                            }
                        }
                    }
                    // A batch without a header leaves newValue as it was, so an earlier valid
                    // frame is announced again.
                    if (((newValue[0] & 0xFF) == 235) && ((newValue[newValue.length - 1] & 0xFF) == 3)) {
                        handler.sendEmptyMessage(1);
                    }
                    // The queue is emptied after each scan, whether or not a frame was found.
                    bytesRoot.clear();
                    isOpenReceive = true;
                }
            }
        }
    };
    /**
     * Single worker built with the fragment; it is started from the notify callback and leaves its
     * loop once onDestroy clears isRunning.
     */
    private Thread thread = new Thread(runnable);
    boolean isOpenReceive = true;
    /**
     * Last set temperature shown. It stays 0 until one is shown while isChangeTemp is on.
     */
    private int lastSettingTemp;
    /**
     * For message 1 it reads newValue: byte 2 holds flags, byte 3 or 5 gives minutes and byte 4 or
     * 6 gives temperature, chosen by the change flags.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                byte flags = newValue[2];
                // With bit 0 clear, the panel is hidden, every control is deselected and nothing
                // else is read. Example: flags 0x05 show the panel and select flash, while 0x04
                // hides it.
                if (getIndexBitValue(0, flags) != 1) {
                    setVisiable(R.id.ll_timeAndTemp, false);
                    clickEnable(false);
                    return;
                }
                setViewSelected(R.id.iv_switch, true);
                setViewSelected(R.id.iv_time, true);
                setViewSelected(R.id.iv_Temp, true);
                setVisiable(R.id.ll_timeAndTemp, true);

                if (getIndexBitValue(2, flags) == 1) {
                    setViewSelected(R.id.iv_flash, true);
                } else {
                    setViewSelected(R.id.iv_flash, false);
                }

                // During a time change, minutes come from byte 5 and a value of 1 deselects
                // reduce. Otherwise byte 3 is shown and the time buttons keep their state.
                if (isChaneTime) {
                    int minute = (newValue[5] & 0xff);
                    setTempOrTime(tvMin, minute + "");
                    if (minute == 1) {
                        setViewSelected(R.id.iv_reduceTime, false);
                        setViewSelected(R.id.iv_pluseTime, true);
                    } else {
                        setViewSelected(R.id.iv_reduceTime, true);
                        setViewSelected(R.id.iv_pluseTime, true);
                    }
                } else {
                    int minute = (newValue[3] & 0xff);
                    setTempOrTime(tvMin, minute + "");
                }
                int setTemp = (newValue[6] & 0xff);
                // A set temperature that differs from a nonzero last one, e.g. 40 then 42, opens
                // the 2-second window as if it were changed here. The first value after 0 does
                // not.
                if (lastSettingTemp != setTemp) {
                    if (lastSettingTemp != 0) {
                        if (!isChangeTemp) {
                            isChangeTemp = true;
                            setShowSetTimeAndTemp();
                        }
                    }
                }
                // The limits 20 and 65 deselect the reduce or the plus button respectively.
                if (isChangeTemp) {
                    lastSettingTemp = (newValue[6] & 0xff);
                    setTempOrTime(tvTemp, lastSettingTemp + "");
                    if (lastSettingTemp == 20) {
                        setViewSelected(R.id.iv_reduceTemp, false);
                        setViewSelected(R.id.iv_pluseTemp, true);
                    } else if (lastSettingTemp == 65) {
                        setViewSelected(R.id.iv_pluseTemp, false);
                        setViewSelected(R.id.iv_reduceTemp, true);
                    } else {
                        setViewSelected(R.id.iv_reduceTemp, true);
                        setViewSelected(R.id.iv_pluseTemp, true);
                    }
                } else {
                    int temp = (newValue[4] & 0xff);
                    setTempOrTime(tvTemp, temp + "");
                }

            }
        }
    };
    private Handler longClickHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 2 sends the command and reposts itself every 150 ms while the button stays
            // pressed. Releasing, or a cancelled press, stops it on the next tick.
            if (msg.what == 2) {
                if (isLongPress) {
                    byte[] value = (byte[]) msg.obj;
                    send(value);
                    Message message = new Message();
                    message.obj = value;
                    message.what = 2;
                    longClickHandler.sendMessageDelayed(message, 150);
                }
            } else if (msg.what == 3) {
                // Message 3 closes the change window, so handler shows bytes 3 and 4 again.
                isChangeTemp = false;
                isChaneTime = false;
                isWattingSetTimeAndTemp = false;
            }
        }
    };
    Runnable longClickRunable = new Runnable() {

        @Override
        public void run() {
        }
    };

    /**
     * Pressing cancels a pending window end, sets isLongPress and queues message 2 at once, so one
     * write goes out immediately and then one every 150 ms. Releasing clears isLongPress and
     * starts a fresh 2-second window. Returning true consumes every event, so these views' click
     * listeners are not reached through touches.
     */
    private class MyTouchListener implements View.OnTouchListener {
        byte[] sendByte;

        public MyTouchListener(byte[] sendByte) {
            this.sendByte = sendByte;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.i("按下");
                longClickHandler.removeMessages(3);
                isLongPress = true;
                Message message = new Message();
                message.obj = sendByte;
                message.what = 2;
                longClickHandler.sendMessage(message);
                // The matching change flag is raised on press, so frames received during the hold
                // already show the set values.
                switch (v.getId()) {
                    case R.id.iv_pluseTemp:
                        isChangeTemp = true;
                        break;
                    case R.id.iv_pluseTime:
                        isChaneTime = true;
                        break;
                    case R.id.iv_reduceTemp:
                        isChangeTemp = true;
                        break;
                    case R.id.iv_reduceTime:
                        isChaneTime = true;
                        break;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                LogUtils.i("松开");
                isLongPress = false;
                switch (v.getId()) {
                    case R.id.iv_pluseTemp:
                        break;
                    case R.id.iv_pluseTime:
                        break;
                    case R.id.iv_reduceTemp:
                        break;
                    case R.id.iv_reduceTime:
                        break;
                }
                setShowSetTimeAndTemp();
            }
            return true;
        }
    }

    /**
     * Returns 1 when bit index of value is set and 0 otherwise; indexes outside 0 to 7 give 0.
     * Example: 0x05 gives 1 for bits 0 and 2 and 0 for bit 1.
     */
    private int getIndexBitValue(int index, byte value) {
        switch (index) {
            case 0:
                return (value & 0x01) == 0x01 ? 1 : 0;
            case 1:
                return (value & 0x02) == 0x02 ? 1 : 0;
            case 2:
                return (value & 0x04) == 0x04 ? 1 : 0;
            case 3:
                return (value & 0x08) == 0x08 ? 1 : 0;
            case 4:
                return (value & 0x10) == 0x10 ? 1 : 0;
            case 5:
                return (value & 0x20) == 0x20 ? 1 : 0;
            case 6:
                return (value & 0x40) == 0x40 ? 1 : 0;
            case 7:
                return (value & 0x80) == 0x80 ? 1 : 0;
        }
        return 0;
    }

    /**
     * Removing handler's callbacks drops a pending hasDevice run and any undelivered frame
     * messages. Clearing isRunning lets the worker leave after its current sleep. Disconnecting
     * and unregistering happen only when a device was chosen.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        isRunning = false;
        super.onDestroy();
        if (deviceBean != null) {
            ClientManager.getClient().disconnect(deviceBean.getMac());
            ClientManager.getClient().unregisterConnectStatusListener(deviceBean.getMac(), mConnectStatusListener);
        }
    }

}

/*
 * Shows one Bluetooth device passed in the intent and lets the user connect to it or disconnect
 * it. initData shows either the disconnect row or the connect row depending on the client's
 * current status for that MAC. setData registers a status listener, which onDestroy removes.
 * Pressing ll_sure connects with retries; on success the previous device's notifications are
 * stopped, the device is saved as current, and its characteristics are posted on EventBus before
 * the screen closes with RESULT_OK. Pressing disconnect sets a flag, so that when the link drops
 * the listener clears stored devices and posts a ConnectedEvent with null.
 */
package com.bridarex.footbathtools.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.UUIDBean;
import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.bean.event.ConnectedEvent;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailsActivity extends BaseActivity {
    /**
     * Set once in initData; its MAC keys every client call here, including unregistering in
     * onDestroy.
     */
    private DeviceBean bean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_details;
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras with a DeviceBean under Constants.INFO; without
        // extras getExtras returns null and this line throws.
        bean = (DeviceBean) getIntent().getExtras().getSerializable(Constants.INFO);
        int connectStatus = ClientManager.getClient().getConnectStatus(bean.getMac());
        // 2 = device already connected
        setViewVisiable(R.id.ll_disconnect, connectStatus == 2);
        setViewVisiable(R.id.ll_connected, !(connectStatus == 2));
        LogUtils.i("connectStatus: " + (connectStatus));
        setText(R.id.tv_name, bean.getName());
        setHeaderMidTitle("添加设备");
        setHeaderMidEngishTitle("Add  Device");
        boolean isRoom = (boolean) SPUtils.get(mContext, Constants.DEVICE_IS_ROOM, false);
        // Only the room case swaps the icon; otherwise the layout's own image stays.
        if (isRoom) {
            setImageRes(R.id.iv_icon, R.drawable.new_home_nodevice);
        }

    }

    @Override
    protected void setData() {
        // Registered with the same MAC and listener instance that onDestroy later unregisters.
        ClientManager.getClient().registerConnectStatusListener(bean.getMac(), mConnectStatusListener);
    }

    /**
     * Becomes true only when the disconnect row is pressed, letting the listener treat the next
     * drop as requested.
     */
    boolean clickToDisconnected = false;

    @OnClick(R.id.ll_disconnect)
    public void disconnect() {
        clickToDisconnected = true;
        ClientManager.getClient().disconnect(bean.getMac());
    }

    @Override
    @OnClick({R.id.ll_cancle, R.id.ll_sure})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancle:
                finish();
                break;
            case R.id.ll_sure:
                connectDeviceIfNeeded();
                break;
        }
    }

    /**
     * Written only by the status listener, so it stays false until the first callback and ll_sure
     * always starts a connect before then.
     */
    private boolean mConnected;

    private void connectDeviceIfNeeded() {
        if (!mConnected) {
            connectDevice();
        }
    }


    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {


            // 16 = connected
            mConnected = (status == 16);
            LogUtils.i("mConnected: " + (mConnected));

            // A requested disconnect followed by a drop closes the screen. Every other callback
            // goes to connectDeviceIfNeeded, so a status other than 16 without a prior disconnect
            // click starts connectDevice again and reshows the progress dialog.
            if (clickToDisconnected && !mConnected) {
                showToast("断开连接!");
                DBUtils.clearDevices(mContext);
                EventBus.getDefault().post(new ConnectedEvent(null));
                setResult(RESULT_OK);
                finish();
            } else {
                connectDeviceIfNeeded();
            }


            LogUtils.i("mConnected: " + (mConnected));
        }
    };

    private void connectDevice() {
        showProgressDialog("正在添加");
        // Connecting is retried 3 times with a 20000 ms timeout, and service discovery 3 times
        // with a 10000 ms timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();

        ClientManager.getClient().connect(bean.getMac(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // The dialog is hidden for every response code, so a failed connect leaves the
                // screen open with no dialog.
                hintProgressDialog();
                LogUtils.i("啥信息： " + String.format("profile:\n%s", data));
                LogUtils.i("code： " + (code));

                if (code == 0) {
                    // When no current device is stored, the default fails the isEmpty check and
                    // the unnotify step is skipped.
                    String oldMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
                    //取消之前设备的通知
                    if (!TextUtils.isEmpty(oldMac)) {
                        ClientManager.getClient().unnotify(oldMac, UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                                new BleUnnotifyResponse() {
                                    @Override
                                    public void onResponse(int code) {
                                        LogUtils.i("反注册： " + (code));
                                    }
                                });
                    }
                    // The device is saved and made current before the profile is posted, so event
                    // receivers already see the new current MAC.
                    DBUtils.saveDevice(new DeviceBean(bean.getMac(), bean.getName()));
                    SPUtils.put(mContext, Constants.CURRENT_DEVICE, bean.getMac());
                    showToast("已连接到设备" + bean.getName());
                    setGattProfile(data);
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }


    private List<UUIDBean> items;

    /**
     * Keeps characteristics only from the second-to-last service: with 4 services (indexes 0 to 3)
     * only index 2 contributes. With 0 or 1 service, size minus 2 is negative, no index matches,
     * and an empty list is posted.
     */
    public void setGattProfile(BleGattProfile profile) {
        items = new ArrayList<>();

        final List<BleGattService> services = profile.getServices();
        for (int i = 0; i < services.size(); i++) {
            BleGattService service = services.get(i);
            List<BleGattCharacter> characters = service.getCharacters();
            for (BleGattCharacter character : characters) {
                if (i == services.size() - 2) {
                    items.add(new UUIDBean(bean.getMac(), bean.getName(), 1, character.getUuid(), service.getUUID()));
                }

            }
        }
        // Posted even when items is empty, which happens when the profile has fewer than two
        // services.
        EventBus.getDefault().post(new ConnectedEvent(items));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, relying on bean having been set in initData.
        ClientManager.getClient().unregisterConnectStatusListener(bean.getMac(), mConnectStatusListener);

        super.onDestroy();
    }


}

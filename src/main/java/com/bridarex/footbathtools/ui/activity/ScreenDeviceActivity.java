/*
 * Runs a Bluetooth Low Energy scan when the add-device screen opens and shows a ripple animation
 * while it lasts. searchDevice starts the scan on the shared client, and mSearchResponse collects
 * the distinct results. When the scan stops, the screen opens DeviceListActivity if it found
 * anything, or shows a toast if it did not, and finishes in both cases. onPause stops the scan and
 * onResume restarts it; isPaused keeps the first resume from starting a second scan on top of the
 * one setData began.
 */
package com.bridarex.footbathtools.ui.activity;

import butterknife.Bind;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.RippleLayout;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.SPUtils;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class ScreenDeviceActivity extends BaseActivity {

    /**
     * Filled only by onDeviceFounded, and its size decides the outcome in onSearchStopped.
     */
    private List<SearchResult> mDevices = new ArrayList<>();

    @Bind(R.id.ripp)
     RippleLayout rippleLayout;
    private boolean isRoom;
    private boolean isPaused;

    @Override
    protected void initData() {
        isRoom= (boolean) SPUtils.get(mContext, Constants.DEVICE_IS_ROOM,false);
        setHeaderMidTitle("添加设备");
        setHeaderMidEngishTitle("Add  Device");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void setData() {
        searchDevice();
    }

    private void searchDevice() {
        // Two BLE passes of 5000 ms give about 10 seconds of scanning before onSearchStopped runs.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(1000 * 5, 2)   // 扫BLE设备2次，每次5s
                .build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    /**
     * Stops the scan on pause, so the callbacks no longer run against a screen that is not shown.
     * onResume starts it again when the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        ClientManager.getClient().stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            searchDevice();
        }
    }

    private SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            rippleLayout.startRippleAnimation();
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // contains depends on SearchResult equality, so a device reported in both passes is
            // kept once.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
            }
        }

        @Override
        public void onSearchStopped() {
            rippleLayout.stopRippleAnimation();
            // A single found device is enough to open the list screen. finish in both branches
            // removes this screen, so pressing back does not return to a finished scan.
            if(mDevices.size()!=0){
                startActivity(DeviceListActivity.class);
                finish();
            }else{
                showToast("未扫描到可用设备");
                finish();
            }
        }

        @Override
        public void onSearchCanceled() {
            hintProgressDialog();
        }
    };

}

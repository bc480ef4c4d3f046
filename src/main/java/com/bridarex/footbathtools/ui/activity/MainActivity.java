/*
 * Hosts the two bottom tabs, home and mine, and makes sure Bluetooth is on. At start it requests
 * any missing permissions and opens Bluetooth only once none are denied, or opens it right away
 * when nothing is missing. It then builds the tab fragments through FragmentHelper and registers
 * for events. A ConnectedEvent switches back to the home tab after a short delay, and Back must be
 * pressed twice within two seconds to exit the app.
 */
package com.bridarex.footbathtools.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.footbathtools.App;
import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.event.ConnectedEvent;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.permission.PermissionsChecker;
import com.bridarex.footbathtools.ui.fragment.HomeFragment;
import com.bridarex.footbathtools.ui.fragment.MineFragment;
import com.bridarex.library.Utils.FragmentHelper;
import com.bridarex.library.Utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @Bind(R.id.ll_home)
    LinearLayout llHome;
    @Bind(R.id.ll_mine)
    LinearLayout llMine;
    public FragmentHelper fragmentHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // If any listed permission is missing, the whole array is requested with request code 0,
        // and Bluetooth is then opened from onRequestPermissionsResult instead of here.
        if (new PermissionsChecker(mContext).lacksPermissions(permissions)) {
            requestPermissions();
        } else {
            if (!ClientManager.getClient().isBluetoothOpened()) {
                ClientManager.getClient().openBluetooth();
            }
        }
    }

    @Override
    protected void setData() {
        initTable();
        // Registration comes after initTable, so fragmentHelper already exists when
        // OnConnectedEvent switches tabs.
        regiestEventBus(true);
    }

    /**
     * 需要申请的权限数组
     */
    String[] permissions = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        hasAllPermissionsGranted(grantResults);

    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // A single denied permission returns before Bluetooth is touched; an empty result array
        // has no denials and goes on to open Bluetooth.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        if (!ClientManager.getClient().isBluetoothOpened()) {
            ClientManager.getClient().openBluetooth();
        }
        return true;
    }


    private void initTable() {
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {

            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }

            @Override
            public Fragment Item_MakeFragment(int position) {
                // Position 0 makes the home fragment and 1 the mine fragment; any other position
                // yields null.
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new MineFragment();
                }

                return null;
            }
        });
        llHome.setSelected(true);
        fragmentHelper.showFragments(0);
    }

    @OnClick({R.id.ll_home, R.id.ll_mine})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setCheckBottomItem(view);
                fragmentHelper.showFragments(0);
                break;
            case R.id.ll_mine:
                setCheckBottomItem(view);
                fragmentHelper.showFragments(1);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnConnectedEvent(ConnectedEvent connectedEvent) {
        // The Handler is created on the main thread because the subscription uses ThreadMode.MAIN,
        // so the tab switch 800 ms later also runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelectedIndex(0);
            }
        }, 800);
        LogUtils.i("收到已连接设备通知");

    }


    public void setSelectedIndex(int index) {
        // Only 0 and 1 are handled; any other index leaves the tabs unchanged.
        if (index == 0) {
            setCheckBottomItem(findViewById(R.id.ll_home));
            fragmentHelper.showFragments(0);
        } else if (index == 1) {
            setCheckBottomItem(findViewById(R.id.ll_mine));
            fragmentHelper.showFragments(1);
        }
    }

    public void setCheckBottomItem(View view) {
        // Both tabs are cleared before the given view is selected, so only one tab shows as
        // selected at a time.
        llHome.setSelected(false);
        llMine.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Time of the last Back press that showed the exit prompt; 0 means there has been none yet.
     */
    long mExitTime = 0;

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at time t shows the prompt and stores t. A second press at
            // t+1500 ms falls within 2000 ms and exits through AppExit, while one at t+2500 ms
            // only shows the prompt again. The first press always prompts because mExitTime starts
            // at 0.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再次按返回键退出");
                mExitTime = System.currentTimeMillis();
            } else {
                App.getInstance().AppExit(mContext);
            }
            // Back is always consumed here, so the default Back handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

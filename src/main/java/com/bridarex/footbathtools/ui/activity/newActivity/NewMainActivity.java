/*
 * Main screen with two bottom tabs, home and mine, whose fragments FragmentHelper swaps into
 * fl_content. initData checks the Bluetooth, location and storage permissions and either requests
 * them or opens Bluetooth. After a request, the permission callback opens Bluetooth once every
 * permission is granted. setData builds the tabs, shows home and registers for events, so a later
 * ConnectedEvent brings the screen back to the home tab. Back must be pressed twice within two
 * seconds to leave the app.
 */
package com.bridarex.footbathtools.ui.activity.newActivity;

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
import com.bridarex.footbathtools.ui.fragment.MineFragment;
import com.bridarex.footbathtools.ui.fragment.newFragment.NewHomeFragment;
import com.bridarex.library.Utils.FragmentHelper;
import com.bridarex.library.Utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends BaseActivity {
    @Bind(R.id.ll_home)
    LinearLayout llHome;
    @Bind(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * Requested together under request code 0; onRequestPermissionsResult does not check the code
     * and only looks at the results.
     */
    String[] permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission
            .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Null until initTable runs in setData. setOnclick, setSelectedIndex and the delayed event
     * handler all use it.
     */
    public FragmentHelper fragmentHelper;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0, the first press always
     * shows the hint, because the current time minus 0 is far above 2000 ms.
     */
    long mExitTime = 0;

    @Override
    protected void initData() {
        fullSreen();
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            requestPermissions();
        } else {
            if (!ClientManager.getClient().isBluetoothOpened()) {
                ClientManager.getClient().openBluetooth();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newmain;
    }

    @Override
    protected void setData() {
        initTable();
        regiestEventBus(true);
    }

    private void requestPermissions() {
        // 请求权限
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the side effect matters here: when every result is a grant,
        // hasAllPermissionsGranted turns Bluetooth on.
        hasAllPermissionsGranted(grantResults);
    }

    /**
     * 判断权限集合，全部授权时打开蓝牙
     * grantResults 请求权限结果数组
     * return  当返回false的时候，表示不全有权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty grantResults array passes this loop and counts as all granted.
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
        // Item_MakeFragment maps position 0 to NewHomeFragment and 1 to MineFragment; any other
        // position yields null.
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {
            @Override
            public Fragment Item_MakeFragment(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new NewHomeFragment();
                        break;
                    case 1:
                        fragment = new MineFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }
        });
        // Home is the starting tab: its view is marked selected and fragment 0 is shown, as a tap
        // on ll_home would do.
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
    public void OnConnectedEvent(ConnectedEvent event) {
        // The subscriber runs on the main thread, so this Handler posts to the main looper, and
        // the switch to the home tab happens 800 ms after the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSelectedIndex(0);
            }
        }, 800);

        LogUtils.i("收到已连接设备通知");
    }

    /**
     * Index 0 selects home and 1 selects mine; any other index changes nothing.
     */
    public void setSelectedIndex(int index) {

        if (index == 0) {
            setCheckBottomItem(findViewById(R.id.ll_home));
            fragmentHelper.showFragments(0);
        } else if (index == 1) {
            setCheckBottomItem(findViewById(R.id.ll_mine));
            fragmentHelper.showFragments(1);
        }
    }

    /**
     * Both tabs are cleared before the given view is set, so only that view is shown as selected.
     */
    public void setCheckBottomItem(View view) {
        llHome.setSelected(false);
        llMine.setSelected(false);
        view.setSelected(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Example: with the hint shown at time t, a press at t+1500 is within 2000 ms and
            // exits through AppExit, while a press at t+2500 shows the hint again and restarts the
            // timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再次按返回键退出");
                mExitTime = System.currentTimeMillis();
            } else {
                App.getInstance().AppExit(mContext);
            }
            // Back is consumed in both branches, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Shows the "mine" profile page and routes taps on its rows. initData reads the saved room flag
 * and, when it is set, replaces the title texts and the first icon with the energy-room variant;
 * setData does nothing. setOnclick receives every click wired by the generated binder and chooses
 * an action by view id. The phone row dials whatever number tvPhone currently shows.
 */
package com.bridarex.footbathtools.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.footbathtools.BaseFragment;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.ui.activity.AboultActivity;
import com.bridarex.footbathtools.ui.activity.MainActivity;
import com.bridarex.footbathtools.ui.activity.MessageActivity;
import com.bridarex.footbathtools.ui.activity.ScreenDeviceActivity;
import com.bridarex.footbathtools.ui.activity.SettingActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.NewMainActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.SPUtils;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Written only in initData from the stored preference and read only there, so the page does
     * not change until initData runs again.
     */
    private boolean isRoom;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // If nothing was ever saved under DEVICE_IS_ROOM, it falls back to false and the normal
        // footbath texts stay.
        isRoom = (boolean) SPUtils.get(mContext, Constants.DEVICE_IS_ROOM, false);
        // The default icon is set first so that the room branch below can overwrite it; without
        // the flag this icon stays.
        setImageRes(R.id.iv_icon1, R.drawable.mine_icon1);
        if(isRoom){
            setText(R.id.tv_userName,"远红外频谱能量屋");
            setText(R.id.tv_eluserName,"Far Infrared Spectrum Energy Room");
            setImageRes(R.id.iv_icon1, R.drawable.mine_icon2);
        }
    }

    @Override
    protected void setData() {

    }

    @OnClick({R.id.ll_message,R.id.ll_setting,R.id.ll_aboult,R.id.ll_manager,R.id.ll_phone,R.id.ll_left})
    @Override
    public void setOnclick(View v) {
        switch (v.getId()){
            case R.id.ll_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.ll_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_aboult:
                startActivity(AboultActivity.class);
                break;
            case R.id.ll_manager:
                // While Bluetooth is off, a tap only asks to switch it on, and the user must tap
                // again to reach the device screen.
                if (!ClientManager.getClient().isBluetoothOpened()) {
                    ClientManager.getClient().openBluetooth();
                }else {
                    startActivity(ScreenDeviceActivity.class);
                }
                break;
            case R.id.ll_left:
                // Compares the exact class. Any host other than MainActivity is cast to
                // NewMainActivity, so the fragment must live in one of those two activities;
                // either way tab 0 is selected.
                if(mActivity.getClass().equals(MainActivity.class)){
                    ((MainActivity)mActivity).setSelectedIndex(0);
                }else {
                    ((NewMainActivity)mActivity).setSelectedIndex(0);
                }
                break;
            case R.id.ll_phone:
                // Uses the displayed text itself, so whatever number the layout shows is the
                // number dialed.
                callPhone(tvPhone.getText().toString());
                break;
        }
    }

    /**
     * 调用拨号功能
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, phone "123" becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}

/*
 * Start screen offering two banners, each sized to the screen in initData. A tap stores
 * DEVICE_IS_ROOM through SPUtils (false for banner1, true for banner2) and opens MainActivity or
 * NewMainActivity. ScreenDeviceActivity reads the same flag in its initData.
 */
package com.bridarex.footbathtools.ui.activity.newActivity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.ui.activity.MainActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.footbathtools.utlis.FastUtils;
import com.bridarex.library.Utils.SPUtils;

public class SwitchActivity extends BaseActivity {
    @Bind(R.id.banner1)
    ImageView banner1;
    @Bind(R.id.banner2)
    ImageView banner2;
    /**
     * requestWindowFeature must run before the content view is set, so these window calls depend
     * on getLayoutId being read before setContentView.
     */
    @Override
    protected int getLayoutId() {
        //去除标题栏(应用图标和应用名称)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_switch_home;
    }

    @Override
    protected void initData() {
        // Both banners get the same 640 and 360 arguments, so they are sized alike.
        FastUtils.setViewSizeForScreen(mContext,banner1,640,360);
        FastUtils.setViewSizeForScreen(mContext,banner2,640,360);
    }

    @OnClick({R.id.banner1, R.id.banner2})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.banner1:
                SPUtils.put(mContext, Constants.DEVICE_IS_ROOM,false);
                startActivity(MainActivity.class);
                break;
            case R.id.banner2:
                SPUtils.put(mContext, Constants.DEVICE_IS_ROOM,true);
                startActivity(NewMainActivity.class);
                break;
        }
    }

    @Override
    protected void setData() {

    }
}

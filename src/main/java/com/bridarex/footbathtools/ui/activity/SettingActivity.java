/*
 * Settings screen that sets its header title and inflates activity_setting; setData does nothing,
 * so the layout alone is shown.
 */
package com.bridarex.footbathtools.ui.activity;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;

public class SettingActivity extends BaseActivity {
    @Override
    protected void initData() {
        setHeaderMidTitle("设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setData() {

    }


}

/*
 * Base class for screens. onCreate sets the layout from getLayoutId, binds the ButterKnife views,
 * then calls initData and then setData, so subclasses can rely on bound views in both. It also
 * offers helpers that look up views by id, show toasts, show one reused progress dialog and start
 * activities by class. onDestroy dismisses the dialog and unregisters from the default EventBus
 * before the framework teardown runs.
 */
package com.bridarex.footbathtools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * 界面基类：设置 getLayoutId() 的布局并绑定控件，然后依次调用 initData() 与 setData()
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate; it is null before that.
     */
    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must come before ButterKnife.bind, which finds its views in the content view that was
        // just set.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initData always runs before setData, and both run after the views are bound.
        initData();
        setData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setData();

    public void setOnclick(View view) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Extras from bundle are copied into the intent before it starts; the result comes back
     * through onActivityResult with the same requestCode.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the dialog on the first call and reuses it afterwards, so later calls only replace
     * the message and show it again.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or when it is not currently showing.
     */
    public void hintProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The view with this id must be an EditText; leading and trailing whitespace is removed, so
     * input of only spaces gives an empty string.
     */
    public String getTextStr(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * 标题栏中文标题
     */
    public void setHeaderMidTitle(String title) {
        setText(R.id.tv_headerMidTitle, title);
    }

    /**
     * 标题栏英文标题
     */
    public void setHeaderMidEngishTitle(String title) {
        setText(R.id.tv_headerMidEnglishTitle, title);
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setImageRes(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
     */
    public void setViewVisiable(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 注册 EventBus，已注册时不重复注册；false 时注销
     */
    public void regiestEventBus(boolean register) {
        regiestEventBus(this, register);
    }

    /**
     * Checks isRegistered first, so a repeated register call never reaches EventBus.register twice
     * and unregistering a subscriber that was never registered is skipped. It is static and
     * package-visible so BaseFragment can share the same logic.
     */
    static void regiestEventBus(Object subscriber, boolean register) {
        boolean registered = EventBus.getDefault().isRegistered(subscriber);
        if (register && !registered) {
            EventBus.getDefault().register(subscriber);
        } else if (!register && registered) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void fullSreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away; unregistering here means subclasses do
        // not have to unregister from EventBus themselves.
        hintProgressDialog();
        regiestEventBus(false);
        super.onDestroy();
    }
}

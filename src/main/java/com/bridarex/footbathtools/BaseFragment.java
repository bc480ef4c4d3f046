/*
 * Base class for fragments that mirrors BaseActivity. onCreateView inflates getLayoutId without
 * attaching it and binds ButterKnife to that view, and onViewCreated then runs initData and
 * setData. onAttach keeps the context as both mContext and mActivity. The toast and
 * progress-dialog helpers forward to the host, so the host must be a BaseActivity, and the view
 * helpers search getView(), so they only work while the view exists.
 */
package com.bridarex.footbathtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutId() 的布局并绑定控件，视图建好后依次调用 initData() 与 setData()
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Casts the context to Activity; a host that is not an Activity throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so bound views and getView() are both available.
        initData();
        setData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setData();

    public void setOnclick(View view) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Casts mActivity to BaseActivity; this helper and the two dialog helpers below all need a
     * BaseActivity host.
     */
    public void showToast(String msg) {
        ((BaseActivity) mActivity).showToast(msg);
    }

    public void showProgressDialog(String msg) {
        ((BaseActivity) mActivity).showProgressDialog(msg);
    }

    public void hintProgressDialog() {
        ((BaseActivity) mActivity).hintProgressDialog();
    }

    public void setText(int id, String text) {
        // getView() is null before onCreateView and after the view is destroyed, and calling this
        // helper then throws NullPointerException.
        setText(getView().findViewById(id), text);
    }

    public void setText(View view, String text) {
        ((TextView) view).setText(text);
    }

    public void setImageRes(int id, int resId) {
        ((ImageView) getView().findViewById(id)).setImageResource(resId);
    }

    public void setViewSelected(int id, boolean selected) {
        getView().findViewById(id).setSelected(selected);
    }

    /**
     * Maps true to VISIBLE and false to GONE, then delegates to the int overload.
     */
    public void setVisiable(int id, boolean visible) {
        setVisiable(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisiable(int id, int visibility) {
        getView().findViewById(id).setVisibility(visibility);
    }

    /**
     * 注册 EventBus，已注册时不重复注册；false 时注销
     */
    public void regiestEventBus(boolean register) {
        BaseActivity.regiestEventBus(this, register);
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the default EventBus when the fragment is destroyed; nothing
        // happens if it was never registered.
        regiestEventBus(false);
        super.onDestroy();
    }
}

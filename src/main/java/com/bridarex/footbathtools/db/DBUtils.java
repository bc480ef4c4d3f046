/*
 * Static helpers over the DBManger singleton that save and read devices and the signed-in user.
 * The user row always goes under the fixed key 1, so being signed in means a UserBean with key 1
 * exists. getUserInfo, getToken and isLoginOr2Login all depend on isLogin and that key.
 */
package com.bridarex.footbathtools.db;

import android.content.Context;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.bean.dbBean.UserBean;
import com.bridarex.footbathtools.ui.activity.LoginActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.SPUtils;

import java.util.List;

public class DBUtils {
    /**
     * 添加用户信息
     *
     * @param userBean 用户信息
     */
    public static void saveUserInfo(UserBean userBean) {
        // The fixed key makes insertOrReplace overwrite any earlier user instead of adding a
        // second row.
        userBean.set_id(1L);//设置ID
        DBManger.getInstant().insertOrReplace(userBean);
    }

    /**
     * 保存设备
     */
    public static void saveDevice(DeviceBean deviceBean) {
        DBManger.getInstant().addDevice(deviceBean);
    }


    /**
     * 获取所有设备
     */
    public static List<DeviceBean> getDevices() {
        return DBManger.getInstant().loadAll(DeviceBean.class);

    }


    /**
     * 清除所有设备
     */
    public static void clearDevices(Context context) {
        // Clears the saved current-device preference along with the device rows, so it does not
        // point at a deleted device.
        SPUtils.put(context, Constants.CURRENT_DEVICE, "");
        DBManger.getInstant().deleteAll(DeviceBean.class);

    }

    /**
     * 获取用户信息
     *
     * @return userBean 用户信息
     */
    public static UserBean getUserInfo() {
        List<UserBean> userBeanList = DBManger.getInstant().loadAll(UserBean.class);
        // Guards against both results of loadAll: null when the load failed and an empty list when
        // no user is stored.
        if (userBeanList != null && userBeanList.size() != 0) {
            return userBeanList.get(0);
        }
        return null;
    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo(Context context) {

        // Deletes only when a row with key 1 exists; otherwise nothing happens.
        UserBean userBean = DBManger.getInstant().load(UserBean.class, 1L);
        if (null != userBean)
            DBManger.getInstant().delete(userBean);
    }

    /**
     * 未登录时跳转到登录页
     *
     * @return 是否登录
     */
    public static boolean isLoginOr2Login(BaseActivity activity) {
        if (!isLogin()) {
            // Opens the login screen as a side effect before reporting that no user is signed in.
            activity.startActivity(LoginActivity.class);
            return false;
        }

        return true;
    }

    /**
     * @return 是否登录
     */
    public static boolean isLogin() {
        UserBean userBean = DBManger.getInstant().load(UserBean.class, 1L);
        return null != userBean;
    }

    /**
     * 获取token
     *
     * @return 未登录时为空字符串
     */
    public static String getToken() {

        if (isLogin()) {
            // isLogin checks key 1, while getUserInfo returns the first loaded row. The token
            // returned is that row's value, which may itself be null.
            UserBean userBean = getUserInfo();
            return userBean.getToken();
        }
        return "";
    }

}

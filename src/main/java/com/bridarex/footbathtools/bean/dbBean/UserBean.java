/*
 * The greenDAO entity that stores the signed-in user's record: id, real name, mobile number, login
 * token and a completion flag. DBUtils.saveUserInfo always stores it under _id 1. DBUtils.isLogin
 * treats a row with that key as meaning a user is signed in.
 */
package com.bridarex.footbathtools.bean.dbBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserBean {

    /**
     * The boxed Long lets the key be null before the row is written; DBUtils overwrites it with 1
     * before saving.
     */
    @Id
    private Long _id;
    //用户id
    private String user_id;
    //真实姓名
    private String true_name;
    //电话号码
    private String mobile;
    //登录令牌
    private String token;
    //是否完成资料填写
    private int is_complete;

    /**
     * Sets every column, including the primary key, in one call.
     */
    public UserBean(Long _id, String user_id, String true_name, String mobile, String token, int is_complete) {
        this._id = _id;
        this.user_id = user_id;
        this.true_name = true_name;
        this.mobile = mobile;
        this.token = token;
        this.is_complete = is_complete;
    }

    public UserBean() {
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }
}

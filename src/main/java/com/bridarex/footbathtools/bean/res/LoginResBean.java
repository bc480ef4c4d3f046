/*
 * Extends BaseResBean, so code and msg come from the parent and only data is added. The nested
 * fields have getters but no setters, so their values come only from deserializing the response.
 */
package com.bridarex.footbathtools.bean.res;

import com.bridarex.footbathtools.bean.BaseResBean;
import com.bridarex.footbathtools.bean.dbBean.UserBean;

/**
 * 登录返回：data 中为 token 与 user_info
 */
public class LoginResBean extends BaseResBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private UserBean user_info;

        public String getToken() {
            return token;
        }

        public UserBean getUser_info() {
            return user_info;
        }
    }
}

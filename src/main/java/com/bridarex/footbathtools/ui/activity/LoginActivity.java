/*
 * Logs a user in with a phone number and an SMS code. getCode checks the number and asks the
 * server to send a code, and on success it starts a countdown on the code button. login checks the
 * number and the code and posts both; on success it stores the returned user, with its token, in
 * the local database. Both requests show a progress dialog, and every callback hides it before
 * doing anything else.
 */
package com.bridarex.footbathtools.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.bean.BaseResBean;
import com.bridarex.footbathtools.bean.dbBean.UserBean;
import com.bridarex.footbathtools.bean.res.LoginResBean;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.utlis.TimecountUtils;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.StringUtils;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.tv_getCode)
    TextView tvCode;

    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    @OnClick(R.id.tv_register)
    @Override
    public void setOnclick(View view) {
        login();
    }

    @OnClick(R.id.tv_getCode)
    public void getCode(View view) {
        getCode();
    }

    private void getCode() {
        String account = getTextStr(R.id.et_phone);
        // The empty check comes first so that an empty field gets its own prompt instead of the
        // wrong-format one.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(account)) {
            showToast("请输入正确的手机号码");
            return;
        }
        showProgressDialog("正在获取");
        OkHttpUtils
                .post()
                .url("https://backend.example/api/Login/send_message_code")
                .addParams("mobile", account)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("获取失败");
                    }

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // The server's own message is shown whether the request succeeded or not.
                        showToast(response.getMsg());
                        // The countdown is created only when the server reports success; it is
                        // given 60000 ms, 1000 ms and tvCode.
                        if (response.isSuccess()){
                            new TimecountUtils(60000, 1000, tvCode);
                        }
                    }
                });
    }

    private void login() {
        String phone = getTextStr(R.id.et_phone);
        String code = getTextStr(R.id.et_code);
        // The checks run in the order phone empty, phone format, code empty; the first failure
        // shows its prompt and stops the login.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        showProgressDialog("正在登录");
        OkHttpUtils
                .post()
                .url("https://backend.example/api/Login/login")
                .addParams("mobile", phone)
                .addParams("message_code", code)
                .build()
                .execute(new GenericsCallback<LoginResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("登录失败");
                    }

                    @Override
                    public void onResponse(LoginResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        if (response.isSuccess()) {
                            LoginResBean.DataBean data = response.getData();
                            UserBean user = data.getUser_info();
                            // The token comes in the data object beside user_info, so it is copied
                            // onto the UserBean before saving, which keeps user and token in one
                            // stored record.
                            user.setToken(data.getToken());
                            DBUtils.saveUserInfo(user);
                            // Only a user whose is_complete equals 1 is sent to MainActivity; any
                            // other value keeps this screen open after the success toast.
                            if (user.getIs_complete() == 1) {
                                startActivity(MainActivity.class);
                            }
                            showToast("登录成功");
                        }
                    }
                });
    }
}

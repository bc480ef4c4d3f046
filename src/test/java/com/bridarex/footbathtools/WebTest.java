/*
 * Drives login, the area picker and the message center against a local AppServer. Before each
 * test, the server starts on a free port, and the system proxy properties send the app's HTTP to
 * that port and its HTTPS to the server's tunnel port. After each test, the server stops and the
 * properties are cleared. request and waitUntil wait for the background answers. The toast count
 * taken before an action tells a new answer's toast from an earlier one. Later tests also check
 * the local user store, phone-number validation, and that a failed request reaches onError on the
 * main looper.
 */
package com.bridarex.footbathtools;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.footbathtools.bean.dbBean.UserBean;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.ui.activity.LoginActivity;
import com.bridarex.footbathtools.ui.activity.MainActivity;
import com.bridarex.footbathtools.ui.activity.MessageActivity;
import com.bridarex.footbathtools.bean.BaseResBean;
import com.bridarex.library.Bean.CityBean;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.SelectCityActivity;
import com.bridarex.library.Utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, area picker and message center against the stand-in server, which the app reaches as its
 * HTTP and HTTPS proxy; its login paths answer over TLS only.
 */
public class WebTest extends AppTestCase {

    private static final String COMPLETE_USER = "13800138000";
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, read back with getPort and getTunnelPort.
        server = new AppServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS goes through a separate tunnel port, the only way the login paths answer.
        System.setProperty("https.proxyPort", String.valueOf(server.getTunnelPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared, so later tests in the same JVM don't send requests to a proxy that has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, sees the progress dialog up while the request runs, and waits for the answer's toast. */
    private void request(Activity activity, int id) throws Exception {
        // Counted before the click, so the wait ends only on a toast that this request caused.
        final int toasts = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        // Checked right after the click, while the request is still in flight; the dialog must be
        // gone once the toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void getCodeChecksThePhoneThenCountsDown() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = (TextView) login.findViewById(R.id.tv_getCode);
        click(login, R.id.tv_getCode);
        assertEquals("请输入手机号", toast());
        // Ten digits: the number is present but malformed, so a different toast shows and no
        // request is sent.
        type(login, R.id.et_phone, "1380013800");
        click(login, R.id.tv_getCode);
        assertEquals("请输入正确的手机号码", toast());

        type(login, R.id.et_phone, COMPLETE_USER);
        request(login, R.id.tv_getCode);
        assertEquals("验证码已发送", toast());
        // The server keeps the last code it sent to each number; it must be six digits.
        assertTrue(server.sentCode(COMPLETE_USER).matches("\\d{6}"));
        assertFalse(getCode.isEnabled());
        // One second in, the label counts down in the 50s. Sixty more seconds restores the label
        // and re-enables the button.
        idle(1000);
        assertTrue(getCode.getText().toString().matches("5\\d秒后重试"));
        idle(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void loginChecksTheCodeAndKeepsTheUser() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, COMPLETE_USER);
        click(login, R.id.tv_register);
        assertEquals("请输入验证码", toast());

        request(login, R.id.tv_getCode);
        // Picks a code certain to differ from the one sent: 111111 if the server happened to send
        // 000000, otherwise 000000.
        type(login, R.id.et_code, "000000".equals(server.sentCode(COMPLETE_USER)) ? "111111" : "000000");
        request(login, R.id.tv_register);
        assertEquals("验证码错误", toast());
        assertFalse(DBUtils.isLogin());
        // A wrong code stores no user and opens no screen.
        assertNull(nextStarted());

        type(login, R.id.et_code, server.sentCode(COMPLETE_USER));
        request(login, R.id.tv_register);
        assertEquals("登录成功", toast());
        assertTrue(DBUtils.isLogin());
        // The token kept after a good login has 32 characters.
        assertEquals(32, DBUtils.getToken().length());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A number the server has not seen logs in too, but with is_complete 0, and no
        // MainActivity is started.
        String newUser = "13912345678";
        type(login, R.id.et_phone, newUser);
        request(login, R.id.tv_getCode);
        type(login, R.id.et_code, server.sentCode(newUser));
        request(login, R.id.tv_register);
        assertEquals("登录成功", toast());
        assertEquals(newUser, DBUtils.getUserInfo().getMobile());
        assertEquals(0, DBUtils.getUserInfo().getIs_complete());
        assertNull(nextStarted());
    }

    @Test
    public void localStoreKeepsOneUser() {
        // With no user saved, the token is an empty string rather than null.
        assertEquals("", DBUtils.getToken());
        UserBean first = new UserBean(null, "1", "张三", COMPLETE_USER, "token1", 1);
        DBUtils.saveUserInfo(first);
        // The second save replaces the first, so the store holds one user at a time.
        DBUtils.saveUserInfo(new UserBean(null, "2", "李四", "15900001111", "token2", 1));
        assertEquals("2", DBUtils.getUserInfo().getUser_id());
        assertEquals("token2", DBUtils.getToken());
        DBUtils.clearUserInfo(app);
        assertFalse(DBUtils.isLogin());
        assertEquals("", DBUtils.getToken());
    }

    private List<String> rows(final RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the rows laid out as child views, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    /** Waits until the list shows the area names given. */
    private void waitForRows(final RecyclerView list, final String... names) throws Exception {
        // Polls until the rows match the names in order, since each level loads from the server.
        waitUntil(() -> rows(list).equals(Arrays.asList(names)));
    }

    private List<String> chosen(Activity picker) {
        assertTrue(picker.isFinishing());
        // Picking a final area finishes the picker with RESULT_OK and an "info" list of the chosen
        // areas, one per level.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        List<String> names = new ArrayList<>();
        for (Object area : result.getParcelableArrayListExtra("info")) {
            names.add(((CityBean.DatasBean.AreaListBean) area).getArea_name());
        }
        return names;
    }

    @Test
    public void areaPickerWalksThreeLevelsAndItsTabs() throws Exception {
        SelectCityActivity picker = start(SelectCityActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.listview);
        // The first level lists three provinces. Picking the first one replaces the rows with its
        // cities and puts its name on the first tab.
        waitForRows(list, "广东省", "浙江省", "澳门特别行政区");
        list.getChildAt(0).performClick();
        waitForRows(list, "广州市", "深圳市");
        assertEquals("广东省", text(picker.getWindow().getDecorView(), R.id.tv1));
        list.getChildAt(0).performClick();
        waitForRows(list, "天河区", "越秀区");

        // The second tab goes back to the city list and resets its label; the first tab then goes
        // back to the provinces.
        picker.findViewById(R.id.ll2).performClick();
        waitForRows(list, "广州市", "深圳市");
        assertEquals("二级地区", text(picker.getWindow().getDecorView(), R.id.tv2));
        picker.findViewById(R.id.ll1).performClick();
        waitForRows(list, "广东省", "浙江省", "澳门特别行政区");
        assertEquals("一级地区", text(picker.getWindow().getDecorView(), R.id.tv1));

        // Second province, its second city, then its only district. Picking at the third level
        // ends the pick with three names.
        list.getChildAt(1).performClick();
        waitForRows(list, "杭州市", "宁波市");
        list.getChildAt(1).performClick();
        waitForRows(list, "海曙区");
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("浙江省", "宁波市", "海曙区"), chosen(picker));

        picker = start(SelectCityActivity.class);
        list = (RecyclerView) picker.findViewById(R.id.listview);
        waitForRows(list, "广东省", "浙江省", "澳门特别行政区");
        // The third province has no cities, so picking it finishes the picker with that single
        // name. The finish comes after a round trip, so the test waits for it.
        list.getChildAt(2).performClick();
        final Activity macau = picker;
        waitUntil(macau::isFinishing);
        assertEquals(Arrays.asList("澳门特别行政区"), chosen(picker));

        picker = start(SelectCityActivity.class);
        list = (RecyclerView) picker.findViewById(R.id.listview);
        waitForRows(list, "广东省", "浙江省", "澳门特别行政区");
        // The server is stopped after the provinces loaded, so the request for cities fails with a
        // toast and leaves the list empty.
        server.stop();
        final int toasts = ShadowToast.shownToastCount();
        list.getChildAt(0).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("获取失败", toast());
        assertEquals(0, list.getAdapter().getItemCount()); // no province left to be taken for a city
    }

    @Test
    public void messageCenterLoadsOrShowsPlaceholders() throws Exception {
        MessageActivity messages = start(MessageActivity.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog showing right after start is a ProgressDialog; the first load closes it
        // without a toast.
        assertTrue(loading instanceof ProgressDialog);
        waitUntil(() -> !loading.isShowing());
        assertNull(toast());
        View list = messages.findViewById(R.id.listview);
        long now = SystemClock.uptimeMillis();
        // A touch down at y=1 and up at y=400 drags 399 pixels downward, a pull that starts
        // another load.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 400, 0));
        assertTrue(loading.isShowing()); // a pull after a load asks for the list again
        waitUntil(() -> !loading.isShowing());

        // Starting with the server down gives the failure toast, and the list shows five
        // placeholder rows instead of the empty view.
        server.stop();
        final int toasts = ShadowToast.shownToastCount();
        MessageActivity offline = start(MessageActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("获取失败", toast());
        assertEquals(5, ((RecyclerView) offline.findViewById(R.id.listview)).getAdapter().getItemCount());
        assertEquals(View.GONE, offline.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void phoneNumbersAndFailedRequestsFollowTheRules() throws Exception {
        // 199 is an accepted prefix. The bad numbers fail on the leading 12, on ten and twelve
        // digits, on a letter, and on the empty string.
        assertTrue(StringUtils.isMobile("19912345678"));
        for (String bad : new String[]{"12345678901", "1381234567", "138123456789", "1381234567a", ""}) {
            assertFalse(bad, StringUtils.isMobile(bad));
        }

        final Object[] outcome = new Object[1];
        // An unknown path, requested through the proxy, must end in onError with an IOException.
        OkHttpUtils.get().url("http://backend.example/api/Unknown").build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error delivered off the main looper leaves a string, which fails the type
                // assertion below.
                outcome[0] = Looper.myLooper() == Looper.getMainLooper() ? e : "off the main thread";
            }

            @Override
            public void onResponse(BaseResBean response, int id) {
                outcome[0] = response;
            }
        });
        // The slot fills from whichever callback runs; outcome[0] holds the error or the response.
        waitUntil(() -> outcome[0] != null);
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof IOException);
    }
}

/*
 * Checks the screens that need neither a device nor a server, through the start, click, idle and
 * nextStarted helpers of AppTestCase. shownTab finds the one visible fragment, and assertTab pairs
 * it with the selected bottom-bar item. Tests that loop over MAINS run the same checks on both
 * main activities, which share their view ids. The mode choice is kept under the "device_is_room"
 * preference, which other tests set directly before starting a screen, to see the bucket and room
 * variants.
 */
package com.bridarex.footbathtools;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.footbathtools.bean.event.ConnectedEvent;
import com.bridarex.footbathtools.ui.activity.AboultActivity;
import com.bridarex.footbathtools.ui.activity.MainActivity;
import com.bridarex.footbathtools.ui.activity.MessageActivity;
import com.bridarex.footbathtools.ui.activity.ScreenDeviceActivity;
import com.bridarex.footbathtools.ui.activity.SettingActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.NewMainActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.SwitchActivity;
import com.bridarex.footbathtools.ui.fragment.HomeFragment;
import com.bridarex.footbathtools.ui.fragment.MineFragment;
import com.bridarex.footbathtools.ui.fragment.newFragment.NewHomeFragment;
import com.bridarex.library.Utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that need neither a device nor a server.
 */
public class ScreensTest extends AppTestCase {

    /**
     * Both mains, so the tab, permission and no-device tests can run the same steps on each.
     */
    private static final List<Class<? extends BaseActivity>> MAINS = Arrays.asList(MainActivity.class, NewMainActivity.class);

    private boolean bluetoothOn() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    private static Fragment shownTab(FragmentActivity main) {
        // Null entries are skipped. The result is null when no fragment is visible, and the method
        // fails when two are.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden()) {
                assertNull("two tabs show at once", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static void assertTab(FragmentActivity main, Class<?> fragment, int selected) {
        assertEquals(fragment, shownTab(main).getClass());
        // Each bar item must be selected exactly when its id is the expected one, so the other
        // item must also be unselected.
        assertEquals(selected == R.id.ll_home, main.findViewById(R.id.ll_home).isSelected());
        assertEquals(selected == R.id.ll_mine, main.findViewById(R.id.ll_mine).isSelected());
    }

    /** Clicks the view of the tab that shows: the home tabs have views under the same ids. */
    private void clickInTab(FragmentActivity main, int id) {
        shownTab(main).getView().findViewById(id).performClick();
        idle(0);
    }

    private static void back(FragmentActivity activity) {
        // Only the key-down event is sent; it is enough for the mains to react to Back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void modeChoiceStoresTheKindAndOpensItsMain() {
        grantPermissions();
        SwitchActivity choice = start(SwitchActivity.class);

        click(choice, R.id.banner1);
        // The default passed to get is the opposite of the expected value, so the assertion passes
        // only if the banner click stored false. The banner2 check below works the same way, with
        // true.
        assertEquals(false, SPUtils.get(app, "device_is_room", true));
        assertTab(startNext(MainActivity.class), HomeFragment.class, R.id.ll_home);

        click(choice, R.id.banner2);
        assertEquals(true, SPUtils.get(app, "device_is_room", false));
        assertTab(startNext(NewMainActivity.class), NewHomeFragment.class, R.id.ll_home);
        // The choice screen stays open while a main runs; the back test below shows it closes
        // along with the main.
        assertFalse(choice.isFinishing());
    }

    @Test
    public void mainsAskForPermissionsThenSwitchBluetoothOn() {
        for (Class<? extends BaseActivity> cls : MAINS) {
            // Reset on each pass, because the previous pass left Bluetooth on and the permissions
            // granted.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            shadowOf(app).denyPermissions(PERMISSIONS);
            BaseActivity main = start(cls);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(0, request.requestCode);
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);
            assertFalse(bluetoothOn());

            // Five results with only the third denied; Bluetooth must stay off. new int[5] is all
            // zeros, which is PERMISSION_GRANTED for every entry, so that answer turns it on.
            int[] oneDenied = {0, 0, PackageManager.PERMISSION_DENIED, 0, 0};
            main.onRequestPermissionsResult(0, PERMISSIONS, oneDenied);
            assertFalse(bluetoothOn());
            main.onRequestPermissionsResult(0, PERMISSIONS, new int[5]);
            assertTrue(cls.getSimpleName(), bluetoothOn());

            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            grantPermissions();
            main = start(cls);
            // With the permissions already granted, the main asks for nothing and switches
            // Bluetooth on at once.
            assertNull(shadowOf(main).getLastRequestedPermission());
            assertTrue(bluetoothOn());
        }
    }

    @Test
    public void mainsSwitchTabsComeHomeOnConnectAndCloseOnSecondBack() throws InterruptedException {
        grantPermissions();
        for (Class<? extends BaseActivity> cls : MAINS) {
            SwitchActivity choice = start(SwitchActivity.class);
            BaseActivity main = start(cls);
            Class<?> home = cls == MainActivity.class ? HomeFragment.class : NewHomeFragment.class;

            click(main, R.id.ll_mine);
            assertTab(main, MineFragment.class, R.id.ll_mine);
            click(main, R.id.ll_home);
            assertTab(main, home, R.id.ll_home);
            // Switching away and back must reuse the two fragments rather than add new ones.
            assertEquals("each tab is made once", 2, main.getSupportFragmentManager().getFragments().size());

            click(main, R.id.ll_mine);
            // The connection arrives while the mine tab shows. It is still showing at 700 ms, and
            // home shows by 900 ms, so the switch lands between the two.
            EventBus.getDefault().post(new ConnectedEvent(null));
            idle(700);
            assertTab(main, MineFragment.class, R.id.ll_mine);
            idle(200);
            assertTab(main, home, R.id.ll_home);

            back(main);
            assertEquals("再次按返回键退出", toast());
            // The first Back only shows the toast. After the 2.1 s sleep the next Back counts as a
            // first press again, so only the third press closes the main and, with it, the choice
            // screen.
            Thread.sleep(2100); // the mains time Back by the wall clock
            back(main);
            assertFalse(main.isFinishing());
            back(main);
            assertTrue(main.isFinishing());
            assertTrue(choice.isFinishing());
        }
    }

    @Test
    public void mineTabOpensItsScreensInTheBucket() {
        grantPermissions();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_mine);
        ImageView icon = (ImageView) main.findViewById(R.id.iv_icon1);
        // getCreatedFromResId tells which drawable the icon was built from: mine_icon1 for the
        // bucket.
        assertEquals(R.drawable.mine_icon1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("远红外频谱桶", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());

        click(main, R.id.ll_message);
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.ll_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.ll_aboult);
        assertEquals(AboultActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With Bluetooth off, the manager item switches it on and starts nothing. The next click,
        // with it on, opens the device screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(main, R.id.ll_manager);
        assertTrue(bluetoothOn());
        assertNull(nextStarted());
        click(main, R.id.ll_manager);
        assertEquals(ScreenDeviceActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(main, R.id.ll_phone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI must carry the number exactly as the tv_phone view shows it.
        assertEquals("tel:" + ((TextView) main.findViewById(R.id.tv_phone)).getText(), dial.getDataString());

        // ll_left inside the mine tab brings back the home tab and its bar item.
        clickInTab(main, R.id.ll_left);
        assertTab(main, HomeFragment.class, R.id.ll_home);
    }

    @Test
    public void mineTabInTheRoom() {
        grantPermissions();
        // Set before the main starts, so the mine tab builds with the room icon and both room
        // titles.
        SPUtils.put(app, "device_is_room", true);
        NewMainActivity main = start(NewMainActivity.class);
        click(main, R.id.ll_mine);
        ImageView icon = (ImageView) main.findViewById(R.id.iv_icon1);
        assertEquals(R.drawable.mine_icon2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("远红外频谱能量屋", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("Far Infrared Spectrum Energy Room", ((TextView) main.findViewById(R.id.tv_eluserName)).getText().toString());

        clickInTab(main, R.id.ll_left);
        assertTab(main, NewHomeFragment.class, R.id.ll_home);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void careStepsListTheKindsSteps() {
        AboultActivity bucket = start(AboultActivity.class);
        assertEquals("频谱桶日常保养", text(bucket.getWindow().getDecorView(), R.id.tv_headerMidTitle));
        assertEquals("Daily Maintenance of Spectrum Bucket", text(bucket.getWindow().getDecorView(), R.id.tv_headerMidEnglishTitle));
        RecyclerView list = (RecyclerView) bucket.findViewById(R.id.listview);
        // The bucket lists four care steps; the room list below has eight.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertTrue(text(first, R.id.tv_title).startsWith("将频谱桶保温套打开"));
        assertTrue(text(first, R.id.tv_titleEnghish).startsWith("Open the insulation cloth"));
        assertEquals("1", text(first, R.id.tv_number));

        SPUtils.put(app, "device_is_room", true);
        AboultActivity room = start(AboultActivity.class);
        assertEquals("频谱能量屋日常保养", text(room.getWindow().getDecorView(), R.id.tv_headerMidTitle));
        list = (RecyclerView) room.findViewById(R.id.listview);
        assertEquals(8, list.getAdapter().getItemCount());
        // Only rows that are laid out exist as views, so the list scrolls to the eighth row and
        // idles before asking the layout manager for it.
        list.scrollToPosition(7);
        idle(0);
        View last = list.getLayoutManager().findViewByPosition(7);
        assertEquals("禁止将本产品当做储存空间使用。", text(last, R.id.tv_title));
        assertEquals("8", text(last, R.id.tv_number));
    }

    @Test
    public void settingsOpenUnderItsTitle() {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("设置", text(settings.getWindow().getDecorView(), R.id.tv_headerMidTitle));
    }

    @Test
    public void homeTabsWithoutADeviceOfferToAddOneOrGoBack() {
        grantPermissions();
        for (Class<? extends BaseActivity> cls : MAINS) {
            // Each back control gets a fresh main, because each click finishes the main it was
            // made on.
            for (int back : new int[]{R.id.ll_left, R.id.ll_left1}) {
                BaseActivity main = start(cls);
                // No device is saved in these tests, so the no-device panel shows.
                assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noDevice).getVisibility());
                click(main, back);
                assertEquals(SwitchActivity.class.getName(), nextStarted().getComponent().getClassName());
                assertTrue(main.isFinishing());
            }
        }
    }
}

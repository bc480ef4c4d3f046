/*
 * Robolectric tests that drive the Bluetooth screens end to end against simulated devices, each
 * test first granting permissions and turning the default adapter on. Helpers read texts, drawable
 * ids and private fields, start the details screen with a DeviceBean under the "info" extra,
 * dispatch single touch events, and store a device as current. idle moves the main looper's clock
 * so the screens' timers fire inside the test, while waitUntil covers work on other threads.
 * Writes reaching a device are collected in its written list, which each assertion clears or
 * counts.
 */
package com.bridarex.footbathtools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.blueTooth.ClientManager;
import com.bridarex.footbathtools.db.DBUtils;
import com.bridarex.footbathtools.ui.activity.DeviceDetailsActivity;
import com.bridarex.footbathtools.ui.activity.DeviceListActivity;
import com.bridarex.footbathtools.ui.activity.MainActivity;
import com.bridarex.footbathtools.ui.activity.ScreenDeviceActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.NewMainActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.SPUtils;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, device list, connect and disconnect, and the two control screens, with the device played
 * by Robolectric's Bluetooth shadows.
 */
public class BluetoothTest extends AppTestCase {

    /**
     * Two addresses, so the tests can tell the bucket device from the room device and check that a
     * switch moves the connection between them.
     */
    private static final String BUCKET_MAC = "00:11:22:33:44:55";
    private static final String ROOM_MAC = "00:11:22:33:44:66";

    @Before
    public void bluetoothOn() {
        grantPermissions();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean rippling(Activity scan) {
        // The test treats a non-null private animator field on the ripple view as a ripple that is
        // running.
        return ReflectionHelpers.getField(scan.findViewById(R.id.ripp), "animator") != null;
    }

    private <T extends Activity> T startDetails(Class<T> cls, String mac, String name) {
        Bundle bundle = new Bundle();
        // Uses the "info" key that the device list test also reads from the details intent.
        bundle.putSerializable("info", new DeviceBean(mac, name));
        return start(cls, new Intent(app, cls).putExtras(bundle));
    }

    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (1,1) with the current uptime as both down time and event time; idle(0)
        // then runs whatever the handlers posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle(0);
    }

    /** A saved current device, as a connect in the details screen leaves it. */
    private FootbathDevice savedDevice(String mac, String name) {
        FootbathDevice device = new FootbathDevice(mac, name);
        // Database row first, then current_device, the two places the home screens are expected to
        // read a saved connection from.
        DBUtils.saveDevice(new DeviceBean(mac, name));
        SPUtils.put(app, "current_device", mac);
        return device;
    }

    @Test
    public void scanRipplesThenListsWhatItFound() {
        ScreenDeviceActivity scan = start(ScreenDeviceActivity.class);
        // Nothing advertises, so after the full 10 s the scan ends with the not-found toast, opens
        // no screen and finishes.
        idle(10000);
        assertEquals("未扫描到可用设备", toast());
        assertNull(nextStarted());
        assertTrue(scan.isFinishing());

        scan = start(ScreenDeviceActivity.class);
        assertTrue(rippling(scan));
        // A device advertising mid-scan does not end the ripple early: it still runs at 5 s, stops
        // only at 10 s, and then the list screen opens.
        new FootbathDevice(BUCKET_MAC, "FOOTBATH").advertise();
        idle(5000);
        assertTrue(rippling(scan));
        idle(5000);
        assertFalse(rippling(scan));
        assertEquals(DeviceListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(scan.isFinishing());

        // Built outside start so the test can pause and resume it by hand; the timeout at 10 s
        // must still fire after that restart.
        ActivityController<ScreenDeviceActivity> left = Robolectric.buildActivity(ScreenDeviceActivity.class).setup();
        left.pause().resume(); // the scan stopped on leaving starts again on coming back
        idle(10000);
        assertEquals("未扫描到可用设备", toast());
        assertTrue(left.get().isFinishing());
        // Torn down by hand because this controller is not in the running list that idle cleans
        // up.
        left.pause().stop().destroy();
    }

    @Test
    public void deviceListShowsScannedDevicesRescansOnPullAndOpensDetails() {
        FootbathDevice connected = new FootbathDevice(ROOM_MAC, "FOOTBATH ROOM");
        final int[] code = {-1};
        // Connects to the room device through the shared client before the list opens, so its row
        // can show the connected status; the test requires response code 0.
        ClientManager.getClient().connect(ROOM_MAC, new BleConnectOptions.Builder().build(), new BleConnectResponse() {
            @Override
            public void onResponse(int c, BleGattProfile profile) {
                code[0] = c;
            }
        });
        idle(0);
        assertEquals(0, code[0]);

        DeviceListActivity list = start(DeviceListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.listview);
        // The placeholder is visible before any scan result arrives.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        connected.advertise();
        idle(10000);
        assertEquals(View.GONE, list.findViewById(R.id.emptyView).getVisibility());
        View row = rows.getChildAt(0);
        assertEquals("FOOTBATH ROOM", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ROOM_MAC, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已连接", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        touch(rows, MotionEvent.ACTION_DOWN);
        long now = SystemClock.uptimeMillis();
        // Down at y 1 and up at y 400 is a 399 px drag at the top of the list, more than four
        // touch slops, so LRecyclerView starts a refresh, which rescans.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 200, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 400, 0));
        new FootbathDevice(BUCKET_MAC, "FOOTBATH").advertise();
        idle(10000);
        // After the rescan both devices are listed: the connected one first with its status text,
        // the new one second with an empty status.
        assertEquals(2, rows.getAdapter().getItemCount());
        row = rows.getChildAt(1);
        assertEquals(BUCKET_MAC, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.performClick();
        Intent details = nextStarted();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(BUCKET_MAC, ((DeviceBean) details.getSerializableExtra("info")).getMac());
        // Handing RESULT_OK back to the list must make it finish.
        shadowOf(list).receiveResult(details, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void detailsConnectAndDisconnectReachBothHomeTabs() {
        // The same flow runs on both home activities, and each pass ends with no device saved and
        // no open connection, so the second pass starts clean.
        for (Class<? extends BaseActivity> cls : Arrays.asList(MainActivity.class, NewMainActivity.class)) {
            FootbathDevice first = new FootbathDevice(BUCKET_MAC, "FOOTBATH");
            BaseActivity main = start(cls);
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noDevice).getVisibility());

            DeviceDetailsActivity details = startDetails(DeviceDetailsActivity.class, BUCKET_MAC, "FOOTBATH");
            // Cancel finishes the details screen without saving anything.
            click(details, R.id.ll_cancle);
            assertTrue(details.isFinishing());

            details = startDetails(DeviceDetailsActivity.class, BUCKET_MAC, "FOOTBATH");
            click(details, R.id.ll_sure);
            idle(0);
            assertTrue(details.isFinishing());
            // Confirm saves the address as current and updates the home screen that is already
            // open beneath it.
            assertEquals(BUCKET_MAC, SPUtils.get(app, "current_device", ""));
            assertEquals("FOOTBATH", text(main, R.id.tv_deviceName));
            assertEquals(View.GONE, main.findViewById(R.id.ll_noDevice).getVisibility());
            idle(0);
            assertTrue(first.notificationsEnabled());

            FootbathDevice second = new FootbathDevice(ROOM_MAC, "FOOTBATH 2");
            // Confirming room, bucket, room in turn: the last one wins, the bucket loses
            // notifications, and the database keeps one row per address, two in all.
            click(startDetails(DeviceDetailsActivity.class, ROOM_MAC, "FOOTBATH 2"), R.id.ll_sure);
            click(startDetails(DeviceDetailsActivity.class, BUCKET_MAC, "FOOTBATH"), R.id.ll_sure);
            click(startDetails(DeviceDetailsActivity.class, ROOM_MAC, "FOOTBATH 2"), R.id.ll_sure);
            idle(0);
            assertEquals(ROOM_MAC, SPUtils.get(app, "current_device", ""));
            assertFalse(first.notificationsEnabled());
            assertTrue(second.notificationsEnabled());
            assertEquals(2, DBUtils.getDevices().size());

            details = startDetails(DeviceDetailsActivity.class, ROOM_MAC, "FOOTBATH 2");
            // For the current device the details screen shows ll_disconnect and hides
            // ll_connected.
            assertEquals(View.VISIBLE, details.findViewById(R.id.ll_disconnect).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.ll_connected).getVisibility());
            click(details, R.id.ll_disconnect);
            assertTrue(details.isFinishing());
            // The test expects status 2 for the bucket and 0 for the room after the disconnect,
            // together with an empty device table.
            assertEquals(2, ClientManager.getClient().getConnectStatus(BUCKET_MAC));
            assertEquals(0, ClientManager.getClient().getConnectStatus(ROOM_MAC));
            assertTrue(DBUtils.getDevices().isEmpty());
            // The "x" default shows the key is still present with an empty value; a removed key
            // would return "x".
            assertEquals("", SPUtils.get(app, "current_device", "x"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noDevice).getVisibility());
            // Closes the bucket's remaining connection before the next pass.
            ClientManager.getClient().disconnect(BUCKET_MAC);
        }
    }

    private static Object shownHome(MainActivity main) {
        // The first fragment in the manager is taken to be the home tab on screen.
        return main.getSupportFragmentManager().getFragments().get(0);
    }

    private static int image(Activity activity, int id) {
        // Robolectric's drawable shadow reports the resource id a drawable was created from, so
        // the assertions compare against R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static byte[] statusFrame(int flags) {
        // Only the byte at index 2 varies; the tests pass 0x05 and 0x04 and check which views
        // change.
        return new byte[]{(byte) 0xEB, 0, (byte) flags, 30, 40, 30, 45, 0, 3};
    }

    @Test
    public void bucketReconnectsToItsDeviceAndDrivesIt() throws Exception {
        savedDevice(ROOM_MAC, "SPA ROOM");
        MainActivity main = start(MainActivity.class);
        // A saved room device leaves MainActivity in its no-device state after 600 ms.
        idle(600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noDevice).getVisibility());

        FootbathDevice bucket = savedDevice(BUCKET_MAC, "FOOTBATH");
        final MainActivity bucketMain = start(MainActivity.class);
        // With the bucket saved as current, MainActivity is expected to reconnect and enable
        // notifications within 600 ms.
        idle(600);
        assertTrue(bucket.notificationsEnabled());
        assertEquals(View.GONE, bucketMain.findViewById(R.id.ll_noDevice).getVisibility());

        int[] controls = {R.id.iv_pluseTemp, R.id.iv_pluseTime, R.id.iv_reduceTemp, R.id.iv_reduceTime,
                R.id.iv_switch, R.id.iv_flash, R.id.iv_time, R.id.iv_Temp};
        byte[][] commands = {Constants.TEMP_PLUSE, Constants.TIME_PLUSE, Constants.TEMP_REDUCE, Constants.TIME_REDUCE,
                Constants.SWITCH, Constants.FLASH, Constants.RESET_TIME, Constants.RESET_TEMP};
        // Each control must produce exactly one write, equal to the Constants command at the same
        // index.
        for (int i = 0; i < controls.length; i++) {
            bucket.written.clear();
            click(bucketMain, controls[i]);
            assertEquals(1, bucket.written.size());
            assertArrayEquals(commands[i], bucket.written.get(0));
        }

        bucket.written.clear();
        View plusTime = bucketMain.findViewById(R.id.iv_pluseTime);
        touch(plusTime, MotionEvent.ACTION_DOWN);
        // A press held 310 ms keeps writing: three writes in all, the last again TIME_PLUSE.
        idle(310);
        touch(plusTime, MotionEvent.ACTION_UP);
        idle(500);
        assertEquals(3, bucket.written.size());
        assertArrayEquals(Constants.TIME_PLUSE, bucket.written.get(2));
        bucket.written.clear();
        touch(plusTime, MotionEvent.ACTION_DOWN);
        touch(plusTime, MotionEvent.ACTION_CANCEL);
        idle(500);
        assertEquals(1, bucket.written.size()); // a cancelled press repeats no more

        idle(2100); // the edits' 2 s are over: frames show the live time and temperature
        for (int i = 0; i < 5; i++) {
            // Five identical frames; the test then waits until the minutes text reads 30 and the
            // fragment's buffer has emptied.
            bucket.send(statusFrame(0x05));
        }
        waitUntil(() -> "30".equals(text(bucketMain, R.id.tv_min)));
        // bytesRoot is the fragment's private frame buffer; waiting for it to empty makes sure
        // every frame was handled before the other views are checked.
        final List<?> buffered = ReflectionHelpers.getField(shownHome(bucketMain), "bytesRoot");
        waitUntil(buffered::isEmpty); // the fragment's reader has taken the frames
        assertEquals("40", text(bucketMain, R.id.tv_temp));
        assertEquals(View.VISIBLE, bucketMain.findViewById(R.id.ll_timeAndTemp).getVisibility());
        // After frames with 0x05 both the switch and the flash buttons are selected.
        assertTrue(bucketMain.findViewById(R.id.iv_switch).isSelected());
        assertTrue(bucketMain.findViewById(R.id.iv_flash).isSelected());

        for (int i = 0; i < 5; i++) {
            bucket.send(statusFrame(0x04));
        }
        // Frames with 0x04 hide the time and temperature row and deselect the switch.
        waitUntil(() -> bucketMain.findViewById(R.id.ll_timeAndTemp).getVisibility() == View.GONE);
        assertFalse(bucketMain.findViewById(R.id.iv_switch).isSelected());

        // Tapping the device name opens details for the current bucket.
        click(bucketMain, R.id.tv_deviceName);
        Intent details = nextStarted();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(BUCKET_MAC, ((DeviceBean) details.getSerializableExtra("info")).getMac());
    }

    @Test
    public void bucketWritesToFff2WhenFff0IsItsOnlyService() {
        FootbathDevice bucket = savedDevice(BUCKET_MAC, "FOOTBATH");
        // With fff0Alone set, the test still expects notifications to be on and the switch command
        // to be written.
        bucket.fff0Alone = true;
        MainActivity main = start(MainActivity.class);
        idle(600);
        assertTrue(bucket.notificationsEnabled());
        click(main, R.id.iv_switch);
        assertArrayEquals(Constants.SWITCH, bucket.written.get(0));
    }

    private static final String AT = "AT+SENDLENDATA=UART,";

    /**
     * Each command to the room device arrives as two writes, the AT prefix and then "12," with the
     * code and a carriage return; the helper checks that many pairs and clears the list.
     */
    private static void assertSent(FootbathDevice room, String code, int times) {
        assertEquals(2 * times, room.written.size());
        for (int i = 0; i < times; i++) {
            assertEquals(AT, new String(room.written.get(2 * i)));
            assertEquals("12," + code + "\r", new String(room.written.get(2 * i + 1)));
        }
        room.written.clear();
    }

    @Test
    public void roomReconnectsToItsDeviceAndDrivesIt() throws Exception {
        // Stored through SPUtils as a Boolean, so it is kept with putBoolean.
        SPUtils.put(app, "device_is_room", true);
        FootbathDevice room = savedDevice(ROOM_MAC, "SPA ROOM");
        NewMainActivity main = start(NewMainActivity.class);
        idle(600);
        assertTrue(room.notificationsEnabled());
        assertEquals("", text(main, R.id.tv_deviceName)); // no "not connected" header while connected

        click(main, R.id.iv_switch);
        assertSent(room, "EB2001000103", 1);
        // Before any status frame, pressing time up writes nothing, and the time and volume views
        // stay invisible.
        touch(main.findViewById(R.id.ll_time_up), MotionEvent.ACTION_DOWN);
        assertSent(room, "", 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_voiceSize).getVisibility());

        // power, foot heating and light on, colour light and Bluetooth off, call suspend bit set
        room.send("EB208B1E28002D0A".getBytes());
        // idle(0) runs the posted work before the images are read.
        idle(0);
        assertEquals(R.drawable.switch_new_open, image(main, R.id.iv_switch));
        assertEquals(R.drawable.jdjr_open_blue, image(main, R.id.iv_zdjr_status));
        assertEquals(R.drawable.footheaing_open, image(main, R.id.iv_zdjr_big));
        assertEquals(R.drawable.light_open, image(main, R.id.iv_light));
        assertEquals(R.drawable.light_color_noopen, image(main, R.id.iv_colorLight));
        assertEquals(R.drawable.bluetooth_close, image(main, R.id.iv_blueTooth_status));
        assertEquals(R.drawable.call_suspend_close, image(main, R.id.iv_call_suspend));
        assertEquals("30", text(main, R.id.tv_min));
        assertEquals("40", text(main, R.id.tv_temp));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_time).getVisibility());

        View tempUp = main.findViewById(R.id.ll_temp_up);
        touch(tempUp, MotionEvent.ACTION_DOWN);
        // A quick tap writes a single temperature-up command.
        touch(tempUp, MotionEvent.ACTION_UP);
        assertSent(room, "EB2040004003", 1);

        View voiceUp = main.findViewById(R.id.ll_voice_up);
        touch(voiceUp, MotionEvent.ACTION_DOWN);
        touch(voiceUp, MotionEvent.ACTION_UP);
        assertSent(room, "EB2000010103", 1);
        room.send("EB208B1E28002D0A".getBytes());
        idle(0);
        // After the next frame the volume text shows 10 and replaces the temperature row.
        assertEquals("10", text(main, R.id.tv_voiceSize));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_voiceSize).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_temp).getVisibility());
        touch(voiceUp, MotionEvent.ACTION_DOWN);
        // The hold spans 1.5 s on the looper and 1.1 s of wall clock; it still yields one write,
        // and the release brings the temperature row back.
        idle(1500);
        Thread.sleep(1100);
        touch(voiceUp, MotionEvent.ACTION_UP);
        assertSent(room, "EB2000010103", 1);
        assertEquals(View.GONE, main.findViewById(R.id.tv_voiceSize).getVisibility()); // a hold ends with temperature back
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_temp).getVisibility());

        View timeDown = main.findViewById(R.id.ll_time_down);
        touch(timeDown, MotionEvent.ACTION_DOWN);
        idle(1400);
        // Nothing is written during the first 1.4 s of the time-down hold.
        assertSent(room, "", 0);
        idle(500);
        Thread.sleep(1100); // the fragment tells a hold from a tap by the wall clock
        touch(timeDown, MotionEvent.ACTION_UP);
        idle(600);
        // Release plus 600 ms: the held time-down has written three commands.
        assertSent(room, "EB2020002003", 3);

        room.send("EB20001E28002D0A".getBytes());
        idle(0);
        // After this frame the switch shows closed, the time row hides, and volume up writes
        // nothing.
        assertEquals(R.drawable.switch_new_close, image(main, R.id.iv_switch));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_time).getVisibility());
        touch(main.findViewById(R.id.ll_voice_up), MotionEvent.ACTION_DOWN);
        assertSent(room, "", 0);
    }
}

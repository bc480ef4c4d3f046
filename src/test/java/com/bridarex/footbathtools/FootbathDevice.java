/*
 * Plays a footbath for the app's Bluetooth code using Robolectric shadows. The constructor
 * registers a named remote device and hooks its connection, so each time the app connects, accept
 * builds the services, wraps the app's callback and reports the connection. After that, the
 * wrapper records every write, and send pushes fff1 notifications straight to the app's own
 * callback. fff0Alone is read inside accept, so it must be set before the app connects. send and
 * notificationsEnabled use fields that accept fills, so they belong after a connection.
 */
package com.bridarex.footbathtools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The footbath, played by Robolectric's Bluetooth shadows: it advertises, accepts connections and
 * offers 1800, fff0 (fff1 notify, fff2 write) and 180a, so fff0 is the second-to-last service, or
 * fff0 alone.
 */
class FootbathDevice {

    static final UUID FFF0 = uuid("fff0");
    static final UUID FFF1 = uuid("fff1");
    static final UUID FFF2 = uuid("fff2");
    /**
     * The client characteristic configuration descriptor; the app enables notifications by writing
     * its value.
     */
    private static final UUID CCC = uuid("2902");

    final String mac;
    final BluetoothDevice device;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic notifyCharacter;
    private BluetoothGattCallback app;
    /**
     * When true, accept publishes fff0 only, without the 1800 and 180a services.
     */
    boolean fff0Alone;
    /** Every value the app wrote to fff2, in order. */
    final List<byte[]> written = new ArrayList<>();

    static UUID uuid(String shortId) {
        // Expands a 16-bit id into the Bluetooth base UUID, e.g. "fff0" gives
        // 0000fff0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    FootbathDevice(String mac, String name) {
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Robolectric calls accept with the new BluetoothGatt whenever the app connects to this
        // device.
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    private static BluetoothGattService service(UUID uuid, int handle, BluetoothGattCharacteristic... characters) {
        BluetoothGattService service = new BluetoothGattService(uuid, handle, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic character : characters) {
            service.addCharacteristic(character);
        }
        return service;
    }

    private void accept(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The characteristics are new on each connection, so the descriptor value starts unset and
        // notifications count as off until the app writes it again.
        notifyCharacter = new BluetoothGattCharacteristic(FFF1, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacter.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(FFF2, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // With handles 1, 16 and 32, fff0 sits between the other two services. Without them, fff0
        // is the only service.
        if (!fff0Alone) {
            shadow.addDiscoverableService(service(uuid("1800"), 1, new BluetoothGattCharacteristic(uuid("2a00"), 2, 1)));
            shadow.addDiscoverableService(service(uuid("180a"), 32, new BluetoothGattCharacteristic(uuid("2a29"), 2, 1)));
        }
        shadow.addDiscoverableService(service(FFF0, 16, notifyCharacter, write));
        shadow.allowCharacteristicNotification(notifyCharacter);
        // The app's callback is kept before being replaced, because the wrapper forwards each of
        // its four events to it.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The clone keeps each recorded entry as the bytes were at write time, whatever
                // later happens to the characteristic's value.
                written.add(c.getValue().clone());
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }
        });
        // Called last, so the services and the recording callback are in place before the app
        // learns it is connected.
        shadow.notifyConnection(mac);
    }

    void advertise() {
        // One result with RSSI -50 and no scan record; a scan by the app will find this device.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -50, 0));
    }

    /** A notification on fff1; it reaches the app only while the app has them enabled. */
    void send(byte[] value) {
        if (notificationsEnabled()) {
            // Uses the saved app callback directly, so notifications are not recorded in written.
            app.onCharacteristicChanged(gatt, notifyCharacter, value);
        }
    }

    boolean notificationsEnabled() {
        byte[] config = notifyCharacter.getDescriptor(CCC).getValue();
        // A null value means the app never wrote the descriptor. Only the first byte is compared:
        // it is 1 for enable and 0 for disable, and 2 for indications.
        return config != null && config[0] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0];
    }
}

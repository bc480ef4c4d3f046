/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}

/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * code 0 is success, with the device's services; any other code is a failure.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}

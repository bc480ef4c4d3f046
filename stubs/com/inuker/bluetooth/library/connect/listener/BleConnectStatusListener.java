/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.connect.listener;

/**
 * status is BluetoothClient.STATUS_CONNECTED (16) or STATUS_DISCONNECTED (32).
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}

/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.model;

import java.util.List;

/**
 * The services a connected device offers, in the order it gave them.
 */
public class BleGattProfile {

    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BleGattService service : services) {
            sb.append(service).append('\n');
        }
        return sb.toString();
    }
}

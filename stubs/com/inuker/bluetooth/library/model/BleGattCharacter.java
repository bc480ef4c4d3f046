/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.model;

import java.util.UUID;

public class BleGattCharacter {

    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}

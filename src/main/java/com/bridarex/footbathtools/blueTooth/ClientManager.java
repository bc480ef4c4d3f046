/*
 * Creates the BluetoothClient on the first call, using double-checked locking, and builds it from
 * App.getInstance(); it therefore needs App.onCreate to have run first.
 */
package com.bridarex.footbathtools.blueTooth;

import com.bridarex.footbathtools.App;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * 应用唯一的 BluetoothClient
 */
public class ClientManager {

    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(App.getInstance());
                }
            }
        }
        return mClient;
    }
}

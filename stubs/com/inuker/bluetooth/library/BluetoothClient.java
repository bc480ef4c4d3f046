/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

/**
 * Scans for, connects to and talks with BLE devices. Every response and listener call comes on the
 * main thread. Code 0 is success, any other code a failure.
 */
public class BluetoothClient {

    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private Search mSearch;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOpened() {
        return adapter() != null && adapter().isEnabled();
    }

    public void openBluetooth() {
        if (adapter() != null) {
            adapter().enable();
        }
    }

    // ------------------------------------------------------------------ search

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearch = new Search(request, response);
        response.onSearchStarted();
        mSearch.nextRound();
    }

    public void stopSearch() {
        if (mSearch != null) {
            mSearch.cancel();
        }
    }

    /**
     * Scans `times` rounds of `duration` ms each, then says it has stopped.
     */
    private class Search extends ScanCallback implements Runnable {
        private final SearchRequest request;
        private final SearchResponse response;
        private int round;
        private BluetoothLeScanner scanner;

        Search(SearchRequest request, SearchResponse response) {
            this.request = request;
            this.response = response;
        }

        void nextRound() {
            // This stub scans only with the LE scanner; BluetoothKit's search can also run classic
            // Bluetooth discovery rounds when the request asks for them.
            scanner = isBluetoothOpened() ? adapter().getBluetoothLeScanner() : null;
            if (round++ == request.getTimes() || scanner == null) {
                mSearch = null;
                response.onSearchStopped();
                return;
            }
            scanner.startScan(this);
            mHandler.postDelayed(this, request.getDuration());
        }

        @Override
        public void run() {
            scanner.stopScan(this);
            nextRound();
        }

        void cancel() {
            mHandler.removeCallbacks(this);
            scanner.stopScan(this);
            mSearch = null;
            response.onSearchCanceled();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSearch == Search.this) {
                        // Only the device's name and address reach the result in this stub;
                        // BluetoothKit's SearchResult also carries the RSSI and the scan record.
                        response.onDeviceFounded(new SearchResult(device.getName(), device.getAddress()));
                    }
                }
            });
        }
    }

    // ------------------------------------------------------------- connection

    private Connection connection(String mac) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            connection = new Connection(mac);
            mConnections.put(mac, connection);
        }
        return connection;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        connection(mac).connect(options, response);
    }

    public void disconnect(String mac) {
        connection(mac).disconnect();
    }

    /**
     * BluetoothProfile.STATE_CONNECTED (2) while connected, else STATE_DISCONNECTED (0).
     */
    public int getConnectStatus(String mac) {
        Connection connection = mConnections.get(mac);
        return connection != null && connection.connected
                ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    public void notify(String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        final Connection connection = connection(mac);
        connection.enqueue(new Request() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = connection.find(service, character);
                if (c == null || !gatt.setCharacteristicNotification(c, true)) {
                    return finish(REQUEST_FAILED);
                }
                connection.notifyResponses.put(service + "/" + character, response);
                return connection.writeConfig(c, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }

            @Override
            void respond(int code) {
                response.onResponse(code);
            }
        });
    }

    public void unnotify(String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        final Connection connection = connection(mac);
        connection.enqueue(new Request() {
            @Override
            boolean start(BluetoothGatt gatt) {
                connection.notifyResponses.remove(service + "/" + character);
                BluetoothGattCharacteristic c = connection.find(service, character);
                if (c == null || !gatt.setCharacteristicNotification(c, false)) {
                    return finish(REQUEST_FAILED);
                }
                return connection.writeConfig(c, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }

            @Override
            void respond(int code) {
                response.onResponse(code);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response);
    }

    private void write(String mac, final UUID service, final UUID character, final byte[] value,
                       final int writeType, final BleWriteResponse response) {
        final Connection connection = connection(mac);
        connection.enqueue(new Request() {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattCharacteristic c = connection.find(service, character);
                if (c == null) {
                    return finish(REQUEST_FAILED);
                }
                c.setWriteType(writeType);
                c.setValue(value);
                return gatt.writeCharacteristic(c) || finish(REQUEST_FAILED);
            }

            @Override
            void respond(int code) {
                response.onResponse(code);
            }
        });
    }

    /**
     * One GATT operation. start returns true while it waits for the device's answer.
     */
    private abstract static class Request {
        int code = REQUEST_FAILED;

        abstract boolean start(BluetoothGatt gatt);

        abstract void respond(int code);

        boolean finish(int code) {
            this.code = code;
            return false;
        }
    }

    /**
     * One device: its GATT connection and its queue of requests, run one at a time in call order.
     */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        private final Queue<Request> queue = new ArrayDeque<>();
        private Request current;
        private BluetoothGatt gatt;
        boolean connected;

        private BleConnectOptions options;
        private BleConnectResponse connectResponse;
        private int connectTries;
        private int discoverTries;
        private final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                closeGatt();
                retryConnect();
            }
        };
        private final Runnable discoverTimeout = new Runnable() {
            @Override
            public void run() {
                retryDiscover();
            }
        };

        Connection(String mac) {
            this.mac = mac;
        }

        void connect(BleConnectOptions options, BleConnectResponse response) {
            if (connected) {
                response.onResponse(REQUEST_SUCCESS, profile());
                return;
            }
            if (connectResponse != null) {
                closeGatt();
                connectResponse.onResponse(REQUEST_FAILED, null);
            }
            this.options = options;
            this.connectResponse = response;
            connectTries = 0;
            retryConnect();
        }

        private void retryConnect() {
            if (connectTries++ > options.getConnectRetry() || !isBluetoothOpened()) {
                failConnect();
                return;
            }
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            mHandler.postDelayed(connectTimeout, options.getConnectTimeout());
            gatt = device.connectGatt(mContext, false, this);
        }

        private void retryDiscover() {
            if (discoverTries++ > options.getServiceDiscoverRetry()) {
                closeGatt();
                failConnect();
                return;
            }
            mHandler.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            gatt.discoverServices();
        }

        private void failConnect() {
            BleConnectResponse response = connectResponse;
            connectResponse = null;
            response.onResponse(REQUEST_FAILED, null);
        }

        void disconnect() {
            if (connectResponse != null) {
                closeGatt();
                failConnect();
            } else if (gatt != null) {
                closeGatt();
            }
        }

        /**
         * Closes the connection; if it was up, the status listeners hear that it is down.
         */
        private void closeGatt() {
            mHandler.removeCallbacks(connectTimeout);
            mHandler.removeCallbacks(discoverTimeout);
            BluetoothGatt old = gatt;
            gatt = null;
            if (old != null) {
                old.disconnect();
                old.close();
            }
            notifyResponses.clear();
            while (current != null) {
                current.respond(REQUEST_FAILED);
                current = queue.poll();
            }
            if (connected) {
                connected = false;
                dispatchStatus(mac, STATUS_DISCONNECTED);
            }
        }

        BleGattProfile profile() {
            // in the device's own order: a service's instance id is its first handle
            List<BluetoothGattService> gattServices = new ArrayList<>(gatt.getServices());
            Collections.sort(gattServices, new Comparator<BluetoothGattService>() {
                @Override
                public int compare(BluetoothGattService a, BluetoothGattService b) {
                    return a.getInstanceId() - b.getInstanceId();
                }
            });
            List<BleGattService> services = new ArrayList<>();
            for (BluetoothGattService service : gattServices) {
                List<BleGattCharacter> characters = new ArrayList<>();
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    characters.add(new BleGattCharacter(c.getUuid()));
                }
                services.add(new BleGattService(service.getUuid(), characters));
            }
            return new BleGattProfile(services);
        }

        BluetoothGattCharacteristic find(UUID service, UUID character) {
            BluetoothGattService s = gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        /**
         * Writes the characteristic's notification setting to its CCC descriptor, where it has one.
         */
        boolean writeConfig(BluetoothGattCharacteristic c, byte[] value) {
            BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                return current.finish(REQUEST_SUCCESS);
            }
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor) || current.finish(REQUEST_FAILED);
        }

        void enqueue(Request request) {
            queue.add(request);
            if (current == null) {
                next();
            }
        }

        /**
         * Starts queued requests until one waits for the device; the others answer at once.
         */
        private void next() {
            while ((current = queue.poll()) != null) {
                if (connected && current.start(gatt)) {
                    return;
                }
                final Request done = current;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        done.respond(done.code);
                    }
                });
            }
        }

        private void complete(int status) {
            if (current != null) {
                current.respond(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                next();
            }
        }

        // Device callbacks come on a binder thread: each is handled on the main thread, and only
        // while it belongs to the current connection.
        private void onMain(final BluetoothGatt from, final Runnable runnable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (from == gatt) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            onMain(g, new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (connectResponse != null) {
                            mHandler.removeCallbacks(connectTimeout);
                            discoverTries = 0;
                            retryDiscover();
                        }
                    } else if (connectResponse != null) {
                        closeGatt();
                        retryConnect();
                    } else {
                        closeGatt();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            onMain(g, new Runnable() {
                @Override
                public void run() {
                    if (connectResponse == null || status != BluetoothGatt.GATT_SUCCESS) {
                        return;
                    }
                    mHandler.removeCallbacks(discoverTimeout);
                    BleConnectResponse response = connectResponse;
                    connectResponse = null;
                    connected = true;
                    dispatchStatus(mac, STATUS_CONNECTED);
                    response.onResponse(REQUEST_SUCCESS, profile());
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            onMain(g, new Runnable() {
                @Override
                public void run() {
                    complete(status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, final int status) {
            onMain(g, new Runnable() {
                @Override
                public void run() {
                    complete(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic c, final byte[] value) {
            onMain(g, new Runnable() {
                @Override
                public void run() {
                    UUID service = c.getService().getUuid();
                    BleNotifyResponse response = notifyResponses.get(service + "/" + c.getUuid());
                    if (response != null) {
                        response.onNotify(service, c.getUuid(), value);
                    }
                }
            });
        }
    }
}

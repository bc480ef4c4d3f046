/*
 * Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry here serves: only the
 * members the app calls, doing their work on Android's own Bluetooth LE API.
 */
package com.inuker.bluetooth.library.search;

/**
 * A device seen by a scan. Two results are equal when their addresses are.
 */
public class SearchResult {

    private final String name;
    private final String address;

    public SearchResult(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && address.equals(((SearchResult) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}

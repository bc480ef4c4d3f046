/*
 * Plain holder for one characteristic of a Bluetooth device, together with the device's mac and
 * name, a type number, and the characteristic and service UUIDs.
 */
package com.bridarex.footbathtools.bean;

import java.util.UUID;

/**
 * 设备的一个特征值：uuid 为特征值，service 为其所属服务
 */
public class UUIDBean {

    public String mac;
    public String name;
    public int type;
    public UUID uuid;
    public UUID service;

    public UUIDBean(String mac, String name, int type, UUID uuid, UUID service) {
        this.mac = mac;
        this.name = name;
        this.type = type;
        this.uuid = uuid;
        this.service = service;
    }
}

/*
 * Stored device with an auto-assigned row id, a MAC and a name; DeviceBeanDao maps these three
 * fields to the table columns in that same order.
 */
package com.bridarex.footbathtools.bean.dbBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * greenDAO entity for a connected device, one row per MAC (see DBManger.addDevice).
 */
@Entity
public class DeviceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the row is inserted; DeviceBeanDao.updateKeyAfterInsert then writes the new
     * row id back into this field.
     */
    @Id
    private Long _id;
    private String mac;
    private String name;

    public DeviceBean(Long _id, String mac, String name) {
        this._id = _id;
        this.mac = mac;
        this.name = name;
    }

    /**
     * Leaves _id null, so inserting this entity lets SQLite choose the key.
     */
    public DeviceBean(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public DeviceBean() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

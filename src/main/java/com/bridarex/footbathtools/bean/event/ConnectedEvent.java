/*
 * An event object that carries a list of UUIDBean values; it keeps the list reference it is given
 * and does not copy it.
 */
package com.bridarex.footbathtools.bean.event;

import com.bridarex.footbathtools.bean.UUIDBean;

import java.util.List;

public class ConnectedEvent {

    List<UUIDBean> list;

    public ConnectedEvent(List<UUIDBean> list) {
        this.list = list;
    }

    public List<UUIDBean> getList() {
        return list;
    }

    public void setList(List<UUIDBean> list) {
        this.list = list;
    }
}

/*
 * Values are fixed when the entry is constructed and are only exposed through getters, so entries
 * cannot be changed after they are built.
 */
package com.bridarex.footbathtools.bean.res;

/**
 * 保养说明的一条：中文、英文与序号
 */
public class HelpBean {

    private String title;
    private String title2;
    private int number;

    public HelpBean(String title, String title2, int number) {
        this.title = title;
        this.title2 = title2;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public int getNumber() {
        return number;
    }
}

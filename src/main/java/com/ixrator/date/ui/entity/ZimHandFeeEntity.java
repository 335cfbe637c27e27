package com.ixrator.date.ui.entity;

/**
 * A row of the VIP page's fee list: a name and its text.
 */
public class ZimHandFeeEntity {
    private String name;
    /**
     * Display text for the row, kept as given; nothing is parsed from it.
     */
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

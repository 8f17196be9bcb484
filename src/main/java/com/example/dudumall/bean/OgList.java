package com.example.dudumall.bean;

/**
 * A colleague in the organisation tree; "choose" keeps whether the row is ticked.
 */
public class OgList {

    private String id;
    private String name;
    private String account;
    private String zwName;
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getZwName() {
        return zwName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

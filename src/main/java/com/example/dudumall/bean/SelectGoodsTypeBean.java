/*
 * Records one choice from the type dialog; every field is set once in the constructor and there
 * are no setters, and goodTypeName has no getter here.
 */
package com.example.dudumall.bean;

/**
 * The type (attribute id and positions) and colour chosen in the type dialog, posted as an event.
 */
public class SelectGoodsTypeBean {

    private String goodTypeName;
    private int goodsAid;
    private String color;
    private int typePosition;
    private int position;
    private int colorPosition;

    /**
     * Arguments go in the order name, attribute id, colour, type position, position, colour
     * position; four ints share this signature, so a swapped int argument still compiles.
     */
    public SelectGoodsTypeBean(String goodTypeName, int goodsAid, String color, int typePosition, int position, int colorPosition) {
        this.goodTypeName = goodTypeName;
        this.goodsAid = goodsAid;
        this.color = color;
        this.typePosition = typePosition;
        this.position = position;
        this.colorPosition = colorPosition;
    }

    public int getGoodsAid() {
        return goodsAid;
    }

    public String getColor() {
        return color;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getColorPosition() {
        return colorPosition;
    }
}

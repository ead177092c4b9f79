/*
 * Two selection modes, each holding an int code that toString returns as text, so SINGLE prints
 * "0" and MULTI "1".
 */
package com.bridarex.onlinesales.view;

/**
 * 多选与单选模式
 */
public enum SelectionMode {
    SINGLE(0),  //单选模式
    MULTI(1);   //多选模式

    private int value;

    SelectionMode(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

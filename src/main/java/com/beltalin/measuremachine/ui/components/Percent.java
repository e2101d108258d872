/*
 * Immutable holder of an int percentage. The constructor stores any value without checking its
 * range.
 */
package com.beltalin.measuremachine.ui.components;

/**
 * A whole percentage, 0 to 100.
 */
public class Percent {
    private final int mValue;

    public Percent(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}

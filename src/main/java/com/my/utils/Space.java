package com.my.utils;

/** The layout unit: a tenth of the window's smaller side. */
public class Space {
    private float unit;

    public void resize(float width, float height) { unit = Math.min(width, height) / 10; }

    /**
     * A 480 x 800 window gives unit 48, so decispace(5) is 24. Gives 0 before the first resize.
     */
    public float decispace(float tenths) { return unit * tenths / 10; }
}

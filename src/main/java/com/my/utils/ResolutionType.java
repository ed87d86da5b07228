/*
 * Lists the asset resolutions, each pairing a name with a draw scale; MEDIUM, at scale 1, is the
 * only one.
 */
package com.my.utils;

public enum ResolutionType {
    MEDIUM("medium", 1f);

    private final String name;
    private final float scale;

    ResolutionType(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }

    public String getName() { return name; }

    public float getScale() { return scale; }
}

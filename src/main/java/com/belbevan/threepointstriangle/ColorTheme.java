/*
 * Pairs a triangle region with one theme's ball colors; Game reads entries 0 to 2 of the array, so
 * each theme needs at least three colors.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.graphics.Color;
import com.my.utils.TextureRegionExt;

public class ColorTheme {
    private final TextureRegionExt triangleRegion;
    private final Color[] colors;

    public ColorTheme(TextureRegionExt triangleRegion, Color[] colors) {
        this.triangleRegion = triangleRegion;
        this.colors = colors;
    }

    public TextureRegionExt getTriangleRegion() { return triangleRegion; }

    public Color[] getColors() { return colors; }
}

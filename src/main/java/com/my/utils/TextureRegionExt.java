/*
 * A texture region that also carries its draw scale, which SpriteActor multiplies into the actor's
 * size.
 */
package com.my.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionExt extends TextureRegion {
    private final float scale;

    public TextureRegionExt(TextureRegion region, float scale) {
        super(region);
        this.scale = scale;
    }

    public float getScale() { return scale; }
}

/*
 * Looks up atlas regions by name and wraps each in a TextureRegionExt that carries a draw scale,
 * which is the constructor's scale unless one is given.
 */
package com.my.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class RegionFetcher {
    private TextureAtlas atlas;
    private final float scale;

    public RegionFetcher(TextureAtlas atlas, float scale) {
        this.atlas = atlas;
        this.scale = scale;
    }

    /**
     * Only later fetches use the new atlas.
     */
    public void setAtlas(TextureAtlas atlas) { this.atlas = atlas; }

    public float getScale() { return scale; }

    public TextureRegionExt fetch(String name) { return fetch(name, scale); }

    public TextureRegionExt fetch(String name, float scale) {
        return new TextureRegionExt(atlas.findRegion(name), scale);
    }
}

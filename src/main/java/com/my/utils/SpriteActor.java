/*
 * Draws one region as a scene2d actor, tinted by its colour times the parent's alpha and
 * transformed by its origin, scale and rotation.
 */
package com.my.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpriteActor extends Actor {
    private TextureRegionExt region;

    public void setRegion(TextureRegionExt region) {
        this.region = region;
        // The actor takes the region's pixel size times its scale, so a 64 by 32 region at scale
        // 1.5 gives a 96 by 48 actor.
        setSize(region.getRegionWidth() * region.getScale(), region.getRegionHeight() * region.getScale());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

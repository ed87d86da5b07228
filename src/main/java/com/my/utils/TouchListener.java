/*
 * Calls touched on each touch-down it receives and returns true, which claims the touch so this
 * listener also gets the matching touch-up and drags.
 */
package com.my.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public abstract class TouchListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touched();
        return true;
    }

    public abstract void touched();
}

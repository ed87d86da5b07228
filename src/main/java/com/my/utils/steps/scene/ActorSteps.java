/*
 * Steps that move an actor's y linearly and blend its RGB towards one grey value through an
 * interpolation, each over a fixed duration in seconds.
 */
package com.my.utils.steps.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.my.utils.steps.Step;

public class ActorSteps {
    public static Step yTo(final float y, final float duration) {
        return new Step() {
            private float time = -1, startY;

            @Override
            public boolean act(Actor actor, float delta) {
                // Start values are taken on the first call, so the tween begins from wherever the
                // actor is when the step is reached.
                if (time < 0) {
                    time = 0;
                    startY = actor.getY();
                }
                // Clamping makes the final call land exactly on the target and end the step; a
                // duration of 0.5 at 0.2 s a call finishes on the third call.
                time = Math.min(time + delta, duration);
                actor.setY(startY + (y - startY) * time / duration);
                return time == duration;
            }
        };
    }

    public static Step colorTo(final float value, final float duration, final Interpolation interpolation) {
        return new Step() {
            private float time = -1;
            private final Color start = new Color();

            @Override
            public boolean act(Actor actor, float delta) {
                Color color = actor.getColor();
                if (time < 0) {
                    time = 0;
                    start.set(color);
                }
                time = Math.min(time + delta, duration);
                float progress = interpolation.apply(time / duration);
                color.r = start.r + (value - start.r) * progress;
                color.g = start.g + (value - start.g) * progress;
                color.b = start.b + (value - start.b) * progress;
                return time == duration;
            }
        };
    }
}

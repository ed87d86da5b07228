/*
 * Builds Steps that wait, run code or chain other steps, and wraps any Step as a scene2d Action
 * that runs it on the action's target each frame.
 */
package com.my.utils.steps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Steps {
    public static Action action(final Step step) {
        return new Action() {
            @Override
            public boolean act(float delta) { return step.act(target, delta); }
        };
    }

    public static Step sequence(final Step... steps) {
        return new Step() {
            // The index survives between frames, so a sequence resumes where it stopped and stays
            // finished once done.
            private int index;

            @Override
            public boolean act(Actor actor, float delta) {
                // A finished step hands over in the same frame with zero delta, so
                // sequence(delay(1), run(r)) calls r on the frame in which the second elapses;
                // leftover time is dropped.
                while (index < steps.length && steps[index].act(actor, delta)) {
                    index++;
                    delta = 0;
                }
                return index == steps.length;
            }
        };
    }

    public static Step delay(final float seconds) {
        return new Step() {
            private float time;

            @Override
            public boolean act(Actor actor, float delta) { return (time += delta) >= seconds; }
        };
    }

    public static Step run(final Runnable runnable) {
        return new Step() {
            @Override
            public boolean act(Actor actor, float delta) {
                runnable.run();
                return true;
            }
        };
    }
}

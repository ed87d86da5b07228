package com.my.utils.steps;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Steps keep their own progress and never reset, so one instance runs only once.
 */
public abstract class Step {
    /** Runs the step on the actor for delta seconds; true once it is done. */
    public abstract boolean act(Actor actor, float delta);
}

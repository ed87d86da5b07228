/*
 * Runs one round of play as a scene2d group: balls fall from the top toward a triangle, and each
 * tap turns the triangle a third of a turn to change which side, and so which theme color, faces
 * them. Each frame, act first checks the balls that have reached the triangle for a color match,
 * then spawns a new ball once the pause and the spawn interval have passed. A match scores a
 * point, and every fifth drop queues a theme change and the next difficulty row; a mismatch ends
 * the round, saves the scores and hands the stage back to the menu. begin must be called before
 * the group is added to the stage.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.my.utils.Log;
import com.my.utils.SpriteActor;
import com.my.utils.TouchListener;
import com.my.utils.steps.Steps;
import com.my.utils.steps.scene.ActorSteps;

public class Game extends Group {
    private final ThreePointsTriangle app;

    /**
     * Each row is {seconds between spawns, seconds a ball takes to fall to y 0}; difficultyIndex
     * moves down one row every five drops and stops at the last row.
     */
    private final float[][] difficulty = {
            { 0.8f, 2f },
            { 0.8f, 1.7f },
            { 0.8f, 1.9f },
            { 0.8f, 1.5f },
            { 0.8f, 1.7f },
            { 0.8f, 1.4f },
            { 0.8f, 1.6f },
            { 0.8f, 1.2f }
    };

    private final Label scoreLabel;
    private final Label tutLabel;

    /**
     * Balls are kept in ballGroup, which is added before the triangle, so they are drawn beneath
     * it.
     */
    private final Group ballGroup = new Group();
    private final SpriteActor triangle = new SpriteActor();
    private final SpriteActor background = new SpriteActor();
    /**
     * Invisible full-size actor added last, so it sits on top and receives every tap; it is
     * disabled while a lost round fades out.
     */
    private final Actor controller = new Actor();

    /**
     * Balls still falling, in spawn order; act removes each one as it lands, or clears all of them
     * on a loss.
     */
    private final Array<SpriteActor> activeBalls = new Array<>();

    private final ColorTheme[] colorThemes;

    /**
     * Index 0 to 2 of the theme color that currently faces the balls; each tap advances it by one,
     * wrapping from 2 back to 0.
     */
    private int currentSide;
    private int currentThemeIndex;
    private boolean pendingThemeChange = false;

    /**
     * delay is a pause after a milestone or a loss: delayStateTime counts up to it, and only after
     * that does stateTime count toward the next spawn.
     */
    private float delayStateTime = 0;
    private float stateTime = 0;
    private float delay = 0;
    private int difficultyIndex = 0;

    private int currentDropsMade = 0;
    private int nextThemeChange = 0;
    private int nextSpeedChange = 0;

    private int score;

    /**
     * Flips on every begin, so the interstitial load starts on every second round.
     */
    private boolean loadInterstitial = false;

    public Game(final ThreePointsTriangle app){
        this.app = app;
        setTransform(false);
        ballGroup.setTransform(false);

        scoreLabel = new Label("0",
                new Label.LabelStyle(app.assets.font, new Color(0.7f, 0.7f, 0.7f, 1)));
        tutLabel = new Label("TAP TO ROTATE",
                new Label.LabelStyle(app.assets.font, new Color(0.7f, 0.7f, 0.7f, 1)));
        tutLabel.setFontScale(0.65f);
        tutLabel.pack();
        tutLabel.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 1f),
                Actions.alpha(1f, 1f)))
        );

        background.setRegion(app.assets.block);
        background.setColor(1, 1, 1, 1f);

        colorThemes = new ColorTheme[] {
            new ColorTheme(app.assets.triangles[0], new Color[] {Color.valueOf("3b0460"), Color.valueOf("95049c"), Color.valueOf("57154c")}),
            new ColorTheme(app.assets.triangles[1], new Color[] {Color.valueOf("600415"), Color.valueOf("9c1f04"), Color.valueOf("572e15")}),
            new ColorTheme(app.assets.triangles[2], new Color[] {Color.valueOf("044e60"), Color.valueOf("04469c"), Color.valueOf("152557")}),
            new ColorTheme(app.assets.triangles[3], new Color[] {Color.valueOf("603004"), Color.valueOf("9c8404"), Color.valueOf("555715")}),
            new ColorTheme(app.assets.triangles[4], new Color[] {Color.valueOf("236004"), Color.valueOf("049c09"), Color.valueOf("155723")})
        };

        controller.addListener(new TouchListener(){
            @Override
            public void touched() {
                app.playSound(app.assets.rotateSound, 0.5f);
                // Rotating by -120 degrees brings the next side to the balls; the side index
                // advances at once, so the color check uses the new side even while the 0.2 s
                // animation is still running.
                triangle.addAction(Actions.rotateBy(-120, 0.2f, Interpolation.circleOut));
                ++currentSide;
                currentSide %= 3;

                // The hint is hidden after the first tap and shown again only by begin.
                tutLabel.setVisible(false);
            }
        });

        addActor(background);
        addActor(ballGroup);
        addActor(triangle);
        addActor(tutLabel);
        addActor(scoreLabel);
        addActor(controller);
    }

    /**
     * Resets the round: theme 0, side 0, the triangle turned 180 degrees, and all counters and the
     * score set back to their start values.
     */
    public void begin(){
        triangle.setRotation(180);

        currentThemeIndex = 0;
        currentSide = 0;
        updateTheme();

        stateTime = 0;
        difficultyIndex = 0;
        currentDropsMade = 0;
        nextThemeChange = 0;
        nextSpeedChange = 0;
        delay = 0;
        delayStateTime = 0;

        pendingThemeChange = false;

        score = 0;
        scoreLabel.setText("0");
        scoreLabel.pack();

        controller.setTouchable(Touchable.enabled);
        triangle.setColor(1, 1, 1, 1);
        tutLabel.setVisible(true);

        initGameplay();
        // Calling setSize with the current size reruns the layout, which recentres the score label
        // after its text changed.
        setSize(getWidth(), getHeight());

        // loadInterstitial starts false, so the first begin skips the load, the second starts it,
        // and so on.
        if(loadInterstitial)
            app.interstitial.launchLoadFlow();
        loadInterstitial = !loadInterstitial;
    }

    private void updateTheme(){
        triangle.setRegion(app.assets.triangles[currentThemeIndex]);
        // The pivot sits 37% of the way up the region rather than at its centre, so rotation turns
        // the triangle about that point.
        triangle.setOrigin(triangle.getWidth() / 2, triangle.getHeight() * 0.37f);
    }

    private SpriteActor createBall(){
        // Balls come from a pool and go back to it after they land or fade out, so region, color
        // and position are set again on each reuse.
        SpriteActor ball = Pools.obtain(SpriteActor.class);
        ball.setRegion(app.assets.circle);
        // MathUtils.random(0, 2) includes both ends, so any of the theme's three colors can
        // appear; the ball starts at the top edge, shifted by up to one ball width either side of
        // centre.
        ball.setColor(colorThemes[currentThemeIndex].getColors()[MathUtils.random(0, 2)]);
        ball.setPosition(getWidth() / 2 + MathUtils.random(-ball.getWidth(), ball.getWidth()), getHeight());
        // The landing check in act compares the full color, alpha included, with the theme color,
        // so the ball must stay opaque.
        ball.getColor().a = 1;
        return ball;
    }

    private void initGameplay(){
        // The first theme change and the first speed change both come after five drops.
        nextThemeChange = 5;
        nextSpeedChange = 5;
        currentDropsMade = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // n is cached and adjusted by hand when a landed ball is removed, so a removal inside the
        // loop does not skip the next ball.
        for(int i = 0, n = activeBalls.size; i < n; i++){
            final SpriteActor ball = activeBalls.get(i);

            // A ball counts as landed once it is two of its own heights below the triangle's top
            // edge. For example, with a height of 40 and a triangle top at 300, it lands at y 220
            // or lower.
            if(ball.getY() + ball.getHeight() * 2 <= triangle.getTop()){
                // Color.equals compares all four channels, so a ball matches only the exact color
                // of the current theme at the current side.
                if(!ball.getColor().equals(colorThemes[currentThemeIndex].getColors()[currentSide])){
                    // Loss: every ball, not only this one, fades out over 0.5 s, then leaves its
                    // parent and goes back to the pool.
                    for(int ii = 0; ii < activeBalls.size; ii++){
                        final SpriteActor b = activeBalls.get(ii);
                        b.clearActions();
                        b.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.circleOut), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                b.remove();
                                Pools.free(b);
                            }
                        })));
                    }

                    // Taps stop and the list is emptied at once, so later frames see no balls
                    // while the fades play.
                    controller.setTouchable(Touchable.disabled);
                    activeBalls.clear();
                    // The triangle runs a color step over 0.5 s, waits 1 s, then removes this
                    // group and adds the menu after refreshing it.
                    triangle.addAction(Steps.action(Steps.sequence(
                        ActorSteps.colorTo(0, 0.5f, Interpolation.circleOut),
                        Steps.delay(1),
                        Steps.run(new Runnable() {
                            @Override
                            public void run() {
                                app.gameplay.remove();
                                app.menu.update();
                                app.stage.addActor(app.menu);
                            }
                        })
                    )));

                    // An endless delay stops spawning until begin resets it.
                    delay = Float.MAX_VALUE;
                    // rscr always receives the last score, while bscr is raised only on a new
                    // best, which plays the change sound instead of the lose sound.
                    app.settings.putInteger("rscr", score);
                    if(score > app.settings.getInteger("bscr", 0)){
                        app.settings.putInteger("bscr", score);
                        app.playSound(app.assets.changeSound);
                    } else
                        app.playSound(app.assets.loseSound);
                    if(app.games.isSignedIn())
                        app.games.uploadScore("YOUR_LEADERBOARD_ID", score);
                    app.settings.flush();
                    // The list has been cleared, so the loop must stop here.
                    break;
                } else {
                    // Match: one point is added, and the score label is repacked and recentred for
                    // its new width.
                    app.playSound(app.assets.dropSound);
                    score++;
                    scoreLabel.setText("" + score);
                    scoreLabel.pack();
                    scoreLabel.setPosition(getWidth() / 2 - scoreLabel.getWidth() / 2, getHeight() - scoreLabel.getHeight() - app.space.decispace(5));

                    // Every fifth drop queues a theme change and a 0.4 s pause; the change itself
                    // is applied at the next spawn.
                    currentDropsMade++;
                    if(currentDropsMade == nextThemeChange){
                        pendingThemeChange = true;
                        nextThemeChange += 5;
                        delay = 0.4f;
                        delayStateTime = 0;
                    }
                    // The speed milestone moves to the next difficulty row. The last row, index 7,
                    // is reached at drop 35, and nextSpeedChange then becomes Integer.MAX_VALUE,
                    // so the index never goes past the end of the array.
                    if(currentDropsMade == nextSpeedChange){
                        difficultyIndex++;
                        if(difficultyIndex == difficulty.length - 1)
                            nextSpeedChange = Integer.MAX_VALUE;
                        else
                            nextSpeedChange += 5;
                        delay = 0.4f;
                        delayStateTime = 0;
                    }
                    Log.trace(this, "Diff", difficultyIndex);

                    // Removing index i shifts the later balls down, so i and n are stepped back
                    // and the same slot is checked again.
                    activeBalls.removeIndex(i);
                    i--; n--;
                    ball.remove();
                    Pools.free(ball);
                }
            }
        }

        // Spawning waits until the pause is over, and stateTime does not advance during it.
        delayStateTime += delta;
        if(delayStateTime < delay)
            return;
        stateTime += delta;
        // A ball spawns once stateTime passes the row's interval; a pending theme change is
        // applied first, so the new ball already uses the new colors.
        if(stateTime > difficulty[difficultyIndex][0]){
            if(pendingThemeChange) {
                app.playSound(app.assets.changeSound);
                currentThemeIndex++;
                // Themes cycle through indices 0 to 4.
                currentThemeIndex %= 5;
                pendingThemeChange = false;
                updateTheme();
                triangle.addAction(Actions.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1, 1, 0.3f, Interpolation.circleOut))));
            }

            stateTime = 0;

            SpriteActor ball = createBall();
            // scene2d moves an actor to its new parent, so after the second addActor the ball
            // belongs to ballGroup.
            addActor(ball);
            activeBalls.add(ball);
            ballGroup.addActor(ball);

            // A pooled ball may still carry actions, so they are cleared. The ball then falls to y
            // 0 over the row's fall time while swaying one width left, two right and one left
            // again, a 2 s cycle with no net drift.
            ball.clearActions();
            ball.addAction(Steps.action(ActorSteps.yTo(0, difficulty[difficultyIndex][1])));
            ball.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(-ball.getWidth(), 0, 0.5f),
                    Actions.moveBy(ball.getWidth() * 2, 0, 1.0f),
                    Actions.moveBy(-ball.getWidth(), 0, 0.5f)
            )));
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        ballGroup.setSize(width, height);
        background.setSize(width, height);
        scoreLabel.setPosition(width / 2 - scoreLabel.getWidth() / 2, height - scoreLabel.getHeight() - app.space.decispace(5));

        triangle.setPosition(width / 2 - triangle.getWidth() / 2, 0.4f * height - triangle.getHeight() / 2);
        controller.setSize(width, height);
        tutLabel.setPosition(width / 2 - tutLabel.getWidth() / 2, triangle.getTop() - app.space.decispace(1));
    }
}

/*
 * Plays real games through the headless app and checks the rules by their outcome. A tap in play
 * turns the triangle and hides the hint, and a ball tinted with a side's colour scores. After a
 * run of drops the theme changes, and a ball of no side's colour ends the game, storing scores and
 * returning to the menu. Each test starts a game from the menu, then steers results by recolouring
 * every ball before each frame.
 */
package com.belbevan.threepointstriangle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class GameTest extends GameTestBase {
    /**
     * Side colours of the opening theme as the tests use them: index 0 scores with no tap, index 1
     * after one tap.
     */
    static final Color[] FIRST_THEME = { Color.valueOf("3b0460"), Color.valueOf("95049c") };
    static final Color SECOND_THEME = Color.valueOf("600415");

    Group balls;
    Label scoreLabel;

    @BeforeEach
    void begin() {
        tap(menuChild(1));
        // Index 1 of the gameplay group holds the balls and index 4 the score label, so a change
        // in the order its children are added breaks these lookups.
        balls = (Group) gameChild(1);
        scoreLabel = (Label) gameChild(4);
    }

    /** Plays with every ball in play taking the colour given, until the score reaches the one given or 20 s pass. */
    void scoreUpTo(int score, Color color) {
        // Recolouring before every render makes whichever ball lands carry the given colour.
        for (int frame = 0; frame < 400 && !scoreLabel.textEquals("" + score); frame++) {
            for (Actor ball : balls.getChildren())
                ball.setColor(color);
            app.render();
        }
        assertEquals("" + score, scoreLabel.getText().toString());
    }

    /** Scores one, then lets a ball of no side's colour reach the triangle. */
    void loseWithScoreOne() {
        scoreUpTo(1, FIRST_THEME[0]);
        for (int frame = 0; frame < 100 && balls.getChildren().isEmpty(); frame++)
            app.render();
        balls.getChildren().first().setColor(Color.WHITE);
        // The game counts as over here once child 5 stops being touchable, or after 100 frames.
        for (int frame = 0; frame < 100 && gameChild(5).isTouchable(); frame++)
            app.render();
    }

    @Test
    void tapInPlayRotatesTheTriangleAndHidesTheHint() {
        tap(app.gameplay);
        frames(0.3f);
        verify(app.assets.rotateSound).play(0.5f);
        assertDrawn(gameChild(2), app.assets.triangles[0], 60);
        assertFalse(gameChild(3).isVisible());
    }

    @Test
    void aBallOfTheSideTurnedUpScores() {
        tap(app.gameplay);
        scoreUpTo(1, FIRST_THEME[1]);
        verify(app.assets.dropSound).play(1);
        assertSame(app.gameplay, scoreLabel.getParent());
    }

    @Test
    void everyFiveDropsTheThemeChanges() {
        // the sixth ball falls before the change
        scoreUpTo(6, FIRST_THEME[0]);
        // At score 6 the change sound has not yet played, so the seventh ball must already carry
        // the new theme's colour.
        verify(app.assets.changeSound, never()).play(anyFloat());
        scoreUpTo(7, SECOND_THEME);
        verify(app.assets.changeSound).play(1);
    }

    @Test
    void aBallOfAnotherColourEndsTheGameAndSavesABeatenBest() {
        when(games.isSignedIn()).thenReturn(true);
        loseWithScoreOne();
        verify(app.assets.changeSound).play(1);
        verify(games).uploadScore("YOUR_LEADERBOARD_ID", 1);
        // With cleared preferences the stored best reads 0, so a score of 1 beats it and is saved
        // under bscr.
        assertEquals(1, app.settings.getInteger("bscr"));
        frames(0.6f);
        assertEquals(0, gameChild(2).getColor().r, 0.01f);
        assertSame(app.stage.getRoot(), app.gameplay.getParent());

        // A further second hands the stage back to the menu; note the high score text has no space
        // after its colon.
        frames(1);
        assertNull(app.gameplay.getParent());
        assertSame(app.stage.getRoot(), app.menu.getParent());
        assertEquals("RECENT SCORE: 1", ((Label) menuChild(7)).getText().toString());
        assertEquals("HIGH SCORE:1", ((Label) menuChild(8)).getText().toString());
    }

    @Test
    void aLostGameBelowTheBestKeepsTheBest() {
        // A stored best of 5 is not beaten by 1, so bscr keeps 5 while rscr records 1.
        app.settings.putInteger("bscr", 5);
        loseWithScoreOne();
        verify(app.assets.loseSound).play(1);
        verify(games, never()).uploadScore("YOUR_LEADERBOARD_ID", 1);
        assertEquals(1, app.settings.getInteger("rscr"));
        assertEquals(5, app.settings.getInteger("bscr"));
    }
}

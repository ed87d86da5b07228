/*
 * Checks the menu through the headless app: saved scores shown at launch and layout on resize, and
 * the triangle starting a game. It also checks that the sounds button toggles and stores the
 * setting, the leaderboard button signs in when needed, the rate button opens the store page, and
 * ads load and show every second time.
 */
package com.belbevan.threepointstriangle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.my.utils.interfaces.GamesInterface;

class MenuTest extends GameTestBase {
    @Test
    void startShowsTheMenuWithTheSavedScores() {
        // Stored in the cached preferences, so the relaunch below reads them as saved scores.
        app.settings.putInteger("rscr", 7);
        app.settings.putInteger("bscr", 9);
        launch();
        assertSame(app.stage.getRoot(), app.menu.getParent());
        assertEquals("RECENT SCORE: 7", ((Label) menuChild(7)).getText().toString());
        assertEquals("HIGH SCORE:9", ((Label) menuChild(8)).getText().toString());

        app.resize(600, 1000);
        // At 600 by 1000, child 4 is centred across the width and sits 18 above the bottom;
        // Space's unit is then 60, and 18 equals decispace(3).
        assertEquals(300, menuChild(4).getX() + menuChild(4).getWidth() / 2, 0.01f);
        assertEquals(18, menuChild(4).getY(), 0.01f);
    }

    @Test
    void tapOnTheTriangleBeginsAGame() {
        tap(menuChild(1));
        verify(app.assets.buttonSound).play(1);
        assertNull(app.menu.getParent());
        assertSame(app.stage.getRoot(), app.gameplay.getParent());
        // Child 3 is the hint that a tap in play hides; a new game shows it.
        assertTrue(gameChild(3).isVisible());
        assertEquals("0", ((Label) gameChild(4)).getText().toString());
    }

    @Test
    void soundsButtonTurnsSoundOffAndOn() {
        Actor soundsButton = menuChild(2);
        tap(soundsButton);
        assertFalse(app.settings.getBoolean("sounds"));
        assertDrawn(soundsButton, app.assets.soundsOffButton, 0);
        app.playSound(app.assets.dropSound);
        verify(app.assets.dropSound, never()).play(anyFloat());

        // The relaunch shows that the off setting was stored in preferences, not just held by the
        // running app.
        launch();
        assertFalse(app.soundsEnabled);
        tap(menuChild(2));
        assertTrue(app.settings.getBoolean("sounds"));
        assertDrawn(menuChild(2), app.assets.soundsOnButton, 0);
        app.playSound(app.assets.dropSound);
        verify(app.assets.dropSound).play(1);
    }

    @Test
    void leaderboardSignsInUploadsTheBestScoreAndShowsThem() {
        app.settings.putInteger("bscr", 4);
        tap(menuChild(3));
        // Not signed in by default, so the tap hands over a sign-in callback; invoking it as the
        // service would must upload the stored best and show the leaderboards.
        ArgumentCaptor<GamesInterface.Delegate> delegate = ArgumentCaptor.forClass(GamesInterface.Delegate.class);
        verify(games).signIn(delegate.capture());
        delegate.getValue().onSignedIn(games);
        verify(games).uploadScore("YOUR_LEADERBOARD_ID", 4);
        verify(games).showLeaderboards();
    }

    @Test
    void leaderboardWhenSignedInShowsThemAtOnce() {
        when(games.isSignedIn()).thenReturn(true);
        tap(menuChild(3));
        verify(games, never()).signIn(any());
        verify(games).showLeaderboards();
    }

    @Test
    void rateButtonOpensTheStorePage() {
        tap(menuChild(4));
        verify(Gdx.net).openURI("market://details?id=com.belbevan.threepointstriangleplus");
    }

    @Test
    void everySecondGameLoadsAnAdAndEverySecondReturnShowsIt() {
        // The first begin loads no ad and the second starts a load, so loading follows every
        // second game.
        app.gameplay.begin();
        verify(interstitial, never()).launchLoadFlow();
        app.gameplay.begin();
        verify(interstitial).launchLoadFlow();

        // Two returns to the menu through update: after the second, no ad has shown within 0.5 s
        // but one has within 1 s.
        app.menu.update();
        frames(1);
        app.menu.update();
        frames(0.5f);
        verify(interstitial, never()).showLoadedInterstitial();
        frames(0.5f);
        verify(interstitial).showLoadedInterstitial();
    }
}

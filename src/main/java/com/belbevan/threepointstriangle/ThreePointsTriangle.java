/*
 * Runs the game's libGDX lifecycle around one scene2d Stage that receives all input. create reads
 * the sound setting, loads assets at MEDIUM resolution, builds both the menu and gameplay screens
 * and puts only the menu on stage. resize passes each new window size to the viewport, the shared
 * Space unit and both screens. render clears to white, then advances and draws the stage. Each
 * screen is given this object, through which it reaches settings, assets, the services and
 * playSound.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.my.utils.ResolutionType;
import com.my.utils.Space;
import com.my.utils.interfaces.GamesInterface;
import com.my.utils.interfaces.InterstitialInterface;

public class ThreePointsTriangle extends ApplicationAdapter {
    public final GamesInterface games;
    public final InterstitialInterface interstitial;
    public final Space space = new Space();

    public Preferences settings;
    public boolean soundsEnabled;
    public Assets assets;
    public Stage stage;
    public Menu menu;
    public Game gameplay;

    public ThreePointsTriangle(GamesInterface games, InterstitialInterface interstitial) {
        this.games = games;
        this.interstitial = interstitial;
    }

    @Override
    public void create() {
        settings = Gdx.app.getPreferences("com.belbevan.threepointstriangle");
        // The sound switch defaults to on until a "sounds" value has been stored.
        soundsEnabled = settings.getBoolean("sounds", true);
        assets = new Assets(ResolutionType.MEDIUM);
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        menu = new Menu(this);
        gameplay = new Game(this);
        stage.addActor(menu);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage coordinates run from the window's
        // bottom-left corner.
        stage.getViewport().update(width, height, true);
        space.resize(width, height);
        menu.setSize(width, height);
        gameplay.setSize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public void playSound(Sound sound) { playSound(sound, 1); }

    public void playSound(Sound sound, float volume) {
        // Muting is checked on each call, so a change to soundsEnabled applies from the next sound
        // played.
        if (soundsEnabled)
            sound.play(volume);
    }

    @Override
    public void dispose() {
        stage.dispose();
        assets.dispose();
    }
}

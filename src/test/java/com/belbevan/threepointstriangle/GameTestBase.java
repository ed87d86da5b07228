/*
 * Gives each test a freshly launched game on fixed terms, plus helpers to drive it: advancing time
 * in frames, tapping an actor's centre, checking which region and rotation an actor draws, and
 * reaching menu or gameplay children by index. The static headless application only installs the
 * Gdx globals, some of which start overrides before each launch.
 */
package com.belbevan.threepointstriangle;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;
import org.mockito.AdditionalMatchers;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.my.utils.interfaces.GamesInterface;
import com.my.utils.interfaces.InterstitialInterface;

/** Starts the game as the launcher does, on the headless backend with a mocked GL, a 480 x 800 screen and mocked sounds. */
abstract class GameTestBase {
    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // -1 keeps the backend's own loop from calling render, so frames advance only when a test
        // renders.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
    }

    final GamesInterface games = mock(GamesInterface.class);
    final InterstitialInterface interstitial = mock(InterstitialInterface.class);
    ThreePointsTriangle app;

    @BeforeEach
    void start() {
        GL20 gl = mock(GL20.class);
        // Handles of 1 rather than 0, since ShaderProgram takes 0 as a failed creation.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Writes 1 into the result buffer for compile and link status queries, so the batch's
        // default shader counts as compiled and linked.
        Answer<Void> succeeded = call -> {
            int name = call.getArgument(1);
            if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS)
                call.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(succeeded).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(succeeded).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() { return 480; }

            @Override
            public int getHeight() { return 800; }

            // A fixed 0.05 s delta makes 20 frames one second, which frames and the tests' timings
            // rely on.
            @Override
            public float getDeltaTime() { return 0.05f; }
        };
        Gdx.audio = mock(Audio.class);
        // Each new sound is its own mock, so a test can verify plays on one particular sound.
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        Gdx.net = mock(Net.class);
        // The app caches one preferences object per name, so clearing it wipes what earlier tests
        // stored and each launch starts with no scores and sound on.
        Gdx.app.getPreferences("com.belbevan.threepointstriangle").clear();
        launch();
    }

    /**
     * Tests call this again to relaunch against the same preferences and check what was stored.
     */
    void launch() {
        app = new ThreePointsTriangle(games, interstitial);
        app.create();
        app.resize(480, 800);
    }

    void frames(float seconds) {
        // Renders seconds times 20 frames: frames(1) renders 20 times and frames(0.5f) renders 10.
        for (int i = 0; i < seconds * 20; i++)
            app.render();
    }

    void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Screen y runs downward, so the stage point is flipped against the 800-pixel height as
        // 799 minus y.
        app.stage.touchDown((int) point.x, 799 - (int) point.y, 0, 0);
        app.stage.touchUp((int) point.x, 799 - (int) point.y, 0, 0);
    }

    void assertDrawn(Actor actor, TextureRegion region, float rotation) {
        Batch batch = mock(Batch.class);
        // Only the region and a rotation within 0.01 degrees are checked; the other draw arguments
        // may be anything.
        actor.draw(batch, 1);
        verify(batch).draw(eq(region), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
                anyFloat(), anyFloat(), anyFloat(), anyFloat(), AdditionalMatchers.eq(rotation, 0.01f));
    }

    Actor menuChild(int index) { return app.menu.getChildren().get(index); }

    Actor gameChild(int index) { return app.gameplay.getChildren().get(index); }
}

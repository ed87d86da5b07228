/*
 * Shows the title screen between rounds: the recent and best scores read from settings, a sound
 * toggle, a leaderboard button and a rate link. Tapping the triangle or the hint hands the stage
 * to gameplay by removing this group, calling begin and adding gameplay. Game does the reverse on
 * a loss, calling update before adding this group back, so the scores and layout are current each
 * time the menu is shown.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.my.utils.SpriteActor;
import com.my.utils.TouchListener;
import com.my.utils.interfaces.GamesInterface;

public class Menu extends Group {
    private final ThreePointsTriangle app;
    private final Label title;
    private final Label hint;
    private final SpriteActor background = new SpriteActor();
    private final SpriteActor triangle = new SpriteActor();
    private final Label recentScoreLabel;
    private final Label highscoreLabel;

    private final SpriteActor soundsButton = new SpriteActor();
    private final SpriteActor leaderboardButton = new SpriteActor();
    private final SpriteActor rateButton = new SpriteActor();

    /**
     * Flips on every update, so an interstitial is shown after every second lost round.
     */
    private boolean showInterstitial = false;

    public Menu(ThreePointsTriangle app){
        this.app = app;
        setTransform(false);
        title = new Label("THREE POINTS\nTRIANGLE+",
                new Label.LabelStyle(app.assets.font, Color.valueOf("3b0460")));
        title.setAlignment(Align.center);
        hint = new Label("TAP TO BEGIN",
                new Label.LabelStyle(app.assets.font, new Color(0.7f, 0.7f, 0.7f, 1)));
        hint.setFontScale(0.65f);

        recentScoreLabel = new Label("RECENT SCORE: 0",
                new Label.LabelStyle(app.assets.font, new Color(0.7f, 0.7f, 0.7f, 1)));
        recentScoreLabel.setFontScale(0.5f);
        highscoreLabel = new Label("HIGHSCORE: 0",
                new Label.LabelStyle(app.assets.font, new Color(0.7f, 0.7f, 0.7f, 1)));
        highscoreLabel.setFontScale(0.5f);

        // The region, pivot and 180-degree rotation match what Game.begin sets for theme 0, so the
        // triangle looks unchanged when the screens swap.
        triangle.setRegion(app.assets.triangles[0]);
        triangle.setOrigin(triangle.getWidth() / 2, triangle.getHeight() * 0.37f);
        triangle.setRotation(180f);

        // The icon follows the saved sound setting at start and is swapped on each toggle.
        if(app.soundsEnabled)
            soundsButton.setRegion(app.assets.soundsOnButton);
        else
            soundsButton.setRegion(app.assets.soundsOffButton);
        leaderboardButton.setRegion(app.assets.leaderboardButton);
        rateButton.setRegion(app.assets.rateButton);

        background.setRegion(app.assets.block);
        background.setColor(1, 1, 1, 1f);

        rateButton.addListener(new TouchListener(){
            @Override
            public void touched() {
                Gdx.net.openURI("market://details?id=com.belbevan.threepointstriangleplus");
            }
        });
        leaderboardButton.addListener(new TouchListener(){
            @Override
            public void touched() {
                // When the player is not signed in, signing in first uploads the stored best score
                // if it is above zero, then opens the leaderboards; the -1 default means no score
                // was saved.
                if(app.games.isSignedIn())
                    app.games.showLeaderboards();
                else
                    app.games.signIn(new GamesInterface.Delegate() {
                        @Override
                        public void onSignedIn(GamesInterface gamesInterface) {
                            int score = app.settings.getInteger("bscr", -1);
                            if(score > 0)
                                app.games.uploadScore("YOUR_LEADERBOARD_ID", score);
                            app.games.showLeaderboards();
                        }
                    });
            }
        });
        soundsButton.addListener(new TouchListener(){
            @Override
            public void touched() {
                app.soundsEnabled = !app.soundsEnabled;
                // The new setting is flushed at once, so it is kept after a restart.
                app.settings.putBoolean("sounds", app.soundsEnabled);
                app.settings.flush();
                if(app.soundsEnabled)
                    soundsButton.setRegion(app.assets.soundsOnButton);
                else
                    soundsButton.setRegion(app.assets.soundsOffButton);
            }
        });

        // One listener serves both the triangle and the hint, so tapping either one starts a
        // round; the button sound plays first.
        TouchListener playTouchListener = new TouchListener(){
            @Override
            public void touched() {
                app.playSound(app.assets.buttonSound);
                app.menu.remove();
                app.gameplay.begin();
                app.stage.addActor(app.gameplay);
            }
        };
        triangle.addListener(playTouchListener);
        hint.addListener(playTouchListener);

        addActor(background);
        addActor(triangle);
        addActor(soundsButton);
        addActor(leaderboardButton);
        addActor(rateButton);
        addActor(title);
        addActor(hint);
        addActor(recentScoreLabel);
        addActor(highscoreLabel);
        // Packing sizes each label to its text so that setSize can centre it; the score labels are
        // packed again after their text is set below.
        title.pack();
        hint.pack();
        recentScoreLabel.pack();
        highscoreLabel.pack();
        hint.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.2f, 1f),
                Actions.alpha(1f, 1f)))
        );

        // The texts come from the same settings keys that Game writes on a loss, showing 0 when
        // nothing has been saved.
        recentScoreLabel.setText("RECENT SCORE: " + app.settings.getInteger("rscr", 0));
        highscoreLabel.setText("HIGH SCORE:" + app.settings.getInteger("bscr", 0));
        recentScoreLabel.pack();
        highscoreLabel.pack();
    }

    /**
     * Refreshes the score texts, repacks the labels so their widths are correct, and reruns
     * setSize with the current size to recentre everything.
     */
    public void update(){
        recentScoreLabel.setText("RECENT SCORE: " + app.settings.getInteger("rscr", 0));
        highscoreLabel.setText("HIGH SCORE:" + app.settings.getInteger("bscr", 0));
        recentScoreLabel.pack();
        highscoreLabel.pack();
        setSize(getWidth(), getHeight());

        // showInterstitial starts false, so the first call only flips it; every second call shows
        // the loaded interstitial 0.78 s later.
        if(showInterstitial)
            addAction(Actions.delay(0.78f,
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            app.interstitial.showLoadedInterstitial();
                        }
                    })));
        showInterstitial = !showInterstitial;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        background.setSize(width, height);
        title.setPosition(width / 2 - title.getWidth() / 2, height - title.getHeight() - app.space.decispace(15));
        triangle.setPosition(width / 2 - triangle.getWidth() / 2, 0.4f * height - triangle.getHeight() / 2);
        hint.setPosition(width / 2 - hint.getWidth() / 2, triangle.getTop() - app.space.decispace(1));
        recentScoreLabel.setPosition(width / 2 - recentScoreLabel.getWidth() / 2,
                triangle.getY() - recentScoreLabel.getHeight() - app.space.decispace(8));
        highscoreLabel.setPosition(width / 2 - highscoreLabel.getWidth() / 2,
                recentScoreLabel.getY() - highscoreLabel.getHeight());

        // The rate button is centred 3 units above the bottom, with the leaderboard button to its
        // left and the sound button to its right, each 5 units away.
        rateButton.setPosition(width / 2 - rateButton.getWidth() / 2, app.space.decispace(3));
        leaderboardButton.setPosition(rateButton.getX() - app.space.decispace(5) - leaderboardButton.getWidth(), rateButton.getY());
        soundsButton.setPosition(rateButton.getRight() + app.space.decispace(5), rateButton.getY());
    }
}

/*
 * Loads the texture atlases, regions, bitmap font and sound effects once for a given resolution
 * and exposes them as final fields that Game and Menu read through the app. Atlas and font paths
 * are built from the resolution name, and region and font scales from its scale, while the sound
 * files are the same for every resolution. dispose releases the sounds, both atlases and the font,
 * so it should run only once nothing still draws or plays them.
 */
package com.belbevan.threepointstriangle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.my.utils.RegionFetcher;
import com.my.utils.ResolutionType;
import com.my.utils.TextureRegionExt;

public class Assets implements Disposable {
    public final TextureAtlas blocksAtlas;
    public final TextureAtlas gameAtlas;

    public final TextureRegionExt block;
    public final TextureRegionExt leaderboardButton;
    public final TextureRegionExt soundsOnButton;
    public final TextureRegionExt soundsOffButton;
    public final TextureRegionExt rateButton;

    public final TextureRegionExt circle;
    public final TextureRegionExt[] triangles;

    public final BitmapFont font;

    public final Sound buttonSound;
    public final Sound changeSound;
    public final Sound dropSound;
    public final Sound loseSound;
    public final Sound rotateSound;

    public Assets(ResolutionType resolution){
        blocksAtlas = new TextureAtlas(Gdx.files.internal("data/textures/"
                + resolution.getName()
                + "/Block/Block.pack"));
        gameAtlas = new TextureAtlas(Gdx.files.internal("data/textures/"
                + resolution.getName()
                + "/Game/Game.pack"));
        // The fetcher starts on the blocks atlas with the resolution's base scale, and the block
        // region is taken from it before the atlas is switched.
        RegionFetcher regions = new RegionFetcher(blocksAtlas, resolution.getScale());
        block = regions.fetch("Block");

        // From here on fetches read the game atlas: the buttons and the circle pass half the base
        // scale, while the five triangles use the fetcher's default scale.
        regions.setAtlas(gameAtlas);
        leaderboardButton = regions.fetch("Rate", regions.getScale() * 0.5f);
        soundsOnButton = regions.fetch("SoundOn", regions.getScale() * 0.5f);
        soundsOffButton = regions.fetch("SoundOff", regions.getScale() * 0.5f);
        rateButton = regions.fetch("More", regions.getScale() * 0.5f);
        circle = regions.fetch("Circle", regions.getScale() * 0.5f);
        // Five triangle regions, "Trian1" to "Trian5", one for each theme index 0 to 4 that Game
        // uses.
        triangles = new TextureRegionExt[5];
        for(int i = 0; i < triangles.length; i++)
            triangles[i] = regions.fetch("Trian" + (i + 1));

        // The font's glyph page is the "font" region of the game atlas, so it shares that atlas
        // texture; it snaps to integer positions and is scaled by the resolution scale.
        font = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("data/fonts/"
                + resolution.getName()
                + "/font.fnt"), false), gameAtlas.findRegion("font"), true);
        font.setUseIntegerPositions(true);
        font.getData().setScale(resolution.getScale());

        buttonSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/ButtonSound.mp3"));
        changeSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/ChangeSound.mp3"));
        dropSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/DropSound.mp3"));
        loseSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/LoseSound.mp3"));
        rotateSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/RotateSound.mp3"));
    }

    @Override
    public void dispose(){
        buttonSound.dispose();
        changeSound.dispose();
        dropSound.dispose();
        loseSound.dispose();
        rotateSound.dispose();

        blocksAtlas.dispose();
        gameAtlas.dispose();
        font.dispose();
    }
}

/*
 * Loads the game's images, fonts and house-ad animations into public static fields that any code
 * can read by name once loading has run. loadSplashTextures fills only splash, so that image can
 * be loaded on its own ahead of the rest. loadTextures loads the menu, gameplay and power images
 * through load, picks one of two ad animations at random, builds the fonts and ends by calling
 * Sounds.loadAll. A field stays null until its loader has run, and the fields of the ad that was
 * not picked stay null.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.tormelin.copchop.pp.GifDecoder;
import com.tormelin.copchop.pp.Sounds;
import com.tormelin.copchop.pp.T;

public class Textures {
    public static Texture white, whiteLine, whiteCircle, whiteRounded;
    public static Texture introBg;
    public static Texture buttonsBg, playButton, exitButton, soundIsOnButton, soundIsOffButton, backButton, playerMenuButton, removeAdsButton;
    public static Texture playerMenuBg, playerMenuWindowArea, playerMenuLockedWindow, playerMenuOpenWindow, playerPoint01,
            playerPoint02, playerPoint03, playerPoint04, playerPoint05, playerPoint06, playerPoint07,
            playerPoint08, playerPoint09;
    public static Texture levelMenuBg, levelMenuDoorArea, levelMenuLockedDoor, levelPoint01,
            levelPoint02, levelPoint03, levelPoint04, levelPoint05, levelPoint06;
    public static Texture storeBg, videoPlayButton, coinPack1, coinPack2;
    public static Texture player01, player02, player03, player04, player05,
            player06, player07, player08, player09;
    public static Texture police01, police02, police03, police04, police05;
    public static Texture objectiveA, objectiveB, objectiveC, objectiveD, objectiveE, objectiveF,
            objectiveHouseBlack, objectiveHouseRed, objectiveHouseOrange;
    public static Texture level01, level02, level03, level04, level05, level06;
    public static Texture coin, bomb, nos, magnet, invisible;
    public static Texture blastWave, bombEffect, magnetCircleEffect, magnetLineEffect;
    public static Texture objectiveIndicator, objectiveBloodBack, objectiveBlood;
    public static Texture splash;

    /**
     * Each loadTextures call sets only one ad animation and its matching still frame, so code that
     * reads these has to test for null.
     */
    public static Animation<TextureRegion> magnetoAdGif, endorfireAdGif;
    public static Texture magnetoAdFrame, endorfireAdFrame;

    /**
     * Loads only the splash image so it can be ready before the longer full load in loadTextures.
     */
    public static void loadSplashTextures() {
        splash = load("images/splash.png");
    }

    /**
     * Creating a Texture needs libGDX's graphics context, so this has to be called after the
     * application has started. Steps run in this order: images, one ad, fonts, then sounds.
     */
    public static void loadTextures() {
        white = load("images/white.png");
        whiteLine = load("images/whiteLine.png");
        whiteCircle = load("images/whiteCircle.png");
        whiteRounded = load("images/whiteRounded.png");
        introBg = load("images/menu/introBg.png");
        buttonsBg = load("images/menu/buttons/buttonsBg.png");
        playButton = load("images/menu/buttons/playButton.png");
        exitButton = load("images/menu/buttons/exitButton.png");
        soundIsOnButton = load("images/menu/buttons/soundIsOnButton.png");
        soundIsOffButton = load("images/menu/buttons/soundIsOffButton.png");
        backButton = load("images/menu/buttons/backButton.png");
        playerMenuButton = load("images/menu/buttons/playerMenuButton.png");
        removeAdsButton = load("images/menu/buttons/removeAdsButton.png");
        playerMenuBg = load("images/menu/playerMenu/playerMenuBg.png");
        playerMenuWindowArea = load("images/menu/playerMenu/playerMenuWindowArea.png");
        playerMenuLockedWindow = load("images/menu/playerMenu/playerMenuLockedWindow.png");
        playerMenuOpenWindow = load("images/menu/playerMenu/playerMenuOpenWindow.png");
        playerPoint01 = load("images/menu/playerMenu/playerPoint01.png");
        playerPoint02 = load("images/menu/playerMenu/playerPoint02.png");
        playerPoint03 = load("images/menu/playerMenu/playerPoint03.png");
        playerPoint04 = load("images/menu/playerMenu/playerPoint04.png");
        playerPoint05 = load("images/menu/playerMenu/playerPoint05.png");
        playerPoint06 = load("images/menu/playerMenu/playerPoint06.png");
        playerPoint07 = load("images/menu/playerMenu/playerPoint07.png");
        playerPoint08 = load("images/menu/playerMenu/playerPoint08.png");
        playerPoint09 = load("images/menu/playerMenu/playerPoint09.png");
        levelMenuBg = load("images/menu/levelMenu/levelMenuBg.png");
        levelMenuDoorArea = load("images/menu/levelMenu/levelMenuDoorArea.png");
        levelMenuLockedDoor = load("images/menu/levelMenu/levelMenuLockedDoor.png");
        levelPoint01 = load("images/menu/levelMenu/levelPoint01.png");
        levelPoint02 = load("images/menu/levelMenu/levelPoint02.png");
        levelPoint03 = load("images/menu/levelMenu/levelPoint03.png");
        levelPoint04 = load("images/menu/levelMenu/levelPoint04.png");
        levelPoint05 = load("images/menu/levelMenu/levelPoint05.png");
        levelPoint06 = load("images/menu/levelMenu/levelPoint06.png");
        storeBg = load("images/menu/store/storeBg.png");
        videoPlayButton = load("images/menu/store/videoPlayButton.png");
        coinPack1 = load("images/menu/store/coinPack1.png");
        coinPack2 = load("images/menu/store/coinPack2.png");

        player01 = load("images/gameplay/players/player01.png");
        player02 = load("images/gameplay/players/player02.png");
        player03 = load("images/gameplay/players/player03.png");
        player04 = load("images/gameplay/players/player04.png");
        player05 = load("images/gameplay/players/player05.png");
        player06 = load("images/gameplay/players/player06.png");
        player07 = load("images/gameplay/players/player07.png");
        player08 = load("images/gameplay/players/player08.png");
        player09 = load("images/gameplay/players/player09.png");

        police01 = load("images/gameplay/enemies/police01.png");
        police02 = load("images/gameplay/enemies/police02.png");
        police03 = load("images/gameplay/enemies/police03.png");
        police04 = load("images/gameplay/enemies/police04.png");
        police05 = load("images/gameplay/enemies/police05.png");

        objectiveA = load("images/gameplay/objectives/objectiveA.png");
        objectiveB = load("images/gameplay/objectives/objectiveB.png");
        objectiveC = load("images/gameplay/objectives/objectiveC.png");
        objectiveD = load("images/gameplay/objectives/objectiveD.png");
        objectiveE = load("images/gameplay/objectives/objectiveE.png");
        objectiveF = load("images/gameplay/objectives/objectiveF.png");
        objectiveHouseBlack = load("images/gameplay/objectives/objectiveHouseBlack.png");
        objectiveHouseRed = load("images/gameplay/objectives/objectiveHouseRed.png");
        objectiveHouseOrange = load("images/gameplay/objectives/objectiveHouseOrange.png");

        // Background images for six levels; levels 05 and 06 are JPEG files and the others are
        // PNG.
        level01 = load("images/gameplay/backgrounds/level01.png");
        level02 = load("images/gameplay/backgrounds/level02.png");
        level03 = load("images/gameplay/backgrounds/level03.png");
        level04 = load("images/gameplay/backgrounds/level04.png");
        level05 = load("images/gameplay/backgrounds/level05.jpg");
        level06 = load("images/gameplay/backgrounds/level06.jpg");

        coin = load("images/gameplay/powers/coin.png");
        bomb = load("images/gameplay/powers/bomb.png");
        nos = load("images/gameplay/powers/nos.png");
        magnet = load("images/gameplay/powers/magnet.png");
        invisible = load("images/gameplay/powers/invisible.png");
        blastWave = load("images/gameplay/blastWave.png");
        bombEffect = load("images/gameplay/bombEffect.png");
        magnetCircleEffect = load("images/gameplay/magnetCircleEffect.png");
        magnetLineEffect = load("images/gameplay/magnetLineEffect.png");

        objectiveIndicator = load("images/gameplay/objectives/indicator.png");
        objectiveBloodBack = load("images/gameplay/objectives/bloodBack.png");
        objectiveBlood = load("images/gameplay/objectives/blood.png");

        //ADs
        if (MathUtils.random(0, 9) < 6) {
            // Taken when MathUtils.random(0, 9) returns an int below 6. It returns 0 to 9
            // inclusive, so six of the ten values lead here and about 60% of loads show this ad.
            // The GIF is decoded into a looping animation, and a separate PNG gives its still
            // frame.
            magnetoAdGif = GifDecoder.loadGIFAnimation(Animation.PlayMode.LOOP, Gdx.files.internal("images/houseAds/magneto.gif").read());
            magnetoAdFrame = load("images/houseAds/magneto.png");
        } else {
            // Taken for values 6 to 9, so about 40% of loads.
            endorfireAdGif = GifDecoder.loadGIFAnimation(Animation.PlayMode.LOOP, Gdx.files.internal("images/houseAds/endorfire.gif").read());
            endorfireAdFrame = load("images/houseAds/endorfire.png");
        }

        // Fonts are built after every image, and sounds are loaded last, so a single loadTextures
        // call loads all assets.
        loadFonts();

        Sounds.loadAll();
    }

    /**
     * Every image texture passes through here, so all of them get Linear filtering for both
     * shrinking and enlarging. This keeps scaled sprites smooth instead of blocky; Bomb and Coin,
     * for example, draw at 0.6 scale.
     */
    private static Texture load(String path) {
        Texture t = new Texture(Gdx.files.internal(path));
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    /**
     * The number in each name is the pixel size given to the generator, and the suffix is the
     * colour; a name without a suffix is white.
     */
    public static BitmapFont font_22, font_18, font_33, font_33_brown, font_22_green, font_22_gray;

    private static void loadFonts() {
        // One generator builds all six fonts from the same TrueType file and is disposed after the
        // last one. Each generated BitmapFont keeps its own glyph texture, so the fonts stay
        // usable after dispose.
        FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/fredoka.ttf"));
        // The same parameter object is reused for every font, so each block sets both size and
        // color again. Leaving either out would carry over the previous font's value.
        FreeTypeFontGenerator.FreeTypeFontParameter pr = new FreeTypeFontGenerator.FreeTypeFontParameter();

        pr.size = 22;
        pr.color = Color.WHITE;
        font_22 = gen.generateFont(pr);
        // The glyph texture gets Linear filtering like the images, so text drawn at a scale other
        // than its generated size stays smooth.
        font_22.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        pr.size = 18;
        pr.color = Color.WHITE;
        font_18 = gen.generateFont(pr);
        font_18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        pr.size = 33;
        pr.color = Color.WHITE;
        font_33 = gen.generateFont(pr);
        font_33.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Same size as font_33 and differs only in colour.
        pr.size = 33;
        pr.color = Color.BROWN;
        font_33_brown = gen.generateFont(pr);
        font_33_brown.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        pr.size = 22;
        pr.color = T.rgb(70, 250, 0, 1);
        font_22_green = gen.generateFont(pr);
        font_22_green.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        pr.size = 22;
        pr.color = T.rgb(50, 50, 50, 1);
        font_22_gray = gen.generateFont(pr);
        font_22_gray.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // All fonts are generated before this point; generating another font after dispose would
        // need a new generator.
        gen.dispose();
    }
}

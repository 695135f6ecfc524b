/*
 * Loads the app's pictures into static Texture fields, each paired with a TextureRegion cut from
 * its top-left corner, so other code can read the regions directly from this class. load reads 24
 * PNG files from the internal data folder, sets linear filtering on each, then builds the regions
 * from them. Every field stays null until load has run. Because a libGDX Texture needs the
 * graphics context, load can only be called once that context exists.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds shared static state only, with no instances. Each Texture field has a Region of the same
 * prefix, and load builds that region from it.
 */
public class Assets {
    /**
     * Its region is 50 by 50 pixels, the smallest of the set.
     */
    public static Texture weiterTexture;
    public static TextureRegion weiterRegion;

    /**
     * The rahmen and loading regions are 800 by 480, the largest of the set.
     */
    public static Texture rahmenTexture;
    public static TextureRegion rahmenRegion;

    public static Texture loadingTexture;
    public static TextureRegion loadingRegion;

    public static Texture frageTexture;
    public static TextureRegion frageRegion;

    public static Texture correctTexture;
    public static TextureRegion correctRegion;

    public static Texture incorrectTexture;
    public static TextureRegion incorrectRegion;

    public static Texture finishButtonTexture;
    public static TextureRegion finishButtonRegion;

    /**
     * The scroll region is 32 by 480 and the zoom region is 40 by 480, so both are tall narrow
     * strips.
     */
    public static Texture scrollTexture;
    public static TextureRegion scrollRegion;

    public static Texture zoomTexture;
    public static TextureRegion zoomRegion;

    /**
     * The three regions from here on, and every later pair except none, use 256 by 256 regions.
     */
    public static Texture alkineTexture;
    public static TextureRegion alkineRegion;

    public static Texture alkeneTexture;
    public static TextureRegion alkeneRegion;

    public static Texture alkaneTexture;
    public static TextureRegion alkaneRegion;

    public static Texture inhaltTexture;
    public static TextureRegion inhaltRegion;

    public static Texture infoTexture;
    public static TextureRegion infoRegion;

    public static Texture quizTexture;
    public static TextureRegion quizRegion;

    public static Texture aromateTexture;
    public static TextureRegion aromateRegion;

    public static Texture alkoholeTexture;
    public static TextureRegion alkoholeRegion;

    public static Texture amineTexture;
    public static TextureRegion amineRegion;

    public static Texture aldehydeTexture;
    public static TextureRegion aldehydeRegion;

    public static Texture substitutionTexture;
    public static TextureRegion substitutionRegion;

    public static Texture proteineTexture;
    public static TextureRegion proteineRegion;

    public static Texture polymereTexture;
    public static TextureRegion polymereRegion;

    public static Texture carbonsaeurenTexture;
    public static TextureRegion carbonsaeurenRegion;

    public static Texture kohlenhydrateTexture;
    public static TextureRegion kohlenhydrateRegion;


    /**
     * Each call creates new Texture objects and overwrites every field, so regions read before the
     * call are null and regions read after a second call point at the newer textures.
     */
    public static void load(){
        // The false argument turns off mipmap generation, so only the base image is uploaded. A
        // missing file makes the libGDX constructor throw, which leaves this and every later field
        // unset.
        weiterTexture = new Texture(Gdx.files.internal("data/weiter.png"), false);
        rahmenTexture = new Texture(Gdx.files.internal("data/rahmen.png"), false);
        loadingTexture = new Texture(Gdx.files.internal("data/loading.png"), false);
        frageTexture = new Texture(Gdx.files.internal("data/fragezeichen.png"), false);
        correctTexture = new Texture(Gdx.files.internal("data/correct2.png"), false);
        incorrectTexture = new Texture(Gdx.files.internal("data/incorrect2.png"), false);
        finishButtonTexture = new Texture(Gdx.files.internal("data/finish.png"), false);
        scrollTexture = new Texture(Gdx.files.internal("data/scroll.png"), false);
        zoomTexture = new Texture(Gdx.files.internal("data/zoom.png"), false);
        alkaneTexture = new Texture(Gdx.files.internal("data/alkane.png"), false);
        alkineTexture = new Texture(Gdx.files.internal("data/alkine.png"), false);
        alkeneTexture = new Texture(Gdx.files.internal("data/alkene.png"), false);
        inhaltTexture = new Texture(Gdx.files.internal("data/inhalt.png"), false);
        infoTexture = new Texture(Gdx.files.internal("data/info.png"), false);
        quizTexture = new Texture(Gdx.files.internal("data/quiz.png"), false);
        aromateTexture = new Texture(Gdx.files.internal("data/aromate.png"), false);
        alkoholeTexture = new Texture(Gdx.files.internal("data/alkohole.png"), false);
        amineTexture = new Texture(Gdx.files.internal("data/amine.png"), false);
        aldehydeTexture = new Texture(Gdx.files.internal("data/aldehyde.png"), false);
        substitutionTexture = new Texture(Gdx.files.internal("data/substitution.png"), false);
        proteineTexture = new Texture(Gdx.files.internal("data/proteine.png"), false);
        polymereTexture = new Texture(Gdx.files.internal("data/polymere.png"), false);
        carbonsaeurenTexture = new Texture(Gdx.files.internal("data/carbonsaeuren.png"), false);
        kohlenhydrateTexture = new Texture(Gdx.files.internal("data/kohlenhydrate.png"), false);

        // Linear filtering for both shrinking and enlarging smooths images drawn at other sizes.
        // It also fits textures without mipmaps, since mipmap filter modes need mipmap levels to
        // sample.
        weiterTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        rahmenTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        loadingTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        frageTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        correctTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        incorrectTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        finishButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        scrollTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        zoomTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        alkineTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        alkeneTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        alkaneTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        inhaltTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        infoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        quizTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        aromateTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        alkoholeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        amineTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        aldehydeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        substitutionTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        proteineTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        polymereTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        carbonsaeurenTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        kohlenhydrateTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Regions are built only after all textures exist, because each one reads its texture.
        // Every region starts at pixel 0,0 with a fixed size, so a larger image is cropped to its
        // top-left part, for example 50 by 50 here.
        weiterRegion = new TextureRegion(weiterTexture, 0, 0, 50, 50);
        rahmenRegion = new TextureRegion(rahmenTexture, 0, 0, 800, 480);
        loadingRegion = new TextureRegion(loadingTexture, 0, 0, 800, 480);
        frageRegion = new TextureRegion(frageTexture, 0, 0, 256, 256);
        correctRegion = new TextureRegion(correctTexture, 0, 0, 256, 256);
        incorrectRegion = new TextureRegion(incorrectTexture, 0, 0, 256, 256);
        finishButtonRegion = new TextureRegion(finishButtonTexture, 0, 0, 64, 64);
        // The strip regions keep the full 480 height but only part of the width.
        scrollRegion = new TextureRegion(scrollTexture, 0, 0, 32, 480);
        zoomRegion = new TextureRegion(zoomTexture, 0, 0, 40, 480);
        alkineRegion = new TextureRegion(alkineTexture, 0, 0, 256, 256);
        alkeneRegion = new TextureRegion(alkeneTexture, 0, 0, 256, 256);
        alkaneRegion = new TextureRegion(alkaneTexture, 0, 0, 256, 256);
        inhaltRegion = new TextureRegion(inhaltTexture, 0, 0, 256, 256);
        infoRegion = new TextureRegion(infoTexture, 0, 0, 256, 256);
        quizRegion = new TextureRegion(quizTexture, 0, 0, 256, 256);
        aromateRegion = new TextureRegion(aromateTexture, 0, 0, 256, 256);
        alkoholeRegion = new TextureRegion(alkoholeTexture, 0, 0, 256, 256);
        amineRegion = new TextureRegion(amineTexture, 0, 0, 256, 256);
        aldehydeRegion = new TextureRegion(aldehydeTexture, 0, 0, 256, 256);
        substitutionRegion = new TextureRegion(substitutionTexture, 0, 0, 256, 256);
        proteineRegion = new TextureRegion(proteineTexture, 0, 0, 256, 256);
        polymereRegion = new TextureRegion(polymereTexture, 0, 0, 256, 256);
        carbonsaeurenRegion = new TextureRegion(carbonsaeurenTexture, 0, 0, 256, 256);
        // This is the last region built, so after this line every pair in the class is set.
        kohlenhydrateRegion = new TextureRegion(kohlenhydrateTexture, 0, 0, 256, 256);
    }
}

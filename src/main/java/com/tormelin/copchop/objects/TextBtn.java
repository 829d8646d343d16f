/*
 * Builds a scene2d TextButton from a new Skin holding a default BitmapFont and a style with blue
 * text, and adds it to Play.hud at the fixed stage position (100, 400).
 */
package com.tormelin.copchop.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.tormelin.copchop.Play;

public class TextBtn {

    private Skin skin;
    private TextButton.TextButtonStyle style;

    public TextBtn(float x, float y, float scale, Color color, String string) {
        skin = new Skin();
        skin.add("default", new BitmapFont());
        style = new TextButton.TextButtonStyle();
        style.font = skin.getFont("default");
        style.fontColor = Color.BLUE;
        // The style is registered under "default", which the TextButton(String, Skin) constructor
        // looks up.
        skin.add("default", style);
        TextButton button = new TextButton(string, skin);
        button.setPosition(100, 400);
        Play.hud.addActor(button);
    }
}

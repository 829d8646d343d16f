/*
 * Keeps the coin balance in the static amount, which is loaded from the "totalCoins" preference
 * when the class first loads. It shows the balance in the Play.totalCoins group. increase and
 * decrease update the label, save the new value and pulse the group. They use text, so create()
 * must run first.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

public class TotalCoins {

    public static int amount = Prefs.readInteger("totalCoins");
    public static Text text;

    public static void create(){

        Play.totalCoins.setPosition(-185,Play.height/2-50);

        new Img(0,0,Play.totalCoins,Textures.white,0.23f,0.04f, new Color(0.7f,0.7f,0.7f,0.5f));
        new Img(-36,0,Play.totalCoins,Textures.coin,0.6f);

       text = new Text(15,8,Textures.font_22, T.toStr(amount),Play.totalCoins,true);

    }

    public static void increase(int increment) {
        // The label and saved preference are updated before the pulse, so the display and storage
        // always hold the same value.
        TotalCoins.amount += increment;
        text.setText(T.toStr(amount));
        Prefs.writeInteger("totalCoins", amount);

        animate();
    }

    public static void decrease(int decrement) {
        TotalCoins.amount -= decrement;
        text.setText(T.toStr(amount));
        Prefs.writeInteger("totalCoins", amount);

        animate();
    }

    private static void animate(){
        // Skipped while the group already has actions, so quick repeated changes don't stack
        // pulses. Each pulse grows to 1.2 in 0.05 s and returns in 0.01 s.
        if (!Play.totalCoins.hasActions()) {
            Play.totalCoins.addAction(Actions.sequence(
                    Actions.scaleTo(1.2f, 1.2f, 0.05f),
                    Actions.scaleTo(1, 1, 0.01f)
            ));
        }
    }

    public static void clear(){

        while (Play.totalCoins.getChildren().size > 0) {
            Play.totalCoins.getChildren().first().clear();
        }

    }

}

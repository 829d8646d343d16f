package com.tormelin.copchop.pp;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.menu.PlayerMenu;
import com.tormelin.copchop.menu.RateBox;
import com.tormelin.copchop.menu.Result;
import com.tormelin.copchop.menu.Store;

/**
 * The back key (Android BACK, desktop ESCAPE) does what the visible screen's own back or close
 * control does, topmost screen first. Every other event passes on to the stages.
 */
public class InputController extends InputAdapter
{
    @Override
    public boolean keyDown(int keycode)
    {
        boolean isBackKey = keycode == Keys.BACK || (keycode == Keys.ESCAPE && Gdx.app.getType() == Application.ApplicationType.Desktop);

        // Like a tap, the key waits while the loading overlay covers the screen, and while the
        // revive offer or the result is still moving, before their own controls are usable.
        if (!isBackKey || !Button.clickAble || Play.loading.hasChildren() || Play.revive.hasActions() || Play.result.hasActions()) return false;

        if (Play.rateBox.hasChildren()) RateBox.close();
        else if (Play.store.hasChildren()) Store.close();
        else if (Play.playerMenu.hasChildren()) PlayerMenu.clear();
        else if (Play.revive.hasChildren()) Functions.cancelRevive();
        else if (Play.playingState) Functions.onBack();
        else if (Play.result.hasChildren())
        {
            if (Result.isMissionCompleted) Functions.resultToLevelMenu();
            else Functions.resultToPreview();
        }
        else if (Play.topButtons.hasChildren()) Functions.previewToLevelMenu();
        else if (Play.levelMenu.hasChildren()) Functions.levelMenuToIntro();
        else if (Play.intro.hasChildren()) Gdx.app.exit();
        else return false;

        return true;
    }
}

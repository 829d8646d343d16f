/*
 * Builds one level page on LevelMenu.scroller: a decoration, a tappable door area, a lock overlay
 * and a caption, plus the high score and mission lines once the level is unlocked. Level 1 is
 * always unlocked; any other level is unlocked by a stored "level_<id>_status" flag. Tapping the
 * door area opens the preview when the level is unlocked. When it is locked, the tap buys the
 * level if TotalCoins.amount covers the price and opens the store otherwise. showMissionStatus()
 * reads stored per-mission flags and sets the caption to "FREE RUN" when every shown mission is
 * done, or to "ESCAPE" otherwise.
 */
package com.tormelin.copchop.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.tormelin.copchop.Functions;
import com.tormelin.copchop.Play;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.gameData.LevelData;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.Img;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.T;
import com.tormelin.copchop.pp.Text;

public class LevelPoint {
    private Text buttonText;
    private Boolean unlocked = false;
    private Image lockedDoor;

    public LevelPoint(final float x, final float y, final int levelId) {

        if (levelId==1) {
            unlocked = true;
        }
        // A stored purchase flag unlocks any level; level 1 needs no flag.
        if(Prefs.readBoolean("level_"+T.toStr(levelId)+"_status")){
            unlocked = true;
        }

        Image levelDecoration=new Img(x,y-50,LevelMenu.scroller,LevelData.data[levelId].levelPointTexture).image;
        // The decoration, caption and lock ignore touch, so taps on them fall through to the door
        // area.
        levelDecoration.setTouchable(Touchable.disabled);

        Image levelDoor=new Img(x,y,LevelMenu.scroller,Textures.levelMenuDoorArea).image;

        // The caption sits at a fixed y = 180 rather than relative to y. It shows the price while
        // the level is locked and the mission state once it is unlocked.
        buttonText=new Text(x,180,Textures.font_18,"",LevelMenu.scroller,true);
        buttonText.setTouchable(Touchable.disabled);
        lockedDoor=new Img(x,y,LevelMenu.scroller,Textures.levelMenuLockedDoor).image;
        lockedDoor.setTouchable(Touchable.disabled);

        if (unlocked) {
            lockedDoor.setVisible(false);
            // Reads the key "level_<id>_highScore"; e.g. level 2 reads "level_2_highScore".
            new Text(x, -90, Textures.font_18, "HIGHSCORE \n" + T.toStr(Prefs.readInteger("level_"+T.toStr(levelId)+"_highScore")), LevelMenu.scroller, true);
            showMissionStatus(x, y, levelId);
        }
        else{
            // e.g. a price of 500 reads "500 COINS".
            buttonText.setText(T.toStr(LevelData.data[levelId].requiredCoins)+" COINS");
        }

        levelDoor.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float touchX, float touchY, int count, int button) {
                super.tap(event, touchX, touchY, count, button);
                if (Button.clickAble) {
                    if(unlocked) {
                        Functions.levelMenuToPreview(levelId);
                    }
                    else{
                        // Buying needs an amount at least equal to the price; e.g. 500 coins buys
                        // a 500-coin level and leaves 0. It writes the same flag the constructor
                        // reads, so the level stays unlocked on the next build.
                        if(LevelData.data[levelId].requiredCoins<=TotalCoins.amount){
                            unlocked = true;
                            TotalCoins.decrease(LevelData.data[levelId].requiredCoins);
                            Prefs.writeBoolean("level_"+T.toStr(levelId)+"_status",true);
                            lockedDoor.setVisible(false);
                            showMissionStatus(x, y, levelId);
                        }
                        else{
                            Store.open();
                        }
                    }
                }
            }
        });


    }

    private void showMissionStatus(float x, float y, int levelId){
        float textY;
        // On screens taller than 700, the mission list starts 20 units lower.
        if(Play.height>700){
            textY=-220;
        }
        else{
            textY=-200;
        }

        int collectedTargetObjectives=0;
        // Counts the objectives whose "<id>_status" flag is stored as true.
        for (String t:LevelData.data[levelId].targetObjectiveIds) {
            if(Prefs.readBoolean(t + "_status"))
                collectedTargetObjectives++;
        }

        // An empty objective list counts as achieved, since 0 >= 0.
        boolean objectiveMissionAchieved=(collectedTargetObjectives>=LevelData.data[levelId].targetObjectiveIds.length);
        // e.g. 2 of 3 done reads "2/3 Objectives Destroyed" in the plain font; 3 of 3 turns it
        // green.
        String text=T.toStr(collectedTargetObjectives)+"/"+T.toStr(LevelData.data[levelId].targetObjectiveIds.length)+" Objectives Destroyed";
        new Text(x, textY, objectiveMissionAchieved? Textures.font_22_green:Textures.font_22,text, LevelMenu.scroller, true);

        if(LevelData.data[levelId].targetScore!=0){
            boolean scoreMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_score_target_status");
            new Text(x,textY-30,scoreMissionAchieved? Textures.font_22_green:Textures.font_22,"Score " +T.toStr(LevelData.data[levelId].targetScore), LevelMenu.scroller, true);
            textY-=30;
            objectiveMissionAchieved=objectiveMissionAchieved&&scoreMissionAchieved;
        }
        if(LevelData.data[levelId].targetCoinCollect!=0){
            boolean coinCollectMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_coin_collect_target_status");
            new Text(x,textY-30,coinCollectMissionAchieved? Textures.font_22_green:Textures.font_22,"Collect "+T.toStr(LevelData.data[levelId].targetCoinCollect)+" Coins", LevelMenu.scroller, true);
            // The coin icon sits 115 units right of the page centre and 8 below the line's y, at
            // 0.7 scale.
            new Img(x+115,textY-38,LevelMenu.scroller,Textures.coin,0.7f);
            textY-=30;
            objectiveMissionAchieved=objectiveMissionAchieved&&coinCollectMissionAchieved;
        }
        if(LevelData.data[levelId].targetPoliceCarBlast!=0){
            boolean blastPoliceCarMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_police_car_blast_target_status");
            new Text(x,textY-30,blastPoliceCarMissionAchieved? Textures.font_22_green:Textures.font_22,"Blast "+T.toStr(LevelData.data[levelId].targetPoliceCarBlast)+" Police Cars", LevelMenu.scroller, true);
            new Img(x+125,textY-38,LevelMenu.scroller,Textures.police03,0.4f).image.setRotation(60);
            textY-=30;
            objectiveMissionAchieved=objectiveMissionAchieved&&blastPoliceCarMissionAchieved;
        }
        if(LevelData.data[levelId].targetBombBlast!=0){
            boolean blastBombMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_bomb_blast_target_status");
            new Text(x,textY-30,blastBombMissionAchieved? Textures.font_22_green:Textures.font_22,"Blast "+T.toStr(LevelData.data[levelId].targetBombBlast)+" Bombs", LevelMenu.scroller, true);
            new Img(x+100,textY-38,LevelMenu.scroller,Textures.bomb,0.3f);
            textY-=30;
            objectiveMissionAchieved=objectiveMissionAchieved&&blastBombMissionAchieved;
        }
        if(LevelData.data[levelId].targetGetInvisible!=0){
            boolean getInvisibleMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_get_invisible_target_status");
            new Text(x,textY-30,getInvisibleMissionAchieved? Textures.font_22_green:Textures.font_22,"Get Invisible "+T.toStr(LevelData.data[levelId].targetGetInvisible)+" Times", LevelMenu.scroller, true);
            new Img(x+135,textY-40,LevelMenu.scroller,Textures.invisible,0.46f).image.setColor(1,1,1,0.6f);
            textY-=30;
            objectiveMissionAchieved=objectiveMissionAchieved&&getInvisibleMissionAchieved;
        }

        if(LevelData.data[levelId].targetBarrelDestroy!=0){
            boolean barrelDestroyMissionAchieved=Prefs.readBoolean("level_"+T.toStr(levelId)+"_barrel_destroy_target_status");
            // The barrel line is last, so textY is not lowered after it.
            new Text(x,textY-30,barrelDestroyMissionAchieved? Textures.font_22_green:Textures.font_22,"Destroy "+T.toStr(LevelData.data[levelId].targetBarrelDestroy)+" Barrels", LevelMenu.scroller, true);
            objectiveMissionAchieved=objectiveMissionAchieved&&barrelDestroyMissionAchieved;
        }

        // The heading sits 270 above the page's y, and the caption becomes the entry label for a
        // finished or unfinished level.
        if (objectiveMissionAchieved) {
            new Text(x, y+270, Textures.font_33_brown, "MISSION COMPLETED!", LevelMenu.scroller, true);
            buttonText.setText("FREE RUN");
        }
        else{
            buttonText.setText("ESCAPE");
        }

    }

}

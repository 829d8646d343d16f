/*
 * Tests the level preview, the rules for when ads may show, the Store's rewards and purchases, the
 * remove-ads purchase, the rate box, house ads and toasts. The events mock records every platform
 * request (banner, interstitial, rewarded video, purchase flows, app links) and answers
 * isInternetConnected. Since no platform runs, the tests fire the matching callbacks themselves,
 * such as Ads.rewardedVideoAdCallback and the Billing callbacks. begin resets the game and the
 * counters the preview reads. said joins every Text actor in a group into one string that
 * assertions search.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tormelin.copchop.gameData.PlayerData;
import com.tormelin.copchop.menu.LevelMenu;
import com.tormelin.copchop.menu.RateBox;
import com.tormelin.copchop.menu.Store;
import com.tormelin.copchop.menu.TotalCoins;
import com.tormelin.copchop.pp.Ads;
import com.tormelin.copchop.pp.Billing;
import com.tormelin.copchop.pp.Button;
import com.tormelin.copchop.pp.GifImage;
import com.tormelin.copchop.pp.HouseAds;
import com.tormelin.copchop.pp.Prefs;
import com.tormelin.copchop.pp.Text;
import org.junit.Test;
import org.mockito.Mockito;

import java.lang.reflect.Field;
import java.util.List;

import static com.tormelin.copchop.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class PreviewStoreTest {

    /** Fresh title screen, a fresh events mock answering online or not, and the counters the preview reads. */
    private static void begin(boolean online, int gameCount) {
        start();
        when(events.isInternetConnected()).thenReturn(online);
        run(() -> {
            // Chained assignment that sets all three flags to false: not pro, no banner showing,
            // no house ad showing.
            Play.isPro = Ads.isBannerShowing = HouseAds.isShowing = false;
            Play.levelId = 1;
            Prefs.writeInteger("gameCount", gameCount);
            // Clears the dismissal so the rate box can appear when the game count calls for it.
            Prefs.writeBoolean("rateBoxDismissed", false);
        });
    }

    @Test
    public void previewOfALevelShowsCarTextButtonsNosPanelAndAds() {
        // Starts at 39 games. Loading the level raises the count to 40, a multiple of 40, so both
        // the house ad and the rate box are expected.
        begin(true, 39);
        toLevelMenu();
        tapOn(images(LevelMenu.scroller, Textures.levelMenuDoorArea).get(0));
        waitUntil(() -> Play.previewItems.hasChildren(), 5);
        // The banner is not requested when the preview items first appear. The request is checked
        // later, after the touch control area is built.
        verify(events, never()).showBannerAd();
        waitUntil(() -> Play.touchControlArea.hasChildren(), 5);
        settle();
        List<Image> cars = images(Play.previewItems, PlayerData.data[Play.playerId].playerTexture);
        // Waits for the second car image to stop moving, then checks that its vertical centre sits
        // at 0, within 1.
        waitUntil(() -> !cars.get(1).hasActions(), 5);
        assertEquals(0, call(() -> cars.get(1).getY() + cars.get(1).getHeight() / 2), 1);
        assertTrue(said(Play.previewItems).contains("Touch to Escape!"));
        // The product is 1 only if each texture appears exactly once. The same trick is used on
        // the next line.
        assertEquals(1, images(Play.topButtons, Textures.playerMenuButton).size() * images(Play.topButtons, Textures.backButton).size());
        assertEquals(1, images(Play.removeAdButtonContainer, Textures.removeAdsButton).size() * images(Play.touchControlArea, Textures.nos).size());
        assertTrue(said(Play.touchControlArea).contains("+ 1"));
        verify(events).showBannerAd();
        assertTrue(call(() -> Play.houseAds.hasChildren() && Play.rateBox.hasChildren()));
        // Loading the level raised the stored game count from 39 to 40.
        assertEquals(40, (int) call(() -> Prefs.readInteger("gameCount")));
    }

    @Test
    public void houseAdAfterTenGamesAndRateBoxOnlyOnEveryFortiethUnlessDismissed() {
        begin(true, 0);
        // {games before the load, house ad shown, rate box shown, dismissed}
        int[][] cases = {{9, 0, 0, 0}, {10, 1, 0, 0}, {40, 1, 0, 0}, {79, 1, 1, 0}, {119, 1, 0, 1}};
        for (int[] c : cases) {
            run(() -> {
                Prefs.writeInteger("gameCount", c[0]);
                Prefs.writeBoolean("rateBoxDismissed", c[3] == 1);
                Functions.loadLevel();
            });
            assertEquals("house ad after " + c[0], c[1] == 1, call(() -> Play.houseAds.hasChildren()));
            assertEquals("rate box after " + c[0], c[2] == 1, call(() -> Play.rateBox.hasChildren()));
            // Removes the level, house ad and rate box, so the next row starts from an empty
            // preview.
            run(() -> { Functions.clearLevel(); Ads.hideHouseAd(); RateBox.close(); });
        }
    }

    @Test
    public void interstitialWaitsAMinuteAndBannerNeedsOnlineAndNotPro() {
        begin(false, 0);
        try {
            // Offline, with the last interstitial 59 s ago: neither the interstitial nor the
            // banner may show.
            run(() -> { Ads.lastInterstitialAdTimeStamp = System.currentTimeMillis() - 59000; Ads.interstitialAdAttempt(); Ads.showBannerAd(); });
            verifyNoAdsShown();
            when(events.isInternetConnected()).thenReturn(true);
            // Online, with 61 s elapsed, but pro: still nothing shows.
            run(() -> { Ads.lastInterstitialAdTimeStamp = System.currentTimeMillis() - 61000; Play.isPro = true; Ads.interstitialAdAttempt(); Ads.showBannerAd(); });
            verifyNoAdsShown();
            // Same timing, not pro: both ads are requested, once each.
            run(() -> { Play.isPro = false; Ads.interstitialAdAttempt(); Ads.showBannerAd(); });
            verify(events).showInterstitialAd();
            verify(events).showBannerAd();
        } finally {
            // Puts isPro back whatever happened, so later tests start as non-pro.
            run(() -> Play.isPro = false);
        }
    }

    @Test
    public void storeGivesCoinsForAVideoAndForCoinPacksAndClosesWithX() {
        begin(true, 0);
        toLevelMenu();
        run(() -> {
            // A timestamp of 0 makes the last rewarded video far in the past, so the video is
            // allowed.
            Ads.lastRewardedVideoAdTimeStamp = 0;
            // 500 coins falls in the 400–999 tier, which offers 100 coins for a video.
            TotalCoins.amount = 500;
            Prefs.writeInteger("totalCoins", 500);
            Store.open();
        });
        waitUntil(() -> !Play.store.hasActions(), 5);
        assertTrue(said(Play.store).contains("Get 100 Coins!"));
        tapOn(images(Play.store, Textures.videoPlayButton).get(0));
        verify(events).showRewardedVideoAd();
        // The mock never answers, so the test reports a finished video itself.
        run(() -> Ads.rewardedVideoAdCallback(true));
        waitUntil(PreviewStoreTest::coinsLanded, 8);
        // 500 + 100 = 600, read from Prefs once the coin effects have landed.
        assertEquals(600, (int) call(() -> Prefs.readInteger("totalCoins")));
        assertTrue(said(Play.store).contains("You Have Received\n100 Coins!"));
        // Granting the reward moved lastRewardedVideoAdTimeStamp up to the current time.
        assertTrue(System.currentTimeMillis() - Ads.lastRewardedVideoAdTimeStamp < 10000);
        for (int pack = 1; pack <= 2; pack++) {
            // Reads TotalCoins.amount directly before each pack: pack 1 adds 400 and pack 2 adds
            // 1000.
            int packId = pack, coins = TotalCoins.amount + (pack == 1 ? 400 : 1000);
            // Buttons are not clickable while the previous credit sequence runs, so the test waits
            // for Button.clickAble.
            waitUntil(() -> Button.clickAble, 5);
            tapOn(images(Play.store, pack == 1 ? Textures.coinPack1 : Textures.coinPack2).get(0));
            verify(events).startCoinPackPurchaseFlow(pack);
            // The purchase callback is fired by hand with the pack number.
            run(() -> Billing.coinPackPurchasedCallBack(packId));
            waitUntil(PreviewStoreTest::coinsLanded, 8);
            assertEquals(coins, (int) call(() -> Prefs.readInteger("totalCoins")));
        }
        waitUntil(() -> Button.clickAble, 5);
        Image x = images(Play.store, Textures.backButton).get(0);
        waitUntil(() -> !x.hasActions(), 5);
        tapOn(x);
        waitUntil(() -> !Play.store.hasChildren(), 5);
    }

    @Test
    public void storeRewardTiersAndVideoLimits() {
        begin(false, 0);
        // Descending, so that a tier left over from an earlier opening shows.
        int[][] tiers = {{1000, 150}, {999, 100}, {400, 100}, {399, 80}, {200, 80}, {199, 50}, {100, 50}, {99, 30}};
        for (int[] tier : tiers) {
            run(() -> { TotalCoins.amount = tier[0]; Store.open(); });
            assertTrue(tier[0] + " coins", said(Play.store).contains("Get " + tier[1] + " Coins!"));
            // Stops at the last tier and leaves that Store open for the video checks below.
            if (tier[0] == 99) break;
            run(Store::close);
            waitUntil(() -> !Play.store.hasChildren(), 5);
        }
        waitUntil(() -> !Play.store.hasActions(), 5);
        Image video = images(Play.store, Textures.videoPlayButton).get(0);
        tapOn(video);
        // begin(false, 0) left the mock answering offline, so the video tap shows the connection
        // message instead of an ad.
        assertTrue(said(Play.store).contains("Please Connect to Internet\nAnd Try Again"));
        when(events.isInternetConnected()).thenReturn(true);
        // 595 s since the last video is too soon, and 605 s below is allowed, so the cool-down
        // lies between the two.
        run(() -> Ads.lastRewardedVideoAdTimeStamp = System.currentTimeMillis() - 595000);
        tapOn(video);
        assertTrue(said(Play.store).contains("Please Try Again\nAfter Sometime"));
        verify(events, never()).showRewardedVideoAd();
        run(() -> Ads.lastRewardedVideoAdTimeStamp = System.currentTimeMillis() - 605000);
        tapOn(video);
        verify(events).showRewardedVideoAd();
        // An unrewarded video callback, then a close, so the Store is empty for the next test.
        run(() -> { Ads.rewardedVideoAdCallback(false); Store.close(); });
        waitUntil(() -> !Play.store.hasChildren(), 5);
    }

    @Test
    public void removeAdsPurchaseMakesTheGameProAndHidesBannerAndButton() {
        begin(true, 0);
        try {
            toPreview(1);
            // Marks a banner as showing so the purchase has one to hide.
            run(() -> Ads.isBannerShowing = true);
            waitUntil(() -> !Play.removeAdButtonContainer.hasActions(), 5);
            tapOn(images(Play.removeAdButtonContainer, Textures.removeAdsButton).get(0));
            verify(events).startPremiumVersionPurchaseFlow();
            run(Billing::premiumVersionPurchasedCallBack);
            assertTrue(Play.isPro);
            assertTrue(call(() -> Prefs.readBoolean("isPro")));
            verify(events).hideBannerAd();
            waitUntil(() -> !Play.removeAdButtonContainer.hasChildren(), 5);
        } finally {
            // Undoes pro status in memory and in Prefs, so later tests see ads again.
            run(() -> { Play.isPro = Ads.isBannerShowing = false; Prefs.writeBoolean("isPro", false); });
        }
    }

    @Test
    public void rateBoxLaterRateItAndNever() {
        // Starts at 39 games, so loading the preview makes it 40 and the rate box opens.
        begin(true, 39);
        toPreview(1);
        assertTrue(call(() -> Play.rateBox.hasChildren()));
        tapOn(images(Play.rateBox, Textures.white).get(3)); // white: backdrop, panel, Never, Later, Rate It
        assertEquals("shown false, dismissed false", rateBox());
        // 80 is a multiple of 40, so attempt reopens the box after Later.
        run(() -> RateBox.attempt(80));
        tapOn(images(Play.rateBox, Textures.white).get(4));
        // Rate It opens the game's own store page and sets the dismissed flag.
        verify(events).openAppLink("com.tormelin.copchop");
        assertEquals("shown false, dismissed true", rateBox());
        run(() -> { Prefs.writeBoolean("rateBoxDismissed", false); RateBox.attempt(120); });
        // Index 2 is Never. It dismisses the box without opening any link.
        tapOn(images(Play.rateBox, Textures.white).get(2));
        // With the box dismissed, attempt(160) shows nothing even though 160 is a multiple of 40.
        run(() -> RateBox.attempt(160));
        assertEquals("shown false, dismissed true", rateBox());
        // Exactly one openAppLink over the whole test, the one from Rate It, so Never opened
        // nothing.
        verify(events).openAppLink(anyString());
    }

    @Test
    public void houseAdShowsItsAnimationAndATapOpensItsLink() {
        // 10 stored games is enough for the preview to show a house ad.
        begin(true, 10);
        toPreview(1);
        // Which house ad appears depends on whether the magneto frame texture was loaded. The
        // expected animation, frame and link follow the same choice.
        boolean magneto = Textures.magnetoAdFrame != null;
        Object gif = call(() -> {
            // The animation is private, so it is read by reflection from the GifImage that is the
            // group's first child.
            Field animation = GifImage.class.getDeclaredField("animation");
            animation.setAccessible(true);
            return animation.get(Play.houseAds.getChildren().first());
        });
        assertSame(magneto ? Textures.magnetoAdGif : Textures.endorfireAdGif, gif);
        assertTrue(HouseAds.isShowing);
        tapOn(images(Play.houseAds, magneto ? Textures.magnetoAdFrame : Textures.endorfireAdFrame).get(0));
        verify(events).openAppLink(magneto ? "com.tormelin.magneto" : "com.tormelin.endorfire");
    }

    @Test
    public void toastsSlideInStackAndLeaveByThemselves() {
        begin(false, 0);
        run(() -> Billing.toastCallBack("Purchase Canceled"));
        run(() -> Billing.toastCallBack("Purchase Unsuccessful"));
        // The two toasts list their texts in the order they were sent. The (?s) flag lets .* cross
        // newlines.
        assertTrue(said(Play.toasts).matches("(?s)Purchase Canceled\n.*Purchase Unsuccessful\n"));
        // Gives the toasts time to slide in before their positions are checked.
        sleep(0.4f);
        List<Image> toasts = images(Play.toasts, Textures.white);
        assertEquals(2, toasts.size());
        for (Image toast : toasts) assertEquals(0, call(() -> toast.getX() + toast.getWidth() / 2), 1);
        // The first toast sits 125 units above the second.
        assertEquals(125, call(() -> toasts.get(0).getY() - toasts.get(1).getY()), 0.01);
        // The toasts remove themselves within 10 s, with no input.
        waitUntil(() -> !Play.toasts.hasChildren(), 10);
    }

    private static String rateBox() {
        // Joins both facts into one string, so a single comparison checks them and a failure shows
        // both.
        return call(() -> "shown " + Play.rateBox.hasChildren() + ", dismissed " + Prefs.readBoolean("rateBoxDismissed"));
    }

    private static void verifyNoAdsShown() {
        verify(events, never()).showInterstitialAd();
        verify(events, never()).showBannerAd();
    }

    /** No coin effect is still flying and the store's credit sequence has run. */
    private static boolean coinsLanded() {
        if (Play.store.hasActions()) return false;
        // A coin effect is an Image placed straight on the hud stage. While any such Image
        // remains, the coins are still flying.
        for (Actor actor : Play.hud.getActors()) if (actor instanceof Image) return false;
        return true;
    }

    /** Everything the group's Text actors say, one per line. */
    private static String said(Group group) {
        // The trailing newline makes every entry, the last included, end in "\n", which the toast
        // regex relies on.
        return String.join("\n", texts(group)) + "\n";
    }
}

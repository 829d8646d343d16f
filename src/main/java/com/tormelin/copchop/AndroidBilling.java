/*
 * Connects the Play Billing client and turns purchase results into calls on Billing for one
 * premium SKU and two coin-pack SKUs. init must run before the other methods, since they all use
 * the static billingClient, and once setup finishes it restores purchases. startPurchaseFlow looks
 * up the SKU's details and launches the billing flow. Results arrive in the listener built in
 * init, which grants the item, acknowledges it and, for coin packs, also consumes it so the pack
 * can be bought again. restorePurchases applies the same steps to purchased but unacknowledged
 * items returned by a purchase query.
 */
package com.tormelin.copchop;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tormelin.copchop.pp.Billing;

import java.util.ArrayList;
import java.util.List;

public class AndroidBilling {
    private static BillingClient billingClient;
    /**
     * These ids are compared against every SKU of each purchase, and callers pass them to
     * startPurchaseFlow.
     */
    public static final String SKU_PREMIUM_VERSION_ID = "premium_version";
    public static final String SKU_COIN_PACK_1_ID = "coin_pack_1";
    public static final String SKU_COIN_PACK_2_ID = "coin_pack_2";

    public static void init(Context context) {
        // enablePendingPurchases allows a purchase to arrive in the PENDING state, which the
        // listener answers only with a message and grants nothing.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Each SKU of a purchase is checked separately, so the premium and
                            // coin-pack branches below can both run for one purchase if it carries
                            // both kinds.
                            for (String purchaseSku : purchase.getSkus()) {
                                if (purchaseSku.equals(SKU_PREMIUM_VERSION_ID)) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        // The premium item is granted through Billing before the
                                        // acknowledgement request is sent.
                                        Billing.premiumVersionPurchasedCallBack();
                                        acknowledgePurchase(purchase);
                                        Billing.toastCallBack("Successfully Upgraded to Ad Free\nPremium Version! Enjoy!!");
                                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                        Billing.toastCallBack("Your Purchase is Pending");
                                    } else {
                                        Billing.toastCallBack("Purchase Unsuccessful");
                                    }
                                }
                                if (purchaseSku.equals(SKU_COIN_PACK_1_ID) || purchaseSku.equals(SKU_COIN_PACK_2_ID)) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        // Pack 1 maps to coin_pack_1 and any other coin SKU maps
                                        // to 2; for example, "coin_pack_2" becomes 2.
                                        Billing.coinPackPurchasedCallBack(purchaseSku.equals(SKU_COIN_PACK_1_ID) ? 1 : 2);
                                        acknowledgePurchase(purchase);
                                        // Consuming the pack lets it be bought again; in Play
                                        // Billing a consumed purchase also counts as acknowledged.
                                        consumePurchase(purchase);
                                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                        Billing.toastCallBack("Your Purchase is Pending");
                                    } else {
                                        Billing.toastCallBack("Purchase Unsuccessful");
                                    }
                                }
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // This response code comes back, for example, when the premium item is bought
                    // a second time.
                    Billing.toastCallBack("You Already Own the Selected Item");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Billing.toastCallBack("Purchase Canceled");
                } else {
                    Billing.toastCallBack("Purchase Unsuccessful");
                }
            }
        }).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Restoring runs whatever result code setup returned. onBillingServiceDisconnected
                // does nothing, so while isReady is false startPurchaseFlow shows its retry
                // message.
                restorePurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void startPurchaseFlow(final Activity activity, final String sku_id) {
        // A null or not-yet-connected client leads to the retry message below, so no purchase is
        // attempted before init's connection is ready.
        if (billingClient != null && billingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(sku_id);
            // Details are queried only for the requested id as an in-app product, and the loop
            // launches the flow for the entry whose SKU matches that id.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // A failed or empty details query ends here without any message to the player.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (skuDetails.getSku().equals(sku_id)) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                billingClient.launchBillingFlow(activity, billingFlowParams);
                            }
                        }
                    }
                }
            });
        } else {
            Billing.toastCallBack("Service is Updating. Please Try Again\nAfter Some Moments");
        }
    }

    public static void restorePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        // Purchases that are already acknowledged are skipped, so a premium
                        // purchase acknowledged in an earlier session does not reach
                        // premiumVersionRestoredCallBack here.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                            for (String purchaseSku : purchase.getSkus()) {
                                if (purchaseSku.equals(SKU_PREMIUM_VERSION_ID) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // The premium callback is skipped when Play.isPro is already
                                    // set, but the purchase is acknowledged either way.
                                    if (!Play.isPro)
                                        Billing.premiumVersionRestoredCallBack();
                                    acknowledgePurchase(purchase);
                                }
                                if (purchaseSku.equals(SKU_COIN_PACK_1_ID) || purchaseSku.equals(SKU_COIN_PACK_2_ID)) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                                        // Unacknowledged coin packs are credited here once, and
                                        // then acknowledged and consumed.
                                        Billing.coinPackRestoredCallBack(purchaseSku.equals(SKU_COIN_PACK_1_ID) ? 1 : 2);
                                        acknowledgePurchase(purchase);
                                        consumePurchase(purchase);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public static void acknowledgePurchase(Purchase purchase) {
        // The check uses the state stored in this Purchase object, and the response is ignored, so
        // a failed acknowledgement is not retried here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }

    public static void consumePurchase(Purchase purchase) {
        // Only purchased items are consumed; the consume response is ignored.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams acknowledgePurchaseParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(acknowledgePurchaseParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                }
            });
        }
    }
}

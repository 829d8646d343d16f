// Stand-in for Google Play Billing, which is not served here: only what AndroidBilling uses.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

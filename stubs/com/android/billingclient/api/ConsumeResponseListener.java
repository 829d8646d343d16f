// Stand-in for Google Play Billing, which is not served here: only what AndroidBilling uses.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

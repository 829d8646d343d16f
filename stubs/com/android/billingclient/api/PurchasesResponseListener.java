// Stand-in for Google Play Billing, which is not served here: only what AndroidBilling uses.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

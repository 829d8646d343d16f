/*
 * Declares the platform hooks the game calls to show or hide banner ads, play video ads and check
 * for a Wi-Fi connection.
 */
package com.tormelin.copchop;

public interface AdsController
{
	public void showBannerAd();
	public void hideBannerAd();
	public boolean isWifiConnected();
	public void showVideoAd();
}

/*
 * Wires Google Mobile Ads into MainActivity: a rewarded video ad and a smart banner whose requests
 * wait for the consent check. The constructor sets up both ad objects and then asks for the
 * consent status. That status decides whether requests carry the "npa" extra. If it is unknown and
 * the location is in the EEA or unknown, a consent form is loaded and shown first, and closing it
 * runs the same two loads. SDK callbacks write the flags that the polling methods read. The
 * activity must forward its resume, pause and destroy events to the matching methods here.
 */
package example.de.schrotttonne.schrott;

import android.os.Bundle;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import example.de.schrotttonne.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class AdManager implements RewardedVideoAdListener {

	private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	MainActivity mainActivity;
	/**
	 * Set true when consent allows only non-personalized ads, or stays unknown after the form. The
	 * shown code never sets it back to false, and both load methods read it.
	 */
	private boolean NON_PERSONALIZED_ADS = false;
	private RewardedVideoAd mAd;
	private ConsentForm form;
	/**
	 * Starts true and only becomes false after a failed banner load, so it means "not failed"
	 * rather than "loaded".
	 */
	private boolean adBannerIsLoaded = true;
	private AdView adView;
	/**
	 * Set on the first successful banner load; getBannerHeight uses it to tell a never-filled
	 * banner from one that has content.
	 */
	private boolean bannerDisplayed = false;
	/**
	 * Cached readiness of the rewarded ad: loadAd clears it and adHasBeenLoaded() refreshes it
	 * from mAd.
	 */
	private boolean adHasBeenLoaded = false;

	public AdManager(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		MobileAds.initialize(mainActivity, APP_ID);
		mAd = MobileAds.getRewardedVideoAdInstance(mainActivity);
		mAd.setRewardedVideoAdListener(this);

		adView = new AdView(mainActivity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				bannerDisplayed = true;
			}

			@Override
			public void onAdFailedToLoad(int i) {
				adBannerIsLoaded = false;
			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdClosed() {

			}
		});

		// Runs last because its callbacks call loadAd and loadBannerAd, which need mAd and adView
		// to exist already.
		getConsentInformation();
	}

	public AdView getAdView() {
		return adView;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden banner also gives up its layout space.
	 */
	public void changeBannerVisibility(boolean newValue){
		if(newValue){
			adView.setVisibility(View.VISIBLE);
		}else{
			adView.setVisibility(View.GONE);
		}
	}

	public void getConsentInformation() {
		ConsentInformation consentInformation = ConsentInformation.getInstance(mainActivity);
		String[] publisherIds = {"pub-0000000000000000"};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// Each known status leads straight to loading both ads; only UNKNOWN can detour
				// through the consent form.
				if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
					System.out.println("getConsentInformation: NON_PERSONALIZED");
					NON_PERSONALIZED_ADS = true;
					loadAd();
					loadBannerAd();
				} else if (consentStatus == ConsentStatus.PERSONALIZED) {
					System.out.println("getConsentInformation: PERSONALIZED");
					loadAd();
					loadBannerAd();
				} else if (consentStatus == ConsentStatus.UNKNOWN) {
					System.out.println("getConsentInformation: UNKNOWN");
					// Check if consent should and can be collected, if isRequestLocationInEeaOrUnknown == true then you must request consent
					if (ConsentInformation.getInstance(mainActivity).isRequestLocationInEeaOrUnknown()) {
						System.out.println("isRequestLocationInEeaOrUnknown: true");
						showConsentDialog();
					} else {
						System.out.println("isRequestLocationInEeaOrUnknown: false");
						loadAd();
						loadBannerAd();
					}
				}
			}

			// Nothing is loaded on failure, so neither ad is requested until getConsentInformation
			// runs again.
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// User's consent status failed to update.
			}
		});
	}

	private void loadBannerAd() {
		// The "npa"="1" network extra asks AdMob for a non-personalized ad; otherwise a plain
		// request is sent.
		if (NON_PERSONALIZED_ADS) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	private void showConsentDialog() {
		// If the URL cannot be parsed, privacyUrl stays null and is passed to the builder as it
		// is.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("http://privacy.example/privacy-policy/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The form loads asynchronously and onConsentFormLoaded shows it, so form.show() is only
		// reached after loading and never before form is assigned.
		form = new ConsentForm.Builder(mainActivity, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						System.out.println("onConsentFormLoaded");
						showConsentForm();
					}

					@Override
					public void onConsentFormOpened() {
						System.out.println("onConsentFormOpened");
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							System.out.println("onConsentFormClosed: NON_PERSONALIZED");
							NON_PERSONALIZED_ADS = true;
							loadAd();
							loadBannerAd();
						} else if (consentStatus == ConsentStatus.PERSONALIZED) {
							System.out.println("onConsentFormClosed: PERSONALIZED");
							loadAd();
							loadBannerAd();
						} else if (consentStatus == ConsentStatus.UNKNOWN) {
							System.out.println("onConsentFormClosed: UNKNOWN");
							NON_PERSONALIZED_ADS = true;
							loadAd();
							loadBannerAd();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						System.out.println("onConsentFormError: " + errorDescription);
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		form.load();
	}

	private void showConsentForm() {
		form.show();
	}

    /**
     * Returns at once, before the posted Runnable runs, so the result is the cached flag and not
     * whether this call showed an ad. An ad that is not ready triggers a load instead.
     */
    public boolean showAd() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd.isLoaded()) {
                    System.out.println("AD-DEBUG: Show Ad (Ad is loaded)");
                    mAd.show();
                } else {
                    System.out.println("AD-DEBUG: Error: Can't show Ad yet (Ad isn't loaded)");
                    loadAd();
                }
            }
        });
        return adHasBeenLoaded;
    }

    private void loadAd() {
        // Pollers see false from here until adHasBeenLoaded() queries mAd again.
        adHasBeenLoaded = false;
        // Blocks the calling thread for 50 ms before the check; an interruption is only printed.
        try {Thread.sleep(50);} catch (InterruptedException e) {e.printStackTrace();}
        System.out.println("AD-DEBUG: Load Ad (Ad is loaded: " + mAd.isLoaded() + ")");
        // Skips the request when an ad is already ready, so repeated calls do not replace it.
        if (!mAd.isLoaded()) {
            if (NON_PERSONALIZED_ADS) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                mAd.loadAd(AD_UNIT_ID, new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            } else {
                mAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
            }
        }
    }

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	/**
	 * Reloading after close lets the next showAd find a ready ad.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		loadAd();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		// Starts the next load before notifying the game of the reward.
		loadAd();
		mainActivity.g.adWatched();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
	}

	@Override
	public void onRewardedVideoCompleted() {

	}

	public void onResume() {
		mAd.resume(mainActivity);
	}

	public void onPause() {
		mAd.pause(mainActivity);
	}

	public void onDestroy() {
		mAd.destroy(mainActivity);
	}

	public boolean adHasBeenLoaded() {
        // The Thread object only serves as a Runnable for runOnUiThread. Called on the UI thread,
        // it runs immediately and the returned flag is fresh. Called elsewhere, it is posted, and
        // the value returned is whatever the flag holds at return time.
        Thread t = new Thread() {
            public void run() {
                adHasBeenLoaded = mAd.isLoaded();
            }
        };
        mainActivity.runOnUiThread(t);
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
		return adHasBeenLoaded;
	}

	public boolean isBannerLoaded(){
		return adBannerIsLoaded;
	}

	/**
	 * Returns 0 while the banner is neither loading nor ever loaded. Otherwise it returns the
	 * larger of the measured view height and the device's SMART_BANNER height, so space is counted
	 * before the view is laid out.
	 */
	public int getBannerHeight(){
		boolean adIsLoading = adView.isLoading();
		if(!adIsLoading && !bannerDisplayed)return 0;
		return Math.max(adView.getHeight(), AdSize.SMART_BANNER.getHeightInPixels(mainActivity));
	}
}

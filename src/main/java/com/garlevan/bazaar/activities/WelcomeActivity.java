/*
 * Main menu. It loads a banner ad, opens the play, rules and stats screens, runs the rating
 * prompt, and shows share buttons only for the apps found installed. Play goes through a
 * full-screen ad when one is loaded and otherwise starts GameActivity directly; closing that ad
 * starts the game and requests the next ad. Back asks for confirmation before the activity is
 * left.
 */
package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.RateThisApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.millennialmedia.MMSDK;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class WelcomeActivity extends Activity {

	private AdView mAdView;
	private boolean rateShown = false;
	private SimpleFacebook mSimpleFacebook;
	private String appURL;
	private String shareString;
	private InterstitialAd mInterstitialAd;
	/**
	 * The interstitial is built in onCreate only when this is true. When it is false,
	 * mInterstitialAd stays null, and the null checks in onPlayClick and onResume start the game
	 * directly and skip the reload.
	 */
	private boolean showFullScreenAdd = false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

        mSimpleFacebook = SimpleFacebook.getInstance(this);
        // The share text is the shareString resource followed by a store page link built from this
        // app's package name. The WhatsApp and Twitter buttons send that text, while the Facebook
        // post carries the link alone.
        appURL = "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareString = getString(R.string.shareString);
        shareString += "\n " + appURL + "\n";
		RateThisApp.init(new RateThisApp.Config(5, 10));

		// Initialize the MMSDK
		MMSDK.initialize(this);

		mAdView = findViewById(R.id.adViewWelcome);
		AdRequest adRequest = GameUtils.getAdRequest();
		mAdView.loadAd(adRequest);

		if(showFullScreenAdd) {
			mInterstitialAd = new InterstitialAd(WelcomeActivity.this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// The next ad is requested before the game starts so it can be loaded by the
					// time play is pressed again.
					requestNewInterstitial();
					startGameScreen();
				}
			});
			requestNewInterstitial();
		}
		
		// Each check asks the package manager for a fixed package name. The share heading is
		// hidden only when none of the three apps is found, and each button is hidden when its own
		// app is absent.
		boolean isFacebookInstalled = isFacebookInstalled();
		boolean isWhatsAppInstalled = isWhatsAppInstalled();
		boolean isTwitterInstalled = isTwitterInstalled();

		TextView shareView = findViewById(R.id.shareID);
		if(!(isFacebookInstalled || isWhatsAppInstalled || isTwitterInstalled)) {
			// INVISIBLE, unlike GONE, keeps the view's space, so the layout does not shift.
			shareView.setVisibility(View.INVISIBLE);
		}
		
		Button facebookButton = findViewById(R.id.facebook_button);
		if(!isFacebookInstalled) {
			facebookButton.setVisibility(View.INVISIBLE);
		}
		
		Button whatsappButton = findViewById(R.id.whatsapp_button);
		if(!isWhatsAppInstalled) {
			whatsappButton.setVisibility(View.INVISIBLE);
		}
		
		Button twitterButton = findViewById(R.id.twitter_button);
		if(!isTwitterInstalled) {
			twitterButton.setVisibility(View.INVISIBLE);
		}
	}

    private OnPublishListener onPublishListener = new OnPublishListener() {

        @Override
        public void onComplete(String postId) {
            Log.i("FACEBOOK_POST", "Published successfully. The new post id = " + postId);
        }

    };

	public void onPlayClick(View view) {
		// isLoaded guards show(), so without a loaded ad the game starts at once.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			startGameScreen();
		}
	}

	
	public void onRuleClick(View view) {
		Intent i = new Intent(this, RuleActivity.class);
		startActivity(i);
	}

	private void startGameScreen() {
		Intent i = new Intent(this, GameActivity.class);
		startActivity(i);
	}

	public void onStatsClick(View view) {
		Intent i = new Intent(this, AppStatsActivity.class);
		startActivity(i);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// rateShown limits the rating check to the first onStart of this instance, so coming back
		// from the game or stats screen does not repeat it.
		if (!rateShown) {
			RateThisApp.onStart(this);
			RateThisApp.showRateDialogIfNeeded(this);
			rateShown = true;
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = GameUtils.getAdRequest();
		mInterstitialAd.loadAd(adRequest);
	}
	/** Called before the activity is paused. */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		//recall new interstitial ad
		if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
			// This runs only when the interstitial exists and has no loaded ad, so an ad that is
			// ready is not replaced.
			requestNewInterstitial();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The dialog cannot be cancelled, so the user must answer. Yes runs the default back
		// behaviour, which finishes this activity, and No only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exitString))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yesString),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								WelcomeActivity.super.onBackPressed(); // process
																		// action
							}
						}).setNegativeButton(R.string.noString, null).show();
	}

	public void onWhatsAppButtonClicked(View view) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
		sendIntent.setType("text/plain");
		// setPackage hands the share straight to that app instead of showing a chooser.
		sendIntent.setPackage("com.whatsapp");
		startActivity(sendIntent);
	}

	public void onFacebookButtonClicked(View view) {
        Feed feed = new Feed.Builder()
                .setLink(appURL)
                .build();

        mSimpleFacebook.publish(feed, true, onPublishListener);
	}

	public void onTwitterkButtonClicked(View view) {
		Intent tweetIntent = new Intent();
		tweetIntent.setAction(Intent.ACTION_SEND);
		tweetIntent.putExtra(Intent.EXTRA_TEXT, shareString);
		tweetIntent.setType("text/plain");
		tweetIntent.setPackage("com.twitter.android");
		startActivity(tweetIntent);
	}

	public boolean isFacebookInstalled() {
		boolean facebookInstalled = false;
		try {
			// The flag is set before the lookup, which throws NameNotFoundException when the
			// package is absent, so the catch resets it to false. A successful lookup leaves it
			// true.
			facebookInstalled = true;
			getPackageManager().getApplicationInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			facebookInstalled = false;
		}
		return facebookInstalled;
	}
	
	public boolean isWhatsAppInstalled() {
		boolean isWhatsAppInstalled = false;
		try {
			isWhatsAppInstalled = true;
			getPackageManager().getApplicationInfo("com.whatsapp", 0);
		} catch (PackageManager.NameNotFoundException e) {
			isWhatsAppInstalled = false;
		}
		return isWhatsAppInstalled;
	}
	
	public boolean isTwitterInstalled() {
		boolean isTwitterInstalled = false;
		try {
			isTwitterInstalled = true;
			getPackageManager().getApplicationInfo("com.twitter.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
			isTwitterInstalled = false;
		}
		return isTwitterInstalled;
	}
}

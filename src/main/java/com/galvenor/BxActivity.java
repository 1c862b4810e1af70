/*
 * Hosts a Unity player as the full-screen content of a game activity and bridges it to Google Play
 * Games and a +1 button. Lifecycle, focus, key and configuration events are forwarded to the
 * UnityPlayer. A leaderboard or achievements request made while signed out is recorded in flags
 * and starts a sign-in. onSignInSucceeded then replays one pending request, and onSignInFailed
 * drops them all. The +1 button is layered over the player view, and _googlePlayPlusOneVisible
 * records whether it should show.
 */
package com.galvenor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bx.googleplayservices.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.unity3d.player.UnityPlayer;

public class BxActivity extends BaseGameActivity implements IGooglePlayServices
{
	protected UnityPlayer mUnityPlayer;
	public PlusOneButton _mPlusOneMediumButton = null;
	private static String URL = "";
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	/**
	 * Set only by the two sign-in callbacks; every Games call below is gated on it.
	 */
	public boolean _googlePlayConnected = false;
	/**
	 * Pending leaderboard request; an empty id in the next field means the all-leaderboards screen
	 * rather than one board.
	 */
	public boolean _googlePlayLeaderboardRequested = false;
	public String _googlePlayLeaderboardRequestedId = "";
	public boolean _googlePlayAchievementsRequested = false;
	public GoogleApiClient _client = null;
	public boolean _googlePlayPlusOneVisible = false;
	
	private int _gpBtnMarginLeft = 10;
	private int _gpBtnMarginTop = 10;
	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Google Play Services availability check
		Utils.checkAvaiability(this);
		if (Utils.canUseServices())  
		{  
			// Initialize Google Play Services if available
			setRequestedClients(7);
		}
		
		// Android requires window features to be requested before any content is set, so this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// The default of true hides the status bar unless the player settings explicitly store
		// false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// When the setting is absent, mode 1 is used; 32-bit colour stays off, matching the
		// RGB_565 window format set above.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		// The Unity view becomes the base content; the +1 layer is added on top of it later with
		// addContentView.
		setContentView(playerView);
		playerView.requestFocus();
		BxAds.OnCreate(this, mUnityPlayer);
		
		BxLanguage.Initialize(this);
		BxAds.NotificationReward_Init("Train your driving skills!", 72, 100, 50, 0);
		BxAds.NotificationReward_GetRewardAmount();
		
		// Runs last because it adds a layer over the player view and looks up the button inside
		// the inflated layout, both of which need setContentView done first.
		SetGooglePlusOne();
	}
	
	// Quit Unity
	@Override protected void onDestroy () 
	{
		// Unity is shut down before the base activity tears down.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause() 
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume() 
	{
		super.onResume();
		// Re-initializes the +1 button on every return to the foreground; it does nothing until
		// SetGooglePlusOne has set both URL and the button.
		UpdateGooglePlusOne();
		mUnityPlayer.resume();
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass multiple key events straight to Unity.
	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected into Unity directly; every other key event
		// takes the normal dispatch path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
		}
		else {
			return super.dispatchKeyEvent(event);
		}
	}

	// Notify Unity of the configuration change.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override
	public void onSignInFailed() 
	{
		// Sign in has failed, so drop any pending requests
		_googlePlayConnected = false;
		_googlePlayLeaderboardRequested = false;
		_googlePlayLeaderboardRequestedId = "";
		_googlePlayAchievementsRequested = false;
	}
	
	@Override
	public void onSignInSucceeded() 
	{
		_googlePlayConnected = true;
		// Only one pending request is replayed. If a leaderboard and achievements were both
		// requested, the leaderboard opens and the achievements flag stays set.
		if (_googlePlayLeaderboardRequested)
		{
			if (_googlePlayLeaderboardRequestedId != "")
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), _googlePlayLeaderboardRequestedId), RCO_LEADERBOARD);
			else
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RCO_LEADERBOARDS);
			_googlePlayLeaderboardRequested = false;
			_googlePlayLeaderboardRequestedId = "";
		}
		else if (_googlePlayAchievementsRequested)
		{
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RCO_ACHIEVEMENTS);
			_googlePlayAchievementsRequested = false;
		}
	}
	
	void SetGooglePlusOne()
	{
		// The +1 target is derived from the app's package name, so it changes with the package.
		URL = "https://market.android.com/details?id=" + BxAds.GetPackageName();
		RelativeLayout rl = new RelativeLayout(this);
		rl.setId(123123);
		
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// Margins come from BxAds settings, falling back to 10 each; a stored value that is not an
		// integer makes parseInt throw.
		lay.leftMargin = Integer.parseInt(BxAds.getBXvalues("gpBtnMarginLeft", Integer.toString(_gpBtnMarginLeft)));
		lay.topMargin = Integer.parseInt(BxAds.getBXvalues("gpBtnMarginTop", Integer.toString(_gpBtnMarginTop)));
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout and button are found by resource name at runtime; getIdentifier returns 0 if
		// a name is absent.
		int baseLayoutId = this.getResources().getIdentifier("fragment_main", "layout", this.getPackageName());
		View plusOneLayout = inflater.inflate(baseLayoutId, null);
		
		rl.addView(plusOneLayout, lay);
		super.addContentView(rl, lay);
		int plusOneButtonId = this.getResources().getIdentifier("plus_one_medium_button", "id", this.getPackageName());
		_mPlusOneMediumButton = findViewById(plusOneButtonId);
		UpdateGooglePlusOne();
		// Stays hidden unless googleServicesShowPlusOne has already set the visibility flag.
		if (!_googlePlayPlusOneVisible)
			_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	}
	void UpdateGooglePlusOne()
	{
		if (URL != "" && _mPlusOneMediumButton != null)
			_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}
	
	// Google Play Services
	static private final int RCO_LEADERBOARD = 22222;
	static private final int RCO_LEADERBOARDS = 33333;
	static private final int RCO_ACHIEVEMENTS = 11111;
	
	@Override
	public void googleServicesShowLeaderboard(String id)
	{
		// Signed out: the request is remembered and a sign-in begins. If services are unusable,
		// the request stays pending and no sign-in is attempted.
		if (_googlePlayConnected) {
			Log.i("BxAdsActivity", "googleServicesShowLeaderboard");
			Log.i("BxAdsActivity", "googleServicesShowLeaderboard - " + Boolean.toString(mHelper.getApiClient().isConnected()));
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), id), RCO_LEADERBOARD);
		} else {
			_googlePlayLeaderboardRequested = true;
			_googlePlayLeaderboardRequestedId = id;
			// Sign-in is only attempted when the availability check in onCreate allowed services.
			if (Utils.canUseServices()) {
				this.beginUserInitiatedSignIn();
			}
		}
	}
	
	@Override
	public void googleServicesShowLeaderboards()
	{
		if (_googlePlayConnected) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RCO_LEADERBOARDS);
		} else {
			_googlePlayLeaderboardRequested = true;
			// An empty id tells onSignInSucceeded to open the all-leaderboards screen.
			_googlePlayLeaderboardRequestedId = "";
			if (Utils.canUseServices()) {
				this.beginUserInitiatedSignIn();
			}
		}
	}
	
	@Override
	public void googleServicesShowAchievements()
	{
		if (_googlePlayConnected) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RCO_ACHIEVEMENTS);
		} else {
			_googlePlayAchievementsRequested = true;
			if (Utils.canUseServices()) {
				this.beginUserInitiatedSignIn();
			}
		}
	}
	
	@Override
	public void googleServicesSubmitScore(String id, long score)
	{
		// Scores submitted while signed out are discarded, not queued.
		if (_googlePlayConnected) {
			Games.Leaderboards.submitScore(getApiClient(), id, score);
		}
	}
	
	@Override
	public void googleServicesShowPlusOne()
	{
		UpdateGooglePlusOne();
		// The flag is kept alongside the view state so SetGooglePlusOne can respect an earlier
		// show request.
		_googlePlayPlusOneVisible = true;
		_mPlusOneMediumButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void googleServicesHidePlusOne()
	{
		UpdateGooglePlusOne();
		_googlePlayPlusOneVisible = false;
		_mPlusOneMediumButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void googleServicesSignIn()
	{
		if (Utils.canUseServices()) {
			this.beginUserInitiatedSignIn();
		}
	}
	
	@Override
	public boolean isGoogleServicesSignedIn()
	{
		// Reflects the last sign-in callback only, not a live query of the client.
		return _googlePlayConnected;
	}
}

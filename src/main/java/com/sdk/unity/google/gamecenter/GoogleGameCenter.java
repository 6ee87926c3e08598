/*
 * Singleton entry point that Unity calls for Google Play Games sign-in, achievements and
 * leaderboards, built on one lazily created GameHelper. beginSignIn creates and sets up the
 * helper, starts a user-initiated connect and registers the helper with Unity3dPlayerActivity.
 * Achievement and score calls are skipped until isSignedIn is true. getApiClient, signOut,
 * showAlert, getInvitationId, reconnectClient and the sign-in error getters use mHelper directly,
 * so they need beginSignIn to have run. Sign-in results and status checks are sent as messages to
 * the Unity object named by SetCallbackHandlerName.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sdk.unity.Unity3dPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class GoogleGameCenter implements GameHelper.GameHelperListener
{
	private static final String TAG = "GoogleGameCenter";
	private static GoogleGameCenter _instance = null;
	public Activity _activity = null;

	public static GoogleGameCenter instance()
	{
		if (_instance == null)
		{
			_instance = new GoogleGameCenter();
			Log.i("google", "Instance() Google Service Successfull");
		}
		return _instance;
	}

	public void setContext(Activity context)
	{
		_activity = context;
	}

	/**
	 * Falls back to Unity's current activity when setContext was never called.
	 */
	public Activity getActivity()
	{
		if (_activity != null)
		{
			return _activity;
		}
		else
		{
			return UnityPlayer.currentActivity;
		}
	}

	/**
	 * Bit flags OR-ed into mRequestedClients before the helper is built, for example CLIENT_GAMES
	 * | CLIENT_PLUS = 3.
	 */
	public final static int CLIENT_GAMES = 1;
	public final static int CLIENT_PLUS = 2;
	public final static int CLIENT_APPSTATE = 4;
	public final static int CLIENT_ALL = 15;

	/**
	 * Target object for every UnitySendMessage here; set it before signing in so the callbacks
	 * reach it.
	 */
	String handlerName = "";
	
	public GameHelper.GameHelperListener gameHelperListener;

	public void SetCallbackHandlerName(String name)
	{
		handlerName = name;
	}

	public void UnlockAchievement(String achievementId)
	{
		if (isSignedIn())
		{
			Games.Achievements.unlock(getApiClient(), achievementId);
		}
	}

	public void ShowAchievements()
	{
		if (isSignedIn())
		{
			// Request code 1 is used for both the achievements and the leaderboard screens;
			// Unity3dPlayerActivity.onActivityResult passes the result on to the helper.
			getActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(
					getApiClient()), 1);
		}
	}

	public void SubmitScore(String leaderboardId, int score)
	{
		if (isSignedIn())
		{
			Games.Leaderboards.submitScore(getApiClient(),
					leaderboardId, score);
		}
	}

	public void ShowScore(String leaderboardId)
	{
		if (isSignedIn())
		{
			getActivity().startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(getApiClient(), leaderboardId), 1);
		}
	}

	public GameHelper mHelper = null;

	public int mRequestedClients = CLIENT_GAMES;

	public boolean mDebugLog = false;

	/**
	 * Creates the helper on first use with the current mRequestedClients and mDebugLog, so both
	 * must be set before this runs.
	 */
	public GameHelper getGameHelper()
	{
		if (mHelper == null)
		{
			// Gives the calling thread a Looper before the helper is built. Looper.prepare throws
			// if that thread already has one.
			Looper.prepare();
			mHelper = new GameHelper(getActivity(), mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}

	public void setRequestedClients(int requestedClients)
	{
		mRequestedClients = requestedClients;
	}

	public void beginSignIn()
	{
		// Runs only while no helper exists, so a repeat call does nothing; use
		// beginUserInitiatedSignIn to retry.
		if (mHelper == null)
		{
			Log.i("google", "begining Sign In ()");
			getGameHelper();
			// setup receives the public gameHelperListener field, not this object, so assign that
			// field first.
			mHelper.setup(gameHelperListener);
			// The cast on the next line throws unless the activity is a Unity3dPlayerActivity.
			beginUserInitiatedSignIn();
			
			((Unity3dPlayerActivity) getActivity()).setGameHelper(mHelper);
			
		}
	}

	public void beginUserInitiatedSignIn()
	{
		if (mHelper == null)
		{
			Log.i("google", "GameHelper is NULL   ");
			return;
		}
		mHelper.beginUserInitiatedSignIn();

		mHelper.connect();
	}

	public GoogleApiClient getApiClient()
	{
		return mHelper.getApiClient();
	}

	public boolean isSignedIn()
	{
		boolean signedIn = false;
		if (mHelper != null)
		{
			// Sends a Unity message on every check, including the ones made inside the achievement
			// and score methods.
			UnityPlayer
			.UnitySendMessage(handlerName, "isSignedInEventListener", "");
			signedIn = mHelper.isSignedIn();
		}
		return signedIn;
	}

	public void signOut()
	{
		mHelper.signOut();
	}

	public void showAlert(String message)
	{
		mHelper.makeSimpleDialog(message).show();
	}

	public void showAlert(String title, String message)
	{
		mHelper.makeSimpleDialog(title, message).show();
	}

	public void enableDebugLog(boolean enabled)
	{
		// The flag is kept so that a helper created later in getGameHelper picks it up too.
		mDebugLog = enabled;
		if (mHelper != null)
		{
			mHelper.enableDebugLog(enabled);
		}
	}

	/**
	 * The tag is ignored; only the flag is passed on.
	 */
	@Deprecated
	public void enableDebugLog(boolean enabled, String tag)
	{
		enableDebugLog(enabled);
	}

	public String getInvitationId()
	{
		return mHelper.getInvitationId();
	}

	public void reconnectClient()
	{
		mHelper.reconnectClient();
	}

	public boolean hasSignInError()
	{
		Log.i("google", "hasSignInError()   ");
		UnityPlayer.UnitySendMessage(handlerName,
				"hasSignInErrorEventListener", "");
		return mHelper.hasSignInError();
	}

	public GameHelper.SignInFailureReason getSignInError()
	{
		Log.i("google",
				"getSignInErrorWithReason()   " + mHelper.getSignInError());
		return mHelper.getSignInError();
	}

	@Override
	public void onSignInFailed()
	{
		Log.i("google", "Sign In Failed");
		UnityPlayer
		.UnitySendMessage(handlerName, "onSignInFailedEventListener", "");
	}

	@Override
	public void onSignInSucceeded()
	{
		Log.i("google", "Sign In Succeed");
		UnityPlayer.UnitySendMessage(handlerName,
				"onSignInSucceededEventListener", "");
	}

}

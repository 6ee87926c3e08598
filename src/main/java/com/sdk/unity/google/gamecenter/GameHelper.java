/*
 * Connects a Play services client and reports the outcome to one GameHelperListener. setup builds
 * the client with this object as both its connection and failure callbacks, so it must run before
 * connect, signOut or reconnectClient. After beginUserInitiatedSignIn, a failure that has a
 * resolution opens the sign-in screen. The host activity must pass that screen's result to
 * onActivityResult, which connects again on RESULT_OK or records a SignInFailureReason that stays
 * until the next user-initiated attempt.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/** Signs the player in to Play Games and tells a GameHelperListener how it went. */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Pairs the service error of the last failed connection with the sign-in screen's result, or
	 * with NO_ACTIVITY_RESULT when no screen was shown.
	 */
	public static class SignInFailureReason
	{
		public final int serviceErrorCode;
		public final int activityResultCode;

		SignInFailureReason(int serviceErrorCode, int activityResultCode)
		{
			this.serviceErrorCode = serviceErrorCode;
			this.activityResultCode = activityResultCode;
		}

		@Override
		public String toString()
		{
			return "service error " + serviceErrorCode + ", sign-in screen result " + activityResultCode;
		}
	}

	// The sign-in screen's request code; GoogleGameCenter uses 1.
	static final int RC_RESOLVE = 9001;
	// activityResultCode without a sign-in screen.
	static final int NO_ACTIVITY_RESULT = -100;

	Activity mActivity;
	int mRequestedClients;
	GoogleApiClient mGoogleApiClient;
	GameHelperListener mListener;
	/**
	 * Lets a failed connection open the sign-in screen; onConnected clears it but a failure does
	 * not, so a later failed connect can open the screen again.
	 */
	boolean mUserInitiatedSignIn;
	int mLastErrorCode;
	SignInFailureReason mSignInFailureReason;
	boolean mDebugLog;

	public GameHelper(Activity activity, int clients)
	{
		mActivity = activity;
		mRequestedClients = clients;
	}

	public void setup(GameHelperListener listener)
	{
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		// Only the CLIENT_GAMES bit of mRequestedClients adds an API; other bits change nothing
		// here.
		if ((mRequestedClients & GoogleGameCenter.CLIENT_GAMES) != 0)
		{
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
	}

	public void beginUserInitiatedSignIn()
	{
		mUserInitiatedSignIn = true;
		mSignInFailureReason = null;
	}

	public void connect()
	{
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		debugLog("signed in");
		mUserInitiatedSignIn = false;
		if (mListener != null)
		{
			mListener.onSignInSucceeded();
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		debugLog("suspended: " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		mLastErrorCode = result.getErrorCode();
		// Otherwise the failure reaches the listener at once with NO_ACTIVITY_RESULT, as it also
		// does when the screen cannot be started.
		if (mUserInitiatedSignIn && result.hasResolution())
		{
			try
			{
				result.startResolutionForResult(mActivity, RC_RESOLVE);
				// The outcome now arrives later through onActivityResult.
				return;
			}
			catch (IntentSender.SendIntentException e)
			{
				debugLog("no sign-in screen");
			}
		}
		signInFailed(NO_ACTIVITY_RESULT);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results of screens started with any other request code are ignored.
		if (requestCode != RC_RESOLVE)
		{
			return;
		}
		if (resultCode == Activity.RESULT_OK)
		{
			connect();
		}
		else
		{
			// For example, RESULT_CANCELED gives a reason with activityResultCode 0 and the error
			// code saved in onConnectionFailed.
			signInFailed(resultCode);
		}
	}

	void signInFailed(int activityResultCode)
	{
		mSignInFailureReason = new SignInFailureReason(mLastErrorCode, activityResultCode);
		debugLog("sign-in failed: " + mSignInFailureReason);
		if (mListener != null)
		{
			mListener.onSignInFailed();
		}
	}

	public boolean isSignedIn()
	{
		// False before setup, when there is no client yet.
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	public void signOut()
	{
		Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	public void reconnectClient()
	{
		mGoogleApiClient.reconnect();
	}

	public boolean hasSignInError()
	{
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError()
	{
		return mSignInFailureReason;
	}

	public void enableDebugLog(boolean enabled)
	{
		mDebugLog = enabled;
	}

	void debugLog(String message)
	{
		if (mDebugLog)
		{
			Log.d("GameHelper", message);
		}
	}

	public Dialog makeSimpleDialog(String message)
	{
		// The dialog is only created, not shown; its OK button has no listener and just closes it.
		return new AlertDialog.Builder(mActivity).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String message)
	{
		Dialog dialog = makeSimpleDialog(message);
		dialog.setTitle(title);
		return dialog;
	}

	public String getInvitationId()
	{
		// Play Games' invitations are not read yet, so there is none.
		return null;
	}
}

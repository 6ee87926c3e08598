/*
 * Unity player activity that reports each lifecycle step to a Unity object named "Unity" through
 * UnitySendMessage. It also hands activity results to a GameHelper once
 * GoogleGameCenter.beginSignIn has registered one through setGameHelper. The Log calls run only
 * when mDebugLog is true.
 */
package com.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sdk.unity.google.gamecenter.GameHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Unity3dPlayerActivity extends UnityPlayerActivity {

	GameHelper mHelper;
	boolean mDebugLog = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mDebugLog) 
			Log.i("UnityAndroid", "Unity3dPlayerActivity onCreate() ");

		// Sent after super.onCreate, so the Unity player set up by the base class is in place
		// before the message goes out.
		UnityPlayer.UnitySendMessage("Unity", "UnityCallbackHandler", "Unity3dPlayerActivity  Bundle onCreate");
	}

	@Override
	public void onStart() {  
		super.onStart();    

		if (mDebugLog) 
			Log.i("UnityAndroid", "Unity3dPlayerActivity onStart() ");

		UnityPlayer.UnitySendMessage("Unity", "onStart", "Unity3dPlayerNativeActivity   onStart()");
	}

	@Override
	public void onStop() {

		// On the way down (stop, destroy, pause), and also on resume, the message is sent before
		// the base call.
		UnityPlayer.UnitySendMessage("Unity", "onStop", "Unity3dPlayerNativeActivity   onStop()");

		if (mDebugLog) {
			Log.i("UnityAndroid", "Unity3dPlayerActivity onStop() ");
		}

		super.onStop();    
	}

	@Override
	public void onDestroy() {
		UnityPlayer.UnitySendMessage("Unity", "onDestroy", "Unity3dPlayerNativeActivity   onDestroy()");

		if (mDebugLog) {
			Log.i("UnityAndroid", "Unity3dPlayerActivity onDestroy() ");
		}

		super.onDestroy();    
	}

	@Override
	protected void onResume() {
		UnityPlayer.UnitySendMessage("Unity", "onResume", "Unity3dPlayerNativeActivity   onResume()");

		if (mDebugLog) {
			Log.i("UnityAndroid", "Unity3dPlayerActivity onResume() ");
		}

		super.onResume();    
	}

	@Override
	protected void onPause() {
		UnityPlayer.UnitySendMessage("Unity", "onPause", "Unity3dPlayerNativeActivity   onPause()");

		if (mDebugLog) {
			Log.i("UnityAndroid", "Unity3dPlayerActivity onPause() ");
		}
		super.onPause();
	}



	/**
	 * Called from GoogleGameCenter.beginSignIn after the helper is set up, so that results from
	 * the sign-in and Play Games screens reach it.
	 */
	public void setGameHelper(GameHelper helper) {
		UnityPlayer.UnitySendMessage("Unity", "UnityCallbackHandler", "Game Helper");

		if (mDebugLog) {
			Log.d("Unity", "Setting Game Helper");
		}
		mHelper = helper;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (mDebugLog) {
			Log.i("Unity","GameHelper   onActivity Result Called "+ requestCode+ "  "+resultCode);
		}

		// Stays null until setGameHelper runs; results that arrive before then go only to the base
		// class.
		if( mHelper != null)
		{
			// The helper sees the result before the base class does.
			mHelper.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}

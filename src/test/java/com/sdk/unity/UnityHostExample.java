/*
 * Test helpers that play Unity's part: they start the player activity, run sign-in from a script
 * thread and answer the account picker. A test then prints what Unity and Play Games received.
 */
package com.sdk.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sdk.unity.google.gamecenter.GoogleGameCenter;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays Unity, the game's scripts and the player. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	// Unity's script thread has no Looper.
	static void onScriptThread(Runnable script) throws InterruptedException {
		Thread thread = new Thread(script);
		thread.start();
		// join makes the caller wait until the script has finished.
		thread.join();
	}

	// The player answers the account picker that sign-in starts.
	static Activity signIn(GoogleGameCenter center, int pickerResult) throws InterruptedException {
		// No account yet, so the first connect fails and starts the picker.
		GoogleApiClient.account = null;
		Activity activity = Robolectric.buildActivity(Unity3dPlayerActivity.class).setup().get();
		onScriptThread(() -> {
			center.SetCallbackHandlerName("GameCenterHandler");
			center.gameHelperListener = center;
			center.beginSignIn();
		});
		// Set before the picker answers, so the connect that follows RESULT_OK succeeds.
		GoogleApiClient.account = "player";
		// Hands the picker intent back to the activity with pickerResult as its result code.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), pickerResult, null);
		return activity;
	}

	@Test
	public void start() throws Exception {
		GoogleGameCenter center = GoogleGameCenter.instance();
		signIn(center, Activity.RESULT_OK);
		center.UnlockAchievement("first_win");
		center.SubmitScore("high_scores", 1200);
		UnityPlayer.messages.forEach(m -> System.out.println("Unity received: " + m));
		Games.kept.forEach(k -> System.out.println("Play Games kept: " + k));
	}
}

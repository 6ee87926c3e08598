/*
 * Robolectric tests that drive the plug-in through the stub Play services and Unity classes and
 * check what reaches Unity and Play Games. Sign-in goes through UnityHostExample.signIn, which
 * answers the account picker with the given result.
 */
package com.sdk.unity;

import static com.sdk.unity.UnityHostExample.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.games.Games;
import com.sdk.unity.google.gamecenter.GoogleGameCenter;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	/**
	 * JUnit makes a new test object for each test, so each test gets its own GoogleGameCenter.
	 */
	GoogleGameCenter center = new GoogleGameCenter();

	@Before
	public void reset() {
		// Both recorders are static lists shared by every test, so they are emptied first.
		UnityPlayer.messages.clear();
		Games.kept.clear();
	}

	@Test
	public void lifecycleEventsReachUnityInOrder() {
		Robolectric.buildActivity(Unity3dPlayerActivity.class).setup().pause().stop().destroy();
		// Lifecycle messages must arrive from onCreate to onDestroy in this order; the replace
		// folds the Unity3dPlayerNativeActivity part of each message to one space.
		assertEquals("Unity UnityCallbackHandler Unity3dPlayerActivity  Bundle onCreate|Unity onStart onStart()|"
				+ "Unity onResume onResume()|Unity onPause onPause()|Unity onStop onStop()|Unity onDestroy onDestroy()",
				String.join("|", UnityPlayer.messages).replace(" Unity3dPlayerNativeActivity   ", " "));
	}

	@Test
	public void pickerSignsInUntilSignOut() throws Exception {
		center.beginUserInitiatedSignIn();
		signIn(center, Activity.RESULT_OK);
		assertTrue(UnityPlayer.messages.contains("GameCenterHandler onSignInSucceededEventListener "));
		assertTrue(center.isSignedIn());
		// Sign-out clears the stub's account, so the reconnect fails and leaves a sign-in error.
		center.signOut();
		center.reconnectClient();
		assertFalse(center.isSignedIn());
		assertTrue(center.hasSignInError());
	}

	@Test
	public void cancelledPickerFails() throws Exception {
		signIn(center, Activity.RESULT_CANCELED);
		assertTrue(UnityPlayer.messages.contains("GameCenterHandler onSignInFailedEventListener "));
		assertTrue(center.hasSignInError());
		// The picker's result code is kept as activityResultCode.
		assertEquals(Activity.RESULT_CANCELED, center.getSignInError().activityResultCode);
	}

	@Test
	public void achievementsAndScoresNeedSignIn() throws Exception {
		// Sent before sign-in; the list checked below lacks it, so it is not recorded.
		center.UnlockAchievement("early");
		Activity activity = signIn(center, Activity.RESULT_OK);
		center.UnlockAchievement("first_win");
		center.SubmitScore("high_scores", 1200);
		assertEquals(List.of("achievement first_win", "score high_scores 1200"), Games.kept);
		center.ShowAchievements();
		// The achievements screen is started for a result with request code 1, not RC_RESOLVE's
		// 9001.
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		center.ShowScore("high_scores");
		assertEquals("high_scores", shadowOf(activity).getNextStartedActivity().getStringExtra("leaderboardId"));
	}

	@Test
	public void showAlertShowsADialog() throws Exception {
		signIn(center, Activity.RESULT_OK);
		center.showAlert("Title", "Hello");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}

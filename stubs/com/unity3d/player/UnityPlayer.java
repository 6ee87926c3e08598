// Stand-in for the Unity engine's player: keeps what the plug-in sends to Unity objects.
package com.unity3d.player;

import android.app.Activity;

import java.util.Vector;

public class UnityPlayer {

	public static Activity currentActivity;

	public static final Vector<String> messages = new Vector<>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(gameObject + " " + method + " " + message);
	}
}

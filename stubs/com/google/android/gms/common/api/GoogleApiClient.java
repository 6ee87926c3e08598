// Stand-in for Play services' client: connects once the account picker has set account.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public static String account;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			client.callbacks = callbacks;
			client.failedListener = failedListener;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	ConnectionCallbacks callbacks;
	OnConnectionFailedListener failedListener;
	boolean connected;

	/**
	 * Calls back at once on the calling thread; the real client connects asynchronously and calls
	 * back later.
	 */
	public void connect() {
		connected = account != null;
		if (connected) {
			callbacks.onConnected(null);
		} else {
			Intent picker = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
			failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, picker));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}
}

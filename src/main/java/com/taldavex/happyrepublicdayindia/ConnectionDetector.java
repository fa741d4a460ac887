/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager,
 * reached through the stored Context, for its active network.
 */
package com.taldavex.happyrepublicdayindia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {
	private Context con;

	public ConnectionDetector(Context con) {
		this.con = con;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as offline.
		return info != null && info.isConnected();
	}
}

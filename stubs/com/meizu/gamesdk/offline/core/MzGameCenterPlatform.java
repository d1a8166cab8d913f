// Stand-in for the Meizu game SDK (sign-in and billing are not rebuilt here). Sign-in answers with the account
// held in `account`, which the example and tests set; billing always answers unpaid.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;

public class MzGameCenterPlatform {
	/** The account that the player signs in with; null: nobody signs in. */
	public static MzAccountInfo account;

	/**
	 * The empty body sets nothing up, unlike the Meizu SDK, whose init prepares its game service
	 * with the given app id and key.
	 */
	public static void init(Activity activity, String appId, String appKey) {
	}

	/** No order is pending here, so nothing is answered. */
	public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
	}

	public static void login(Activity activity, MzLoginListener listener) {
		if (account == null) {
			listener.onLoginResult(1, null, "not signed in");
		} else {
			listener.onLoginResult(0, account, "signed in");
		}
	}

	public static void logout(Activity activity, MzLoginListener listener) {
		account = null;
		listener.onLoginResult(0, null, "signed out");
	}

	public static void singlePay(Activity activity, Bundle order, MzPayListener listener) {
		listener.onPayResult(1, order, "unpaid: billing stand-in");
	}
}

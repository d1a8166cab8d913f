/*
 * Plays one session as the game would: it builds MainActivity, signs in, buys one item and signs
 * out, and prints each message to the game on standard output.
 */
package com.pelbevan.cubecat.mz;

import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's part, as Unity's C# would play it; the messages to SDKCallback show under the tag Unity. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set before Login, because the stub's login answers code 0 with this account and answers
		// code 1 when the field is null.
		MzGameCenterPlatform.account = new MzAccountInfo("10001", "player", "session-1");
		activity.Login();
		activity.OnPurchase("{\"price\":6,\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"buyNum\":1,\"productID\":\"gems60\"}");
		activity.LogOut();
	}
}

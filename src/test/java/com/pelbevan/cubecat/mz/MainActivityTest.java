/*
 * Checks which messages MainActivity sends to the game and what order Bundle it gives to billing.
 * Each test starts with a freshly set-up activity and no signed-in account. The stub's static
 * account decides how sign-in ends, and game() reads back what the UnityPlayer stub logged. The
 * purchase test mocks billing so it can capture the order and answer paid, then recomputes the
 * order's MD5 sign.
 */
package com.pelbevan.cubecat.mz;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;

import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String INIT = "SDKCallback.OnInitSuc()";
	static final String LOGIN = "SDKCallback.OnLoginSuc(42|cat|s1)";
	static final String ITEM = "{\"price\":6,\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"buyNum\":1,\"productID\":\"gems60\"}";
	MainActivity activity;

	@Before
	public void start() {
		// The stub's account is static and outlives each test, so it is cleared before setup;
		// otherwise a sign-in from an earlier test would carry over.
		MzGameCenterPlatform.account = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns, in order, the messages logged under the tag Unity; each test's list begins with
	 * INIT from the activity's start-up.
	 */
	static List<String> game() {
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	void signIn() {
		MzGameCenterPlatform.account = new MzAccountInfo("42", "cat", "s1");
		activity.Login();
	}

	@Test
	public void startTellsTheGame() {
		assertEquals(List.of(INIT), game());
	}

	@Test
	public void loginSendsTheAccountOnlyOnCodeZero() {
		activity.Login();
		assertEquals(List.of(INIT), game());
		signIn();
		assertEquals(List.of(INIT, LOGIN), game());
	}

	@Test
	public void logOutTellsTheGameAndEndsTheSignIn() {
		signIn();
		activity.LogOut();
		// LogOut left the stub's account null, so this Login gets code 1 and adds no second LOGIN.
		activity.Login();
		assertEquals(List.of(INIT, LOGIN, "SDKCallback.OnLogout()"), game());
	}

	@Test
	public void paidPurchaseSendsASignedOrderAndTellsTheGame() throws Exception {
		signIn();
		Bundle[] order = new Bundle[1];
		try (MockedStatic<MzGameCenterPlatform> sdk = Mockito.mockStatic(MzGameCenterPlatform.class)) {
			// Replaces the stub's unpaid answer so the order is captured and answered with code 0;
			// the mock lasts only inside this try block.
			sdk.when(() -> MzGameCenterPlatform.singlePay(any(), any(), any())).thenAnswer(call -> {
				order[0] = call.getArgument(1);
				call.<MzPayListener>getArgument(2).onPayResult(0, order[0], "paid");
				return null;
			});
			activity.OnPurchase(ITEM);
		}
		assertEquals(List.of(INIT, LOGIN, "SDKCallback.OnPaySuc(gems60)"), game());
		Bundle o = order[0];
		assertEquals(activity.appID, o.getString("orderAppid"));
		assertEquals("cat", o.getString("cpInfo"));
		assertEquals("6", o.getString("amount"));
		assertEquals("60 gems", o.getString("productBody"));
		assertEquals("gems60", o.getString("productId"));
		assertEquals("Gems", o.getString("productSubject"));
		// Rebuilds the signed text as key=value pairs in alphabetical key order joined by &, with
		// the private key after "cat:". orderId and createTime are read back from the order
		// because the test does not fix them.
		String signString = "app_id=" + activity.appID + "&cp_order_id=" + o.getString("orderId") + "&create_time="
				+ o.getLong("createTime") + "&pay_type=0&product_body=60 gems&product_id=gems60&product_subject=Gems"
				+ "&total_price=6&user_info=cat:" + activity.privateKey;
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signString.getBytes(StandardCharsets.UTF_8));
		// %032x pads the digest's hex to 32 digits and keeps the leading zeros that BigInteger
		// drops; a digest starting with byte 0x0a still gives a string starting "0a".
		assertEquals(String.format("%032x", new BigInteger(1, md5)), o.getString("sign"));
	}

	@Test
	public void unpaidOrBrokenPurchaseSendsNothing() {
		activity.OnPurchase(ITEM);
		activity.OnPurchase("{\"price\":6}");
		assertEquals(List.of(INIT), game());
	}
}

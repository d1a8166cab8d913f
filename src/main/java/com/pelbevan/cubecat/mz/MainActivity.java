/*
 * Connects a Unity game to the MzGameCenterPlatform SDK. Unity calls Login, LogOut and OnPurchase,
 * and results go back through UnitySendMessage to the SDKCallback object, using the method names
 * held in the constants. Every SDK call is posted with runOnUiThread. A successful Login stores
 * the account name in userName, which OnPurchase later signs as the user info, so a purchase made
 * before login signs an empty user_info. OnPurchase keeps the product in instance fields, and both
 * the posted payment runnable and its result callback read those fields.
 */
package com.pelbevan.cubecat.mz;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * 游戏初始化，登陆及支付的回调函数的UnityObject名字 CALLBACK_GAMEOBJECT_NAME
	 */
	public static final String CALLBACK_GAMEOBJECT_NAME = "SDKCallback";

	/**
	 * 数据初始化完毕回调函数 CALLBACK_INIT
	 */
	public static final String CALLBACK_INIT = "OnInitSuc";

	/**
	 * 登录成功回调函数 CALLBACK_LOGIN.
	 */
	public static final String CALLBACK_LOGIN = "OnLoginSuc";

	/**
	 * 登出回调函数 CALLBACK_LOGOUT.
	 */
	public static final String CALLBACK_LOGOUT = "OnLogout";

	/**
	 * 切换账号.
	 */
	public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";

	/**
	 * 支付成功回调函数 CALLBACK_PAY.
	 */
	public static final String CALLBACK_PAY = "OnPaySuc";

	/* 登录尝试次数. */
	static int loginTryTime = 0;

	/* 监听Handler. */
	public static Handler hd = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// appID and appKey are instance field initializers, so they are already set when
				// onCreate runs. OnInitSuc is sent as soon as init returns, not from an SDK
				// callback.
				MzGameCenterPlatform.init(MainActivity.this, appID, appKey);
				UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_INIT, "");
				showLog("mz MzGameCenterPlatform end!!!!! ");
				MzPayListener payListener=new MzPayListener()
				{

					@Override
					public void onPayResult(int code, Bundle info,
							String errorMsg) {
						
					}
					
				};
				MzGameCenterPlatform.orderQueryConfirm(MainActivity.this, payListener);
			}
		});
		showLog("mz init end!!!!! ");
	}

	/* showLog用来输出调试信息. */
	void showLog(String message) {
			Log.d("mainactivity", message);
	}

	/**
	 * 调用MzGameCenterPlatform.login进行登录，成功后把 uid|name|session 发给Unity.
	 */
	public void Login() {
		showLog("调用登录!");
		runOnUiThread(new Runnable() {
			public void run() {
				MzGameCenterPlatform.login(MainActivity.this,
						new MzLoginListener() {

							@Override
							public void onLoginResult(int resultCode,
									MzAccountInfo accountInfo, String msg) {

								// Only resultCode 0 reaches Unity; every other code, and its msg,
								// is dropped without a message.
								switch (resultCode) {
								case 0:
									// 拿到了用户的id
									String uid = accountInfo.getUid();
									userName= accountInfo.getName();
									String name =accountInfo.getName();
									String session = accountInfo.getSession();
									// Fields are joined with a pipe, e.g. uid "42", name "bob",
									// session "s1" gives "42|bob|s1".
									String loginInfo = uid + "|" + name + "|"
											+ session;
									UnityPlayer.UnitySendMessage(
											CALLBACK_GAMEOBJECT_NAME,
											CALLBACK_LOGIN, loginInfo);
									
									break;
								default:
									break;
								}
							}
						});
			}
		});
	}
	
	public void LogOut(){
		runOnUiThread(new Runnable() {
			public void run() {
			MzGameCenterPlatform.logout(MainActivity.this, new MzLoginListener() {
				
				@Override
				public void onLoginResult(int code, MzAccountInfo accountInfo, String msg) {
					// Unity hears about logout only when code is 0; failures send nothing.
					if (code == 0) {
						UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_LOGOUT, "");
					}
				}
			});
			}});

	}

	/**
	 * Each OnPurchase overwrites these. curProductID is read again in the pay callback, so the id
	 * sent to Unity is whatever the latest OnPurchase set.
	 */
	int curProductPrice = 0;
	String curProductName = "";
	String curProductID = "";
	String curProductDesc = "";
	int curBuyNum = 0;
	String curCpParam = "";
	String userName = "";
    boolean supportExcess = true;
	String appID = "YOUR_APP_ID";
	String appKey = "YOUR_APP_KEY";
	String privateKey = "YOUR_PRIVATE_KEY";
	
	void OnPay(){
		
	}
	public void OnPurchase(String info) {
		try {
			// info must be JSON with price, productName, productDesc, buyNum and productID. If
			// parsing stops early, fields read so far hold the new values and the rest keep the
			// previous purchase's values, and payment still starts.
			JSONObject jobject = new JSONObject(info);
			curProductPrice = jobject.getInt("price");
			curProductName = jobject.getString("productName");
			curProductDesc = jobject.getString("productDesc");
			curBuyNum = jobject.getInt("buyNum");
			curProductID = jobject.getString("productID");
			showLog("OnPurchase===" + curProductID + " price:" + curProductPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		runOnUiThread(new Runnable() {
			public void run() {

			String cpUserInfo = userName; // CP自己传入的参数
			String totalPrice = String.valueOf(curProductPrice); // 总金额
			// The order id is the current time in milliseconds as a decimal string.
			String orderId = System.currentTimeMillis() + "";
			String productId = curProductID; // 购买产品的id
			String productSubject =  curProductName; // 购买产品的标题
			String productBody = curProductDesc; // 购买产品的描述
			int payType = 0;

			// Read separately from orderId, so the two timestamps can differ by a few
			// milliseconds.
			long createTime = System.currentTimeMillis();
			String signTypeStr = "md5"; // 即选择md5加密
			String sign = null;

			// 签名时候的参数
			String app_id_sign = "app_id=" + appID + "&";

			String cp_order_id_sign = "cp_order_id=" + orderId + "&";
			String create_time_sign = "create_time=" + createTime + "&";
			String pay_type_sign = "pay_type=" + payType + "&";
			String product_body_sign = "product_body=" + productBody + "&";
			String product_id_sign = "product_id=" + productId + "&";
			String product_subject_sign = "product_subject=" + productSubject
					+ "&";
			String total_price_sign = "total_price=" + totalPrice + "&";
			String user_info_sign = "user_info=" + cpUserInfo;
			String privateKey_sign = ":" + privateKey;

			// Keys are in alphabetical order and joined by "&", then ":" and the private key are
			// appended. For example:
			// "app_id=A&cp_order_id=123&create_time=124&pay_type=0&product_body=B&product_id=p1&product_subject=S&total_price=6&user_info=u:K".
			// Values go in unescaped.
			String signString = app_id_sign + cp_order_id_sign
					+ create_time_sign + pay_type_sign + product_body_sign
					+ product_id_sign + product_subject_sign + total_price_sign
					+ user_info_sign + privateKey_sign;
			
			// The bundle below must carry the same values that went into signString; changing one
			// without the other makes the sign disagree with the order.
			sign = MD5Utils.sign(signString);
			showLog("mz sign:" + sign);
			
			Bundle bundle = new Bundle();
			// 开发者提供的app的id
			bundle.putString("orderAppid", appID);
			// 开发者自己处理的数据
			bundle.putString("cpInfo", cpUserInfo);
			// 支付金额
			bundle.putString("amount", totalPrice);
			// 开发者自己生成的订单号
			bundle.putString("orderId", orderId);
			// 购买产品的描述
			bundle.putString("productBody", productBody);
			// 购买的产品id
			bundle.putString("productId", productId);
			// 购买产品的标题
			bundle.putString("productSubject", productSubject);
			// 支付方式
			bundle.putInt("payType", payType);
			// 签名值
			bundle.putString("sign", sign);
			// 签名方式
			bundle.putString("signType", signTypeStr);
			// createTime must be the same value used in create_time_sign.
			bundle.putBoolean("dis_sms", true);
			bundle.putLong("createTime", createTime);
			// 开始支付
			MzGameCenterPlatform.singlePay(MainActivity.this, bundle, new MzPayListener() {
				@Override
				public void onPayResult(int code, Bundle info, String ErrMsg) {
					String orderid = null;
					if (info != null) {
						orderid = info.getString("orderId");
					}
					// Only code 0 tells Unity, sending curProductID. All other codes are only
					// logged.
					if (code == 0) {
						showLog("支付成功:" + orderid);
						UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME,
								CALLBACK_PAY, curProductID);
						
					} else if (code == -1) {
						showLog("短信支付:" + orderid);

					} else if (code == 2) {
						showLog("用户取消:" + orderid);

					} else if (code == 6) {
						showLog("重复支付:" + orderid);

					} else if (code == 5) {
						showLog(ErrMsg);

					} else {
						showLog("支付失败:" + code + "," + ErrMsg);
					}

					// A null ErrMsg is concatenated as the text "null".
					Log.i("MzGameSDK", ErrMsg + code);
				}
			});

			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hd.postDelayed(new Runnable() {

			@Override
			public void run() {
				
			}
		}, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}

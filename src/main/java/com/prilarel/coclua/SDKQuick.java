/*
 * Connects the Lua game layer to QuickSDK for login, logout, account switching, payment, role
 * reporting and exit. Lua calls the public static methods with integer Lua function handles, which
 * are kept in static fields and later answered with JSON strings through invokeLuaCallback on the
 * GL thread. SDK events arrive at the notifiers registered in initQkNotifiers, which route into
 * loginSuccess, loginFailed, logOutSuccess and exitSuccess. onCreate must run before the bridge
 * methods because they call methods on the stored activity. The lifecycle methods at the end pass
 * the activity's events on to the SDK.
 */
package com.prilarel.coclua;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.cocos2dx.lib.CCLuaJavaBridge;

public class SDKQuick {
	
	private static String TAG = "SDKQuick";
	
	/**
	 * Set by onCreate; the bridge methods call runOnUiThread or runOnGLThread on it, so they need
	 * onCreate to have run first.
	 */
	private static Coclua activity;
	
	/**
	 * Lua function handles; init treats 0 as no handle held, while invokeLuaCallback skips only
	 * -1.
	 */
	private static int loginCallback;
	private static int onLogoutCallback;
	private static int onExitCallback;
	
	/**
	 * Uid of the last accepted login; empty means nobody is signed in. loginSuccess compares
	 * against it and logOutSuccess clears it.
	 */
	private static String currentUserId = "";
	
	/**
	 * Holds the handle last passed to doSetRoleData.
	 */
	private static int callback;
	private static String product_code = "YOUR_PRODUCT_CODE"; //Product Code
	private static String product_key = "YOUR_PRODUCT_KEY";//Product Key
	private static boolean inited = false;
	
	/**
	 * Stores the activity, then initialises the SDK at once if both permissions are already
	 * granted; otherwise it requests them with request code 1 and leaves init to
	 * onRequestPermissionsResult. Sdk.onCreate runs in every case, whether init has happened yet
	 * or not.
	 */
	public static void onCreate(Coclua activity) {
		SDKQuick.activity = activity;
		QuickSDK.getInstance().setIsLandScape(true);  //设置横竖屏  true表示横屏  false表示竖屏	
		try {
			if (ContextCompat.checkSelfPermission(SDKQuick.activity,Manifest.permission.READ_PHONE_STATE)  
        		!= PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SDKQuick.activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)  
        		!= PackageManager.PERMISSION_GRANTED) {
        			ActivityCompat.requestPermissions(SDKQuick.activity,
        					new String[] {  
				                Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        			}else {
	    			doInit();
	    		}
    	}catch (Exception e) {
   			// If the permission check itself throws, the request is made anyway, so init still
   			// depends on the result callback.
   			ActivityCompat.requestPermissions(SDKQuick.activity,
   					new String[] {  
		                Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    	}
		Sdk.getInstance().onCreate(SDKQuick.activity);
		
	}
	/**
	 * requestCode is not checked, so the result of any permission request forwarded here decides
	 * between init and exit.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  
        Log.d(TAG,"@@@@@@@@ onRequestPermissionsResult");
        // Only the first result, READ_PHONE_STATE, decides. A denial, or an interrupted request
        // with no results, ends the process without init.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){//用户同意权限,执行我们的操作  
        	Log.i("quick", "申请成功");
            doInit();
        }else{//用户拒绝之后,当然我们也可以弹出一个窗口,直接跳转到系统设置页面  
        	System.exit(0);
        }  
    }  
	/**
	 * Notifiers are registered before init so the init result already has a handler waiting for
	 * it.
	 */
	public static void doInit() {
		initQkNotifiers();
		Sdk.getInstance().init(activity,product_code,product_key);
	}
	/**
	 * Init and payment results, cancels, and failures other than login's are only logged. Login
	 * success and failure, logout success, account switch success and exit success are the events
	 * that reach Lua or end the process.
	 */
	private static void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			
			@Override
			public void onSuccess() {
				Log.d(TAG, "初始化成功");
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d(TAG, "初始化失败:" + msg);
     		}
    	});
		
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null user is ignored, so Lua gets no answer to that login and loginCallback
				// stays held.
				if(userInfo != null){
					loginSuccess(userInfo);
				}
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d(TAG, "登陆失败:" + msg);
				loginFailed();
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "取消登陆");
			}

		});
		
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "注销成功");
				logOutSuccess();
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d(TAG, "注销失败:" + msg);
			}
		});
		
		QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful switch is reported to Lua as a logout, and currentUserId is cleared
                // on the way.
                if(userInfo != null){
                		Log.d(TAG, "切换账号成功");
                		logOutSuccess();
                }
            }

            @Override
            public void onFailed(String msg, String code) {
                Log.d(TAG, "切换账号失败:" + msg);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }

        });
		
		// Payment outcomes only reach the log; no Lua callback is called from here.
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(final String orderID, final String cpOrderID, String extrasParams) {
				Log.d(TAG, "支付成功，sdkOrderID:" + orderID + ",cpOrderID:" + cpOrderID);
			}

			@Override
			public void onFailed(final String cpOrderID, String msg, String code) {
				Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + msg);
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
			}
		});
		
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
	            @Override
	            public void onSuccess() {
	                Log.d(TAG, "退出成功");
	                // Exit success ends the process through exitSuccess.
	                exitSuccess();
	            }

	            @Override
	            public void onFailed(String msg, String code) {
	                Log.d(TAG, "退出失败");
	            }

	        });
	}
	/**
	 * Picks the Lua callback by comparing uid with currentUserId. A first login, or the same user
	 * again, gets the login callback with user data. A different user replaces currentUserId and
	 * gets the logout callback instead. Example: with currentUserId "a", a login as "b" sets it to
	 * "b" and fires the logout callback, and loginCallback is neither called nor released.
	 */
	public static void loginSuccess(UserInfo userInfo) {
		String uid = userInfo.getUID();
		String uname = userInfo.getUserName();
		String token = userInfo.getToken();
		int channelId = Extend.getInstance().getChannelType();
		Log.d(TAG, "currentUserId:" + currentUserId);
		
		Log.d(TAG,
				"login success" + "\n\r" +
	    		"UserID:  " + uid + "\n\r" +
	    		"UserName:  " + uname + "\n\r" +
	    		"channelID:  " + channelId
	    		);
	    	if(currentUserId == "") {
	    		currentUserId = uid;
	    		Log.d("SDKQuick","onLoginSuccess first time java");
	    		loginSuccessLuaCall(uid,uname,token,channelId);
	    	} 
	    	else if(uid.equals(currentUserId)) {
	    		Log.d("SDKQuick","onLoginSuccess same user java");
	    		loginSuccessLuaCall(uid,uname,token,channelId);
	    	} 
	    	else {
	    		currentUserId = uid;
	    		Log.d("SDKQuick","onLoginSuccess diffierent user java, will call lua logOutSuccess callback");
	    		// release is false, so the logout handle stays usable for later logouts.
	    		invokeLuaCallback(onLogoutCallback,"{\"success\":true}",false);
	    	}
	}
	
	/**
	 * Each value is URL-encoded before it goes into the JSON text, so a space in loginName becomes
	 * "+" and a double quote becomes "%22", which keeps the string well formed. loginCallback is
	 * released after the call, so each login needs a fresh handle from login().
	 */
	public static void loginSuccessLuaCall(String userId,String loginName,String sessionId,int channelId){
		try{
			String userJSON = "{\"success\":true,\"userId\":\"" + URLEncoder.encode(userId,"utf-8") + "\",\"loginName\":\"" + URLEncoder.encode(loginName,"utf-8") + "\",\"sessionId\":\"" + URLEncoder.encode(sessionId,"utf-8") + "\",\"channelId\":\"" + URLEncoder.encode(String.valueOf(channelId),"utf-8") + "\"}";
			invokeLuaCallback(loginCallback,userJSON,true);
		}
		catch(UnsupportedEncodingException uee) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run; if it did, Lua would get no reply and loginCallback would stay held.
			System.out.println(uee);
		}
	}
	/**
	 * Answers and releases loginCallback, as a successful login does.
	 */
	public static void loginFailed() {
		Log.d("SDKQuick","loginFailed java");
		String error = "{\"success\":false}";
		invokeLuaCallback(loginCallback,error,true);
	}
	
	
    /**
     * Clears currentUserId on the UI thread, then posts the logout callback to the GL thread
     * without releasing it, so the same handle serves every later logout or account switch.
     */
    public static void logOutSuccess(){
    		Log.d("SDKQuick","***** logOutSuccess java callback");
    		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				currentUserId = "";
				invokeLuaCallback(onLogoutCallback,"{ \"success\": true }",false);
			}
		});
    }
	
	/**
	 * Ends the process on the UI thread; the stored exit handle is zeroed without any Lua call.
	 */
	public static void exitSuccess(){
    		Log.d("SDKQuick","***** exit Success java callback");
    		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onExitCallback = 0;
				System.exit(0);
			}
		});
    }
	
	/**
	 * Stores the Lua logout handle. A previous nonzero handle is released first, so only one is
	 * held at a time. The swap runs on the UI thread, the same thread logOutSuccess reads the
	 * handle on.
	 */
	public static void init(final int onLogout) {
		Log.d("SDKQuick","init in java, save logout lua callback");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(onLogoutCallback != 0) {
				    CCLuaJavaBridge.releaseLuaFunction(onLogoutCallback);
				    onLogoutCallback = 0;
				 }    
				onLogoutCallback = onLogout;
			}
		});
		
	}
	
	/**
	 * The handle is stored on the UI thread just before the SDK login starts. loginSuccess or
	 * loginFailed answers it, and either path releases it.
	 */
	public static void login(final int onComplete) {
		Log.d("SDKQuick","login in java");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("SDKQuick","login java run, will call sdk doLogin");
				loginCallback = onComplete;
				User.getInstance().login(activity);
			}
		});
	}
	
	/**
	 * The result comes back through the logout notifier, which leads to logOutSuccess.
	 */
	public static void logout() {
		Log.d("SDKQuick","logout");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(activity);
			}
		});
	}
	/**
	 * If the SDK shows its own exit dialog, exit is left to it and its notifier. Otherwise a local
	 * confirmation dialog is shown: confirming calls Sdk.exit and answers Lua without releasing
	 * the handle, and cancelling does nothing.
	 */
	public static void exit(final int onComplete){
		Log.d(TAG,"SDKQuick exit");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onExitCallback = onComplete;
				if(QuickSDK.getInstance().isShowExitDialog()){
                    Sdk.getInstance().exit(activity);
                }else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle("退出").setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                		Sdk.getInstance().exit(activity);
                                		invokeLuaCallback(onExitCallback,"{ \"success\": true }",false);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                }
			}
		});
	}	
	/**
	 * Every Lua reply goes through here. The call is posted to the GL thread, where cocos2d-x runs
	 * Lua, and a handle of -1 is skipped. With release true, the handle is freed after its single
	 * call and must not be used again.
	 */
	private static void invokeLuaCallback(final int luaFunctionId, final String params, final boolean release) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if(luaFunctionId != -1) {
					Log.d("SDKQuick","invokeLuaCallback, params = " + params);
					CCLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, params);
					if(release) {
						CCLuaJavaBridge.releaseLuaFunction(luaFunctionId);
					}
				}
			}
		});
	}
	/**
	 * Builds role info from the arguments plus fixed defaults for the fields the game does not
	 * pass, reports it to the SDK, then answers and releases onComplete. A type of "1" gives a
	 * true flag and any other value gives false; a null type throws NullPointerException on the UI
	 * thread.
	 */
	private static void doSetRoleData(final String roleId, final String roleName, final String roleLevel, final String roleVipLevel, final String zoneId, final String zoneName, final String balance, final String partyName, final String ctime, final String type, final int onComplete) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(zoneId);
				gameRoleInfo.setServerName(zoneName);
				gameRoleInfo.setGameRoleName(roleName);
				gameRoleInfo.setGameRoleID(roleId);
				gameRoleInfo.setGameUserLevel(roleLevel);
				gameRoleInfo.setVipLevel(roleVipLevel);// vip等级                 
				gameRoleInfo.setGameBalance(balance);// 用户游戏币余额   
				gameRoleInfo.setGameUserLevel(roleLevel);// 用户角色游戏等级  

				gameRoleInfo.setPartyName(partyName);// 帮派（公会、部落等）
				gameRoleInfo.setRoleCreateTime(ctime); // 创建角色的时间(以秒为单位)
				gameRoleInfo.setPartyId("0");// 帮派（公会、部落等）id
				gameRoleInfo.setGameRoleGender("男");//用户角色性别
				gameRoleInfo.setGameRolePower("1"); //用户角色战力
				gameRoleInfo.setPartyRoleId("0");//用户帮派角色ID
				gameRoleInfo.setPartyRoleName("0"); //用户帮派角色名
				gameRoleInfo.setProfessionId("0");//用户角色职业ID  
				gameRoleInfo.setProfession("0");//用户角色职业名 
				gameRoleInfo.setFriendlist("无");//用户好友列表   
				//注：若部分参数没有时，设置默认值即可
				User.getInstance().setGameRoleInfo(activity, gameRoleInfo,type.equals("1")? true : false);
				callback = onComplete;
				invokeLuaCallback(callback,"{\"success\":true}",true);
			}
		});
	}
	
	
	/**
	 * Builds role info with fixed defaults and an order, reports the role with the flag false,
	 * then starts payment. productCount and productPrice are parsed inside the UI runnable: "2"
	 * and "6.00" give a count of 2 and an amount of 6.0, while non-numeric text throws
	 * NumberFormatException on the UI thread.
	 */
	public static void purchase(final String productId, final String productName, final String productDesc, final String productPrice, final String productCount, final String reserved1, final String reserved2, final String reserved3, final String extendInfo, final String roleId, final String roleName, final String zoneId, final String zoneName, final String reserved4, final String roleLevel, final String roleVipLevel, final String balance, int onComplete) {
		
		// 调起游戏的支付页面
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(zoneId);
				gameRoleInfo.setServerName(zoneName);
				gameRoleInfo.setGameRoleName(roleName);
				gameRoleInfo.setGameRoleID(roleId);
				gameRoleInfo.setGameUserLevel(roleLevel);
				gameRoleInfo.setVipLevel(roleVipLevel);// vip等级                 
				gameRoleInfo.setGameBalance(balance);// 用户游戏币余额                   

				gameRoleInfo.setPartyName("无");// 帮派（公会、部落等）
				gameRoleInfo.setRoleCreateTime("0"); // 创建角色的时间(以秒为单位)
				gameRoleInfo.setPartyId("0");// 帮派（公会、部落等）id
				gameRoleInfo.setGameRoleGender("男");//用户角色性别
				gameRoleInfo.setGameRolePower("1"); //用户角色战力
				gameRoleInfo.setPartyRoleId("0");//用户帮派角色ID
				gameRoleInfo.setPartyRoleName("0"); //用户帮派角色名
				gameRoleInfo.setProfessionId("0");//用户角色职业ID  
				gameRoleInfo.setProfession("0");//用户角色职业名 
				gameRoleInfo.setFriendlist("无");//用户好友列表 
				OrderInfo orderInfo = new OrderInfo();
				// A UUID string has 36 characters; removing its 4 dashes leaves a 32-character hex
				// order id that is new for each purchase.
				orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", "")); //游戏方订单号
				orderInfo.setGoodsName(productName); //商品名称
				orderInfo.setCount(Integer.parseInt(productCount)); //购买个数
				orderInfo.setAmount(Double.parseDouble(productPrice)); //金额
				orderInfo.setGoodsID(productId); //商品代码
				orderInfo.setExtrasParams(extendInfo);
				orderInfo.setGoodsDesc(productDesc);
				User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
				Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
			}
		});
		
	}
	
	/**
	 * These forwards pass the stored activity, so they must be called from the matching activity
	 * callbacks after onCreate.
	 */
	public static void onStart() {
		Sdk.getInstance().onStart(activity);
    }
    public static void onRestart() {
    		Sdk.getInstance().onRestart(activity);
    }
    public static void onPause() {
    		Sdk.getInstance().onPause(activity);

    }
    public static void onResume() {
        Sdk.getInstance().onResume(activity);
    }
    public static void onStop() {
    		Sdk.getInstance().onStop(activity);
    }
    public static void onDestroy() {
    		Sdk.getInstance().onDestroy(activity);
    }
    public static void onNewIntent(Intent intent) {
    		Sdk.getInstance().onNewIntent(intent);
	}
	/**
	 * Forwards activity results to the SDK with the stored activity.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
	}
	
}

/*
 * Records analytics events through MobclickAgent.onEvent, each static method sending one fixed
 * event name together with the Context kept in a static field. init must run before any event
 * method, because every method passes that stored Context on and the field is null until then.
 */
package com.zenroza.cmifcar.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class CustomEvent {
	private static Context context;
	/**
	 * Stores the Context used by every later event call; calling it again replaces the previous
	 * one for all callers.
	 */
	public static void init(Context cont){
		context=cont;
	}
	public static void userInfo(){
		MobclickAgent.onEvent(context, "userInfo");
	}
	public static void toHot(){
		MobclickAgent.onEvent(context, "toHot");
	}
	public static void hotLoad(){
		MobclickAgent.onEvent(context, "hotLoad");
	}
	public static void pushDown(){
		MobclickAgent.onEvent(context, "pushDown");
	}
	public static void userCenterLoad(){
		MobclickAgent.onEvent(context, "userCenterLoad");
	}
	public static void toUserCenter(){
		MobclickAgent.onEvent(context, "toUserCenter");
	}
	public static void exitLive2(){
		MobclickAgent.onEvent(context, "exitLive2");
	}
	public static void LMLive(){
		MobclickAgent.onEvent(context, "LMLive");
	}
	public static void toSearch(){
		MobclickAgent.onEvent(context, "toSearch");
	}
	public static void exitToBack(){
		MobclickAgent.onEvent(context, "exitToBack");
	}
	public static void toLiveFromList(){
		MobclickAgent.onEvent(context, "toLiveFromList");
	}
	public static void zanInLive(){
		MobclickAgent.onEvent(context, "zanInLive");
	}
	public static void commentInLive(){
		MobclickAgent.onEvent(context, "commentInLive");
	}
}

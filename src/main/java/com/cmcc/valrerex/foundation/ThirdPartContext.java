/*
 * Maps a Platform value to a newly built share or login implementation bound to the caller's
 * Activity. Nothing is cached, so each call constructs a fresh object. Platforms without a
 * matching case give null, so callers must check the result.
 */
package com.cmcc.valrerex.foundation;

import android.app.Activity;

import com.cmcc.valrerex.foundation.login.ILogin;
import com.cmcc.valrerex.foundation.login.impl.WechatLoginImple;
import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.impl.FacebookShareImpl;
import com.cmcc.valrerex.foundation.share.impl.GooglePlusShareImpl;
import com.cmcc.valrerex.foundation.share.impl.QQShareImpl;
import com.cmcc.valrerex.foundation.share.impl.QQZoneShareImpl;
import com.cmcc.valrerex.foundation.share.impl.SinaShareImpl;
import com.cmcc.valrerex.foundation.share.impl.TwitterShareImpl;
import com.cmcc.valrerex.foundation.share.impl.WeChatMIniProgramImpl;
import com.cmcc.valrerex.foundation.share.impl.WechatCircleShareImpl;
import com.cmcc.valrerex.foundation.share.impl.WechatShareImpl;
import com.cmcc.valrerex.foundation.util.APPConstant;
import com.cmcc.valrerex.foundation.util.Platform;

public class ThirdPartContext implements APPConstant{

	/**
	 * Builds a new share implementation for the platform, bound to the given activity. For WECHAT,
	 * shareType IShare.WX_TYPE_MINI_PROGRAM gives the mini-program share. Any platform without a
	 * case here yields null, so callers must check the result.
	 */
	public static IShare getShareContext(Activity mContext, Platform platform, int shareType){
		IShare share = null;
		// Switching on a null platform throws NullPointerException, because Java enum switches
		// dereference the value.
		switch(platform){
		case SINA:
			share = new SinaShareImpl(mContext);
			break;
		case WECHAT:
			share = shareType == IShare.WX_TYPE_MINI_PROGRAM ? new WeChatMIniProgramImpl(mContext) : new WechatShareImpl(mContext);
			break;
		case WECHARTCIRCLE:
			share = new WechatCircleShareImpl(mContext);
			break;
		case QQ:
			share = new QQShareImpl(mContext);
			break;
		case QQZONE:
			share = new QQZoneShareImpl(mContext);
			break;
		case TWITTER:
			share = new TwitterShareImpl(mContext);
			break;
		case FACEBOOK:
			share = new FacebookShareImpl(mContext);
			break;
		case GOOGLEPLUS:
			share = new GooglePlusShareImpl(mContext);
			break;
		}
		return share;
	}
	
	/**
	 * Delegates with shareType 0. Only the WECHAT case reads shareType, so for every other
	 * platform this matches the three-argument call.
	 */
	public static IShare getShareContext(Activity mContext, Platform platform){
		return getShareContext(mContext, platform, 0);
	}
	
	/**
	 * WECHAT is the only platform with a login implementation; every other platform returns null.
	 */
	public static ILogin getLoginContext(Activity mContext, Platform platform){
		ILogin login = null;
		switch(platform){
		case WECHAT:
			login = new WechatLoginImple(mContext);
			break;
		}
		return login;
	}
}

/*
 * Offers five share buttons for the sign-in. onCreateView hooks each id in BUTTON_IDS to this
 * fragment, and onClick maps the tapped id to a platform and its matching content type. share then
 * opens the share with the app name as title and a fixed invite text, and toasts how it ended.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmerio.niuba.R;
import com.raltedex.umeng.UmengSocialManager;
import com.raltedex.utils.SDToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares the sign-in to WeChat friends and moments, QQ, QZone and Sina Weibo, and says how the
 * share ended.
 */
public class SignInShareFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Every id here needs a case in onClick, and the layout must contain each one, or findViewById
	 * returns null when the listener is hooked up.
	 */
	private static final int[] BUTTON_IDS = { R.id.frag_sign_in_share_tv_wx_friend, R.id.frag_sign_in_share_tv_wx_circle,
			R.id.frag_sign_in_share_tv_qq_friend, R.id.frag_sign_in_share_tv_qq_zone, R.id.frag_sign_in_share_tv_sina_weibo };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sign_in_share, container, false);
		for (int id : BUTTON_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_sign_in_share_tv_wx_friend:
			share(SHARE_MEDIA.WEIXIN, new WeiXinShareContent());
			break;
		case R.id.frag_sign_in_share_tv_wx_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE, new CircleShareContent());
			break;
		case R.id.frag_sign_in_share_tv_qq_friend:
			share(SHARE_MEDIA.QQ, new QQShareContent());
			break;
		case R.id.frag_sign_in_share_tv_qq_zone:
			share(SHARE_MEDIA.QZONE, new QZoneShareContent());
			break;
		case R.id.frag_sign_in_share_tv_sina_weibo:
			share(SHARE_MEDIA.SINA, new SinaShareContent());
			break;
		default:
			break;
		}
	}

	private void share(SHARE_MEDIA platform, BaseShareContent content) {
		// The text says the user signs in daily to earn 兑币 and invites others to join.
		UmengSocialManager.openShare(content, platform, getString(R.string.app_name), "我在牛吧每天签到赚兑币，快来一起签到吧！", null, null,
				getActivity(), new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
						// Only eCode 200 counts as shared; every other code shows 分享失败 (share
						// failed).
						SDToast.showToast(eCode == 200 ? "分享成功" : "分享失败");
					}
				});
	}
}

/*
 * Offers share buttons after a raffle is joined and fetches the share text from the server as soon
 * as the view is created. onCreateView injects six button layouts, registers this fragment as
 * their single click listener, and starts a POST request whose parsed result is stored in
 * mShareModel. onClick maps each button id to a SHARE_MEDIA target with a matching content object.
 * share opens the share flow only once that stored response exists and its err is "0", and the
 * sixth button shows a fixed toast instead of sharing. setRaffleModle must be called before the
 * view is created, or no request is sent.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.app.App;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.GetShareContentActModel;
import com.raltedex.umeng.UmengSocialManager;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;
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
 * Implementing View.OnClickListener lets one onClick serve all six buttons, told apart by view id.
 */
public class RaffleJoinSuccessSecondFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_wx_friend)
    private LinearLayout mLlWxFriend;
    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_wx_circle)
    private LinearLayout mLlWxCircle;
    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_qq_friend)
    private LinearLayout mLlQqFriend;
    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_qq_zone)
    private LinearLayout mLlQqZone;
    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_sina_weibo)
    private LinearLayout mLlSinaWeiBo;
    @ViewInject(id = R.id.frag_raffle_join_success_second_ll_other)
    private LinearLayout mLlOther;

    private RaffleIndexModle mModle;

    /**
     * Null until the request succeeds and parses; if it stays null, every share tap does nothing.
     */
    private GetShareContentActModel mShareModel;

    public void setRaffleModle(RaffleIndexModle modle) {
        this.mModle = modle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_raffle_join_success_second, container, false);
        IocUtil.initInjectedView(this, view);
        init();
        return view;
    }

    private void init() {
        registClick();
        requestShareContent();
    }

    private void registClick() {
        mLlWxFriend.setOnClickListener(this);
        mLlWxCircle.setOnClickListener(this);
        mLlQqFriend.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);
        mLlSinaWeiBo.setOnClickListener(this);
        mLlOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case pairs a SHARE_MEDIA constant with its own content subclass, which share passes
        // unchanged to UmengSocialManager.openShare.
        switch (v.getId()) {
            case R.id.frag_raffle_join_success_second_ll_wx_friend:
                share(SHARE_MEDIA.WEIXIN, new WeiXinShareContent());
                break;
            case R.id.frag_raffle_join_success_second_ll_wx_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE, new CircleShareContent());
                break;
            case R.id.frag_raffle_join_success_second_ll_sina_weibo:
                share(SHARE_MEDIA.SINA, new SinaShareContent());
                break;
            case R.id.frag_raffle_join_success_second_ll_qq_friend:
                share(SHARE_MEDIA.QQ, new QQShareContent());
                break;
            case R.id.frag_raffle_join_success_second_ll_qq_zone:
                share(SHARE_MEDIA.QZONE, new QZoneShareContent());
                break;
            case R.id.frag_raffle_join_success_second_ll_other:
                // This button shows a fixed toast and starts no share.
                SDToast.showToast("功能开发中");
                break;

            default:
                break;
        }
    }

    private void share(SHARE_MEDIA platform, BaseShareContent content) {
        // Taps that come before the response arrives, after a failed one, or when err is not "0"
        // are ignored without feedback.
        if (mShareModel != null && mShareModel.getErr().equals("0")) {
            // The second text argument is the description with the URL appended directly, and the
            // URL is also passed on its own as the link; the listener callbacks are empty, so the
            // share result is not handled.
            UmengSocialManager.openShare(content, platform, mShareModel.getTitle(),
                    mShareModel.getDescription() + mShareModel.getUrl(),
                    mShareModel.getImg(), mShareModel.getUrl(), getActivity(),
                    new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int eCode,
                                SocializeEntity entity) {

                        }
                    });
        }
    }

    private void requestShareContent() {
        LocalUserModel userModel = App.getApplication().getmLocalUser();
        // The request needs both a local user and a raffle model; if either is null nothing is
        // sent and mShareModel stays null.
        if (userModel != null) {
            if (mModle != null) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("act", "get");
                params.addBodyParameter("type", "prize");
                params.addBodyParameter("prizeid", mModle.getId());
                params.addBodyParameter("mobile", userModel.getUser_mobile());
                // The user's mobile number and stored password are sent as body parameters,
                // together with the raffle id under prizeid.
                params.addBodyParameter("pass", userModel.getUser_pwd());
                RequestCallBack<String> handler = new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.i("responseInfo.result = " + responseInfo.result);
                        // Assigned even when parsing yields null; the err check in share decides
                        // whether the content can be used.
                        mShareModel = JsonUtil.json2Object(responseInfo.result,
                                GetShareContentActModel.class);
                        if (mShareModel != null) {
                            LogUtil.i("mShareModel = " + mShareModel);
                        }
                    }

                    // Failures are ignored, so mShareModel keeps its previous value and sharing
                    // stays unavailable until a successful response.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                };
                InterfaceServer.getInstance().requestInterface(params, handler,
                        "https://www.raffle-server.example/wap/share.php");
            }
        }
    }
}

/*
 * Fetches a list of advertisements from the dial interface and shows them as images in an
 * AbSlidingPlayView carousel. displayAdvs posts the user's mobile, the ad type, act "ad" and an
 * MD5 digest of those three. A successful response fills mAdsPic and, in the same order, mUrl with
 * one image URL per ad. bindAdvs then rebuilds the carousel views from mUrl and restarts autoplay.
 * A click resolves its position through mAdsPic, so the view, the type and the size should be set
 * before displayAdvs is called.
 */
package com.raltedex.dial;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.raltedex.MerchantDetailActivity01;
import com.raltedex.app.App;
import com.raltedex.constant.ApkConstant;
import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.IndexActAdvsDataModel;
import com.raltedex.model.act.IndexActNewModel;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialAdvsDisplay {
    private List<DialAdsPicModel> mAdsPic;//活动模型
    private int mPicsSize = 2;// 1: large, 2: medium, 3: small
    private String mAdvsType = "";
    private Context mContext = null;
    private com.raltedex.customview.AbSlidingPlayView mSpvAd = null;
    /**
     * Holds one image URL per entry of mAdsPic, in the same order, so a carousel position indexes
     * both lists; stays null until the first successful response.
     */
    private List<String> mUrl = null;

    public DialAdvsDisplay(Context context, com.raltedex.customview.AbSlidingPlayView spvAd, String advsType, int val){
        mContext = context;
        mSpvAd = spvAd;
        this.mPicsSize = val;
        mAdvsType = advsType;
    }

    public void setSpvAd(com.raltedex.customview.AbSlidingPlayView spvAd){
        this.mSpvAd = spvAd;
    }

    public void setPicsSize(int picsSize){
        this.mPicsSize = picsSize;
    }

    public void setAdvsType(String advsType){
        this.mAdvsType = advsType;
    }

    private void init(){
        requestCallogAds();
    }

    private void requestCallogAds() {

        String strMobile = App.getApplication().getmLocalUser().getUser_mobile();

        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", strMobile);
        params.addBodyParameter("type", mAdvsType);
        params.addBodyParameter("act", "ad");

        try {
            // The digest covers the same three values as the body parameters, in the same order;
            // if the algorithm is unavailable, the request is still sent without an md5 field.
            String md5 = MD5.getMD5(new String[]{strMobile, mAdvsType, "ad"});
            params.addBodyParameter("md5", md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        RequestCallBack<String> handler = new RequestCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialAdsModel resData = JsonUtil.json2Object(responseInfo.result, DialAdsModel.class);
                // When err is not "0" or parsing fails, the previous lists are kept, and bindAdvs
                // below rebuilds the carousel from them. onFailure does not rebuild the carousel
                // at all.
                if ((resData != null) && (resData.getErr().equals("0"))) {
                    mAdsPic = resData.getList();
                    Iterator<DialAdsPicModel> ite = resData.getList().iterator();
                    mUrl = new ArrayList<>();
                    while(ite.hasNext()){
                        addImageUrl(ite.next());
                    }
                }
                bindAdvs();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        InterfaceServer.getInstance().requestDialInterface(params, handler);
    }

    public void displayAdvs(){
        requestCallogAds();
    }

    private void bindAdvs() {
        mSpvAd.stopPlay();
        if (mUrl != null && mUrl.size() > 0) {
            // start near the middle so the pager can scroll both ways
            mSpvAd.getViewPager().setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mUrl.size());
            // Old views are removed first so repeated displayAdvs calls do not stack duplicate
            // images.
            mSpvAd.removeAllViews();
            for (int i = 0; i < mUrl.size(); i++) {
                String url = mUrl.get(i);
                ImageView ivAdv = new ImageView(mContext);
                ivAdv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivAdv.setAdjustViewBounds(true);
                mSpvAd.addView(ivAdv);
                Log.e("test", "ad url = " + url);
                SDViewBinder.setBackgroundImageFromUrl(ivAdv, url);
            }
            mSpvAd.startPlay();
        }

        // The listeners are installed even when there are no URLs; the click handler then checks
        // the list itself.
        initAbSlidingPlayView();
    }

    private void addImageUrl(DialAdsPicModel ads){
        int height = SDViewUtil.getScreenHeight(App.getApplication());
        // The conditions are ORed, so screen height can override the requested size: a
        // 1920-pixel-tall screen always gets getBurl even with mPicsSize 3, and mPicsSize 3 on a
        // 900-pixel screen gets getMurl. The three height ranges cover every value, so exactly one
        // URL is added per ad.
        if ((mPicsSize == 1) || (height >= 1280)) {
            mUrl.add(ads.getBurl());
        } else if ((mPicsSize == 2) || ((height >= 800) && (height < 1280))) {
            mUrl.add(ads.getMurl());
        } else if((mPicsSize == 3) || (height < 800)){
            mUrl.add(ads.getLurl());
        }
    }

    private void initAbSlidingPlayView() {
        mSpvAd.setNavHorizontalGravity(Gravity.CENTER);
        mSpvAd.setViewModel(1);

        mSpvAd.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (mUrl != null && mUrl.size() > 0) {
                    // position indexes mAdsPic directly, relying on mUrl having been built from
                    // that list in the same order.
                    clickAd(mAdsPic.get(position).getUrladdr());
                }
            }
        });

        mSpvAd.setOnTouchListener(new AbSlidingPlayView.AbOnTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
            }
        });
    }

    public void clickAd(String url) {
        // A non-empty supplier_location_id takes precedence, so every ad then opens the same
        // merchant detail page and the ad's own URL is ignored.
        if(!TextUtils.isEmpty(ApkConstant.supplier_location_id))
        {
            Log.e("test", "Supplier_id = " + ApkConstant.supplier_location_id);
            Intent itemintent = new Intent();
            itemintent.putExtra("extra_merchant_id", ApkConstant.supplier_location_id);
            itemintent.putExtra("extra_detail_title", "商家详情");
            itemintent.setClass(App.getApplication(), MerchantDetailActivity01.class);
            mContext.startActivity(itemintent);
        }
        else if(!TextUtils.isEmpty(url))
        {
            IndexActAdvsDataModel model = new IndexActAdvsDataModel();
            model.setUrl(url);
            Intent intent = IndexActNewModel.createIntentByType(IndexActNewModel.TYPE_URL, model, false);
            if (intent != null) {
                // If starting the activity throws, the exception is caught and the click has no
                // effect.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    public void startPlay(){
        mSpvAd.startPlay();
    }

    public void stopPlay(){
        mSpvAd.stopPlay();
    }
}

/*
 * Loads one merchant's detail from the sellerDetail action and fills the screen with it. onCreate
 * binds the views, picks the title, and gives each adapter its own empty list. It then sends the
 * request for the id in extra_merchant_id. On a reply with err "0", bindData writes the merchant's
 * fields into the views and passes the server's goods and comments into those same list objects.
 * Any other err shows its message and closes the screen. Each list field goes both to its adapter
 * and later to updateAdapterByList with that adapter, so the pairs stay matched.
 */
package com.raltedex;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.adapter.MerchantDetailSaleAdapter;
import com.raltedex.adapter.ProductDetailCommentAdapter;
import com.raltedex.constant.Constant;
import com.raltedex.customview.SDListViewInScroll;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.MerchantDetailInfoModel;
import com.raltedex.model.act.MerchantDetailSaleModel;
import com.raltedex.model.act.ProductDetailMsgModel;
import com.raltedex.model.act.SellerDetailActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The merchant detail screen that the listings open with extra_merchant_id; it is titled
 * with extra_detail_title, or else extra_title. It shows the merchant, its goods and the
 * comments on them, from sellerDetail.
 */
public class MerchantDetailActivity01 extends BaseActivity
{
	@ViewInject(id = R.id.act_merchant_detail_iv_img)
	private ImageView mIvImg = null;
	@ViewInject(id = R.id.act_merchant_detail_tv_name)
	private TextView mTvName = null;
	@ViewInject(id = R.id.act_merchant_detail_tv_address)
	private TextView mTvAddress = null;
	@ViewInject(id = R.id.act_merchant_detail_tv_tel)
	private TextView mTvTel = null;
	@ViewInject(id = R.id.act_merchant_detail_tv_brief)
	private TextView mTvBrief = null;
	@ViewInject(id = R.id.act_merchant_detail_lv_sale)
	private SDListViewInScroll mLvSale = null;
	@ViewInject(id = R.id.act_merchant_detail_lv_comment)
	private SDListViewInScroll mLvComment = null;

	private MerchantDetailSaleAdapter mSaleAdapter = null;
	private List<MerchantDetailSaleModel> mListSale = new ArrayList<MerchantDetailSaleModel>();
	private ProductDetailCommentAdapter mCommentAdapter = null;
	private List<ProductDetailMsgModel> mListComment = new ArrayList<ProductDetailMsgModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_merchant_detail);
		// The @ViewInject fields are declared null and are read only after this call, which runs
		// after setContentView so the annotated ids exist in the layout.
		IocUtil.initInjectedView(this);
		String title = getIntent().getStringExtra("extra_detail_title");
		// The title falls back to extra_title when extra_detail_title is null or empty; the seller
		// tap in ProductDetailActivity sets extra_detail_title to "商家详情", so that one is used.
		if (TextUtils.isEmpty(title))
		{
			title = getIntent().getStringExtra("extra_title");
		}
		mTitleSimple.setTitleTop(title);
		mSaleAdapter = new MerchantDetailSaleAdapter(mListSale, this);
		mLvSale.setAdapter(mSaleAdapter);
		mCommentAdapter = new ProductDetailCommentAdapter(mListComment, this);
		mLvComment.setAdapter(mCommentAdapter);
		// The id is taken as the intent gives it; if extra_merchant_id is absent, null is sent as
		// the id parameter and used in the md5 input.
		requestData(getIntent().getStringExtra("extra_merchant_id"));
	}

	private void requestData(String id)
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "sellerDetail");
		params.addBodyParameter("id", id);
		String md5 = null;
		try
		{
			// The md5 input is the action name followed by the id, the same pair sent as act and
			// id; if getMD5 throws, the trace is printed and md5 stays null when it is added.
			md5 = MD5.getMD5(new String[] { "sellerDetail", id });
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		params.addBodyParameter("md5", md5);
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				SellerDetailActModel actModel = JsonUtil.json2Object(responseInfo.result, SellerDetailActModel.class);
				if (actModel != null)
				{
					// Only err "0" binds the data. Any other value shows the server's message and
					// closes the screen. A reply that does not parse gives a null model and leaves
					// the screen as it is.
					if (actModel.getErr().equals("0"))
					{
						bindData(actModel);
					} else
					{
						SDToast.showToast(actModel.getErrMsg());
						finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		};
		InterfaceServer.getInstance().requestInterface(params, handler, "https://api.example/dui8/msgapi_v2.0.php");
	}

	private void bindData(SellerDetailActModel actModel)
	{
		MerchantDetailInfoModel info = actModel.getInfo();
		SDViewBinder.setImageView(mIvImg, info.getPreview());
		SDViewBinder.setTextView(mTvName, info.getName());
		SDViewBinder.setTextView(mTvAddress, info.getAddress());
		SDViewBinder.setTextView(mTvTel, info.getTel());
		SDViewBinder.setTextView(mTvBrief, info.getBrief());
		// The goods list feeds the sale adapter and the msg list feeds the comment adapter, each
		// through the list object that adapter was built with.
		SDViewUtil.updateAdapterByList(mListSale, actModel.getList(), mSaleAdapter, false);
		SDViewUtil.updateAdapterByList(mListComment, actModel.getMsg(), mCommentAdapter, false);
	}
}

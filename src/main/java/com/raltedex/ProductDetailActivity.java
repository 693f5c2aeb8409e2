/*
 * Loads one product's detail from the getMsgDetail action and shows the product, its seller and
 * the comments. onCreate binds the views, sets the title from extra_detail_title, attaches the
 * comment adapter to its empty list, and sends the request for extra_product_id. On a reply with
 * err "0", bindData fills the product and seller views and puts the comments into the adapter's
 * list. It also makes the seller block open MerchantDetailActivity01 for the product's supplier.
 * Any other err shows the server's message and closes the screen.
 */
package com.raltedex;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.adapter.ProductDetailCommentAdapter;
import com.raltedex.constant.Constant;
import com.raltedex.customview.SDListViewInScroll;
import com.raltedex.dial.MD5;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.act.GetMsgDetailActModel;
import com.raltedex.model.act.ProductDetailInforModel;
import com.raltedex.model.act.ProductDetailMsgModel;
import com.raltedex.model.act.ProductDetailSellerModel;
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
 * The product detail screen that the listings open with extra_product_id; it is titled
 * with extra_detail_title. It shows the product, its seller (a tap opens the seller) and the
 * comments, from getMsgDetail.
 */
public class ProductDetailActivity extends BaseActivity
{
	@ViewInject(id = R.id.act_product_detail_iv_img)
	private ImageView mIvImg = null;
	@ViewInject(id = R.id.act_product_detail_tv_name)
	private TextView mTvName = null;
	@ViewInject(id = R.id.act_product_detail_tv_sub_name)
	private TextView mTvSubName = null;
	@ViewInject(id = R.id.act_product_detail_tv_current_price)
	private TextView mTvCurrentPrice = null;
	@ViewInject(id = R.id.act_product_detail_tv_origin_price)
	private TextView mTvOriginPrice = null;
	@ViewInject(id = R.id.act_product_detail_tv_brief)
	private TextView mTvBrief = null;
	@ViewInject(id = R.id.act_product_detail_ll_seller)
	private LinearLayout mLlSeller = null;
	@ViewInject(id = R.id.act_product_detail_tv_seller_name)
	private TextView mTvSellerName = null;
	@ViewInject(id = R.id.act_product_detail_tv_seller_address)
	private TextView mTvSellerAddress = null;
	@ViewInject(id = R.id.act_product_detail_tv_seller_tel)
	private TextView mTvSellerTel = null;
	@ViewInject(id = R.id.act_product_detail_lv_comment)
	private SDListViewInScroll mLvComment = null;

	private ProductDetailCommentAdapter mAdapter = null;
	private List<ProductDetailMsgModel> mListModel = new ArrayList<ProductDetailMsgModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE_SIMPLE);
		setContentView(R.layout.act_product_detail);
		// This fills the @ViewInject fields and must come after setContentView, since their ids
		// are looked up in the layout just set; before it they are null.
		IocUtil.initInjectedView(this);
		// There is no fallback title here: a missing extra_detail_title leaves the title as null.
		mTitleSimple.setTitleTop(getIntent().getStringExtra("extra_detail_title"));
		mAdapter = new ProductDetailCommentAdapter(mListModel, this);
		mLvComment.setAdapter(mAdapter);
		requestData(getIntent().getStringExtra("extra_product_id"));
	}

	private void requestData(String id)
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("act", "getMsgDetail");
		params.addBodyParameter("id", id);
		String md5 = null;
		try
		{
			// The action name and id are the md5 input, in the same order as the act and id
			// parameters. If getMD5 throws, md5 stays null when it is added.
			md5 = MD5.getMD5(new String[] { "getMsgDetail", id });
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
				GetMsgDetailActModel actModel = JsonUtil.json2Object(responseInfo.result, GetMsgDetailActModel.class);
				if (actModel != null)
				{
					// Only err "0" binds. Any other err toasts the message and finishes. A reply
					// that fails to parse gives null and changes nothing.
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
		InterfaceServer.getInstance().requestInterface(params, handler, "https://www.shop.example/dui8/msgapi_v2.0.php");
	}

	private void bindData(GetMsgDetailActModel actModel)
	{
		// info is final because the seller click listener reads it when tapped, so a tap uses the
		// supplier id from the reply that bound the screen.
		final ProductDetailInforModel info = actModel.getInfo();
		SDViewBinder.setImageView(mIvImg, info.getImg());
		SDViewBinder.setTextView(mTvName, info.getName());
		SDViewBinder.setTextView(mTvSubName, info.getSub_name());
		SDViewBinder.setTextView(mTvCurrentPrice, info.getCurrentPriceFormat());
		SDViewBinder.setTextView(mTvOriginPrice, info.getOriginPriceFormat());
		// Paint.setFlags replaces the paint's whole flag set instead of adding a flag, so after
		// this line STRIKE_THRU_TEXT_FLAG is the only flag on the origin price's paint.
		mTvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		SDViewBinder.setTextView(mTvBrief, info.getBrief());

		ProductDetailSellerModel seller = actModel.getSeller();
		SDViewBinder.setTextView(mTvSellerName, seller.getName());
		SDViewBinder.setTextView(mTvSellerAddress, seller.getAddress());
		SDViewBinder.setTextView(mTvSellerTel, seller.getTel());
		// Each bind sets a new listener that replaces the previous one, so the seller block always
		// opens the supplier from the latest reply.
		mLlSeller.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ProductDetailActivity.this, MerchantDetailActivity01.class);
				// The merchant id comes from the product's supplier_id in info, not from the
				// seller model. The fixed title goes in extra_detail_title, which
				// MerchantDetailActivity01 reads before extra_title.
				intent.putExtra("extra_merchant_id", info.getSupplier_id());
				intent.putExtra("extra_detail_title", "商家详情");
				startActivity(intent);
			}
		});

		// The server's msg list goes into mListModel, the list the comment adapter was built with
		// in onCreate.
		SDViewUtil.updateAdapterByList(mListModel, actModel.getMsg(), mAdapter, false);
	}
}

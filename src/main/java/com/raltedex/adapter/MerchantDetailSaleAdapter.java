/*
 * Binds a merchant's sale products to rows, each showing an image, a name, preformatted current
 * and original prices, and a discount label. Tapping a row opens ProductDetailActivity for that
 * product, with a product-detail title, and clears any activities stacked above an existing
 * instance.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.ProductDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.act.MerchantDetailSaleModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class MerchantDetailSaleAdapter extends
		SDBaseAdapter<MerchantDetailSaleModel>
{
	public MerchantDetailSaleAdapter(List<MerchantDetailSaleModel> listModel,
			Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// The row is inflated with no parent and not attached, and recycled rows skip this
			// step and keep their old content until rebound.
			convertView = mInflater.inflate(R.layout.item_merchant_detail_sale,
					null, false);
		}

		ImageView ivImg = ViewHolder.get(convertView,
				R.id.item_merchant_detail_sale_iv_img);

		TextView tvName = ViewHolder.get(convertView,
				R.id.item_merchant_detail_sale_tv_name);
		TextView tvCurrentPrice = ViewHolder.get(convertView,
				R.id.item_merchant_detail_sale_tv_current_price);
		TextView tvOriginPrice = ViewHolder.get(convertView,
				R.id.item_merchant_detail_sale_tv_origin_price);
		TextView tvDiscount = ViewHolder.get(convertView,
				R.id.item_merchant_detail_sale_tv_discount);

		final MerchantDetailSaleModel model = getItem(position);
		if (model != null)
		{
			SDViewBinder.setImageView(ivImg, model.getImg());
			SDViewBinder.setTextView(tvCurrentPrice,
					model.getCurrentPriceFormat());
			SDViewBinder.setTextView(tvOriginPrice,
					model.getOriginPriceFormat());
			SDViewBinder.setTextView(tvName, model.getName());

			// The strike-through flag replaces the text paint's other flags and marks the original
			// price as crossed out.
			tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// The discount text has 折 appended, so "8.5" reads "8.5折"; with no discount it is empty.
			if (!TextUtils.isEmpty(model.getDiscount()))
			{
				SDViewBinder.setTextView(tvDiscount, model.getDiscount() + "折");
			}
			else
			{
				SDViewBinder.setTextView(tvDiscount, "");
			}
			// The listener captures this bind's model, so each rebind of a recycled row replaces
			// it with one for the new product.
			convertView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(App.getApplication(),
							ProductDetailActivity.class);
					intent.putExtra("extra_product_id",
							model.getId());
					intent.putExtra("extra_detail_title",
							"产品详情");
					// With FLAG_ACTIVITY_CLEAR_TOP, if ProductDetailActivity is already in the
					// task, the activities above it are closed. The intent then goes to the top of
					// the task instead of stacking another copy on them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mActivity.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}

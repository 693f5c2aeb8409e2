/*
 * Binds "guess you like" products into recycled rows showing image, current and struck-through
 * original price, and the name prefixed by its discount, with that prefix in the main red colour.
 * Tapping a product with an id opens the product detail screen with that id and a fixed title.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.ProductDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.act.GuessLikeListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 
 * @ClassName: HomeGuessYouLikeAdapter 猜你喜欢的适配器
 */
public class HomeGuessYouLikeAdapter extends SDBaseAdapter<GuessLikeListModel>
{
    public HomeGuessYouLikeAdapter(List<GuessLikeListModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A row is inflated only when none can be reused, so each view is rebound below.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_home_guess_you_like, null);
        }

        ImageView ivImage = ViewHolder.get(convertView, R.id.item_home_guess_iv_pic);
        TextView tvName = ViewHolder.get(convertView, R.id.item_home_guess_tv_desc);
        TextView tvCurrentPrice = ViewHolder.get(convertView, R.id.item_home_guess_tv_current_price);
        TextView tvOriginalPrice = ViewHolder.get(convertView, R.id.item_home_guess_tv_original_price);

        final GuessLikeListModel modle = getItem(position);
        if (modle != null)
        {
            SDViewBinder.setImageView(ivImage, modle.getImg());
            // This plain name is replaced below by the discount-prefixed text. A null name is
            // concatenated as "null".
            SDViewBinder.setTextView(tvName, "" + modle.getName());
            SDViewBinder.setTextView(tvCurrentPrice, modle.getCurrentPriceFormat());
            SDViewBinder.setTextView(tvOriginalPrice, modle.getOriginPriceFormat());
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 名称前加折扣，折扣部分标红
            String discount = String.valueOf(modle.getDiscount()) + "折/";
            // With a discount of 8.5, the prefix is "8.5折/" and the span below covers indexes 0 to
            // 5, so only that prefix turns red and the name keeps the default colour.
            String discountName = discount + modle.getName();
            
            SpannableString ss = new SpannableString(discountName);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the colour. The
            // colour is read through the application's resources.
            ss.setSpan(new ForegroundColorSpan(App.getApplication().getResources().getColor(R.color.main_color_red)), 0,
                    discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(ss);

            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A product without an id makes the tap do nothing.
                    if (modle.getId() != null)
                    {
                        // The application context only names the target component; the start
                        // itself goes through mActivity.
                        Intent intent = new Intent(App.getApplication(), ProductDetailActivity.class);
                        intent.putExtra("extra_product_id", modle.getId());
                        intent.putExtra("extra_detail_title", "产品详情");
                        mActivity.startActivity(intent);
                    }
                }
            });

        }
        return convertView;
    }

}

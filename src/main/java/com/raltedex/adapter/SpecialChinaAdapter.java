/*
 * Binds each goods item of a list to a row showing its image, title, brief, current price,
 * struck-through original price, buy count and bracketed comment count. Tapping a row opens
 * TuanDetailActivity with the item's goods id and goods type "0", as long as the id is not null. A
 * private helper turns a score sum and a review count into a positive-review percentage string.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.model.ECshoplistActItemModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

public class SpecialChinaAdapter extends SDBaseAdapter<ECshoplistActItemModel> {

    public SpecialChinaAdapter(List<ECshoplistActItemModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; when the model is present every field is rebound and the click
        // listener replaced, so nothing from the earlier item remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_special_china_goods,
                    null);
        }

        ImageView ivImage = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_iv_image);
        TextView tvName = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_name);
        TextView tvBrief = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_brief);
        final TextView tvCurrentPrice = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_current_price);
        final TextView tvOriginalPrice = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_original_price);
        TextView tvBuyCount = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_buy_count);
        TextView tvCommentCount = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_comment_count);

        final ECshoplistActItemModel model = getItem(position);
        if (model != null) {
            SDViewBinder.setImageView(ivImage, model.getImage());
            SDViewBinder.setTextView(tvName, model.getTitle());
            SDViewBinder.setTextView(tvBrief, model.getGoods_brief());
            SDViewBinder.setTextView(tvCurrentPrice, model.getCur_price_format());
            SDViewBinder.setTextView(tvOriginalPrice, model.getOri_price_format());
            // setFlags replaces the paint's whole flag set with strike-through alone, which draws
            // the original price crossed out.
            tvOriginalPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            SDViewBinder.setTextView(tvBuyCount, model.getBuy_count());
            // Wraps the count in parentheses, so 12 is shown as (12).
            SDViewBinder.setTextView(tvCommentCount,
                    "(" + model.getComment_count() + ")");

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null goods id makes the tap do nothing.
                    if (model.getGoods_id() != null) {
                        Intent itemintent = new Intent();

                        itemintent
                                .putExtra(
                                        "extra_goods_id",
                                        model.getGoods_id());
                        itemintent
                                .putExtra(
                                        "extra_goods_type",
                                        "0");

                        itemintent.setClass(mActivity, TuanDetailActivity.class);
                        mActivity.startActivity(itemintent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 根据评分总和与评论数计算好评率
     */
    private String calculateCommentRate(String comment, String comment_count) {
        // Treats 5 as the top score per review, so the rate is the score sum divided by 5 times
        // the count, multiplied by 100 and truncated: a sum of 15 over 4 reviews gives 15 / 20 *
        // 100 = 75, shown as 75%好评. Zero reviews, or a count or score that fails to parse (null
        // included), keep the default 100%好评.
        String result = "100%好评";
        try {
            float flComment_count = Float.parseFloat(comment_count);
            if (flComment_count == 0) {
                result = "100%好评";
            } else {
                float flComment = Float.parseFloat(comment);
                int rate = (int) (flComment / (5 * flComment_count) * 100);
                result = String.valueOf(rate) + "%" + "好评";
            }
        } catch (Exception e) {
        }

        return result;
    }

}

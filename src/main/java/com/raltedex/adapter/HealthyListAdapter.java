/*
 * Binds health goods items into recycled rows showing image, title, brief, current and
 * struck-through original price, buy count and the comment count in parentheses. Tapping a row
 * with a goods id opens the goods detail screen. calculateCommentRate maps a comment score and
 * count to a percentage text.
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

/**
 * 
 * @ClassName: HealthyListAdapter 健康商品列表适配器
 */
public class HealthyListAdapter extends SDBaseAdapter<ECshoplistActItemModel>
{
    public HealthyListAdapter(List<ECshoplistActItemModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated only when none can be reused; otherwise every view below is rebound.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_home_recommend_goods, null);
        }
        ImageView ivImage = ViewHolder.get(convertView, R.id.item_home_recommend_goods_iv_image);
        TextView tvName = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_name);
        TextView tvBrief = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_brief);
        TextView tvCurrentPrice = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_current_price);
        TextView tvOriginalPrice = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_original_price);
        TextView tvBuyCount = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_buy_count);
        TextView tvCommentCount = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_comment_count);
        final ECshoplistActItemModel model = getItem(position);
        if (model != null)
        {
            SDViewBinder.setImageView(ivImage, model.getImage());
            SDViewBinder.setTextView(tvName, model.getTitle());
            SDViewBinder.setTextView(tvBrief, model.getGoods_brief());
            SDViewBinder.setTextView(tvCurrentPrice, model.getCur_price_format());
            SDViewBinder.setTextView(tvOriginalPrice, model.getOri_price_format());
            // setFlags replaces the paint's whole flag set with strike-through alone, and is
            // reapplied because rows are recycled.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            SDViewBinder.setTextView(tvBuyCount, model.getBuy_count());
            // The count is wrapped in parentheses; a null count is concatenated as the text
            // "null".
            SDViewBinder.setTextView(tvCommentCount, "(" + model.getComment_count() + ")");
            // The listener is reattached on each bind so a reused row opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // An item without a goods id makes the tap do nothing.
                    if (model.getGoods_id() != null)
                    {
                        Intent itemintent = new Intent();
                        itemintent.putExtra("extra_goods_id", model.getGoods_id());
                        itemintent.putExtra("extra_goods_type", "0");
                        itemintent.setClass(mActivity, TuanDetailActivity.class);
                        mActivity.startActivity(itemintent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The score is divided by the count times 5 and scaled to a percentage, then truncated. Score
     * 30 over 8 comments gives 30 / 40 * 100 = 75, shown as "75%好评". Score 37 over 8 gives 92.5,
     * shown as 92.
     */
    private String calculateCommentRate(String comment, String comment_count)
    {
        try
        {
            float flComment_count = Float.parseFloat(comment_count);
            // This is checked before dividing because float division by zero gives Infinity or NaN
            // rather than throwing, so the catch would not cover it.
            if (flComment_count == 0)
            {
                return "100%好评";
            }

            float flComment = Float.parseFloat(comment);
            int rate = (int) (flComment / (flComment_count * 5) * 100);

            return String.valueOf(rate) + "%" + "好评";

        }
        catch (Exception e)
        {
            // 解析失败时使用默认好评率
        }
        // This is reached only when parsing throws, for example on a null or non-numeric string.
        return "100%好评";
    }

}

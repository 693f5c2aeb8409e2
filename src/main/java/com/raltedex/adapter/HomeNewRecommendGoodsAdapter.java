/*
 * Binds group-buy deals on the new home page into recycled rows showing image, short name, current
 * and struck-through original price, a rating percentage and the comment count in people. Tapping
 * a deal with an id opens the goods detail screen. calculateCommentRate turns the deal's score and
 * count strings into the percentage text.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.IndexActDeal_listModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

// 新首页 团购列表
public class HomeNewRecommendGoodsAdapter extends SDBaseAdapter<IndexActDeal_listModel>
{
    public HomeNewRecommendGoodsAdapter(List<IndexActDeal_listModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated only when none can be reused; otherwise every view below is rebound.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_new_home_recommend_goods, null);
        }
        ImageView ivImage = ViewHolder.get(convertView, R.id.item_home_recommend_goods_iv_image);
        TextView tvName = ViewHolder.get(convertView, R.id.item_home_recommend_goods_tv_name);
        TextView tvCurrentPrice = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_current_price);
        TextView tvOriginalPrice = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_original_price);
        TextView tvCommentRate = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_comment_rate);
        TextView tvCommentCount = ViewHolder.get(convertView,
                R.id.item_home_recommend_goods_tv_comment_count);
        final IndexActDeal_listModel model = getItem(position);
        if (model != null)
        {
            
            SDViewBinder.setImageView(ivImage, model.getImg());
            SDViewBinder.setTextView(tvName, model.getSub_name());
            SDViewBinder.setTextView(tvCurrentPrice,model.getCurrent_price_format());
            SDViewBinder.setTextView(tvOriginalPrice, model.getOrigin_price_format());
            // setFlags replaces the paint's whole flag set with strike-through alone, and is
            // reapplied on each bind because rows are recycled.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The rate text comes from the two raw strings. An empty or unparsable count still
            // yields "100%好评" through the fallback.
            SDViewBinder.setTextView(tvCommentRate, calculateCommentRate(model.getComment(),
                    model.getComment_count()));

            // A count of "12" shows "(12人)". A null or empty count shows "(0人)" rather than empty
            // parentheses.
            if (TextUtils.isEmpty(model.getComment_count()))
            {
                SDViewBinder.setTextView(tvCommentCount, "(0人)");
            }
            else
            {
                SDViewBinder.setTextView(tvCommentCount, "(" + model.getComment_count() + "人)");
            }
            
            // The listener is set again on each bind so a reused row opens the deal it now shows.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(model.getId()!=null)
                    {
                        // The application context only names TuanDetailActivity; the activity is
                        // started through mActivity.
                        Intent intent = new Intent(App.getApplication(),TuanDetailActivity.class);
                        intent.putExtra("extra_goods_id", model.getId());
                        intent.putExtra("extra_goods_type", "0");
                        mActivity.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Score 42 over 12 comments gives 42 / 60 * 100 = 70, shown as "70%好评". The int cast
     * truncates, so 43 over 12 (71.66) shows 71.
     */
    private String calculateCommentRate(String comment, String comment_count)
    {
        try
        {
            float flComment_count = Float.parseFloat(comment_count);
            // This is checked before dividing because float division by zero yields Infinity or
            // NaN instead of an exception the catch could handle.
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
        // This is reached when either parse throws, such as on the empty count that shows "(0人)"
        // in getView.
        return "100%好评";
    }

}

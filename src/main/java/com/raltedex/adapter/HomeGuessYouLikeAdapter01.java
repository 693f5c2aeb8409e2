/*
 * Binds "guess you like" merchants into recycled rows showing preview image, name, address,
 * comment count, formatted distance and a star rating from the average points. Tapping a merchant
 * with an id opens the merchant detail screen with that id and a fixed title.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.MerchantDetailActivity01;
import com.raltedex.app.App;
import com.raltedex.model.act.GuessLikeListModel01;
import com.raltedex.utils.SDDistanceUtil;
import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 
 * @ClassName: HomeGuessYouLikeAdapter01 猜你喜欢的适配器
 */
public class HomeGuessYouLikeAdapter01 extends SDBaseAdapter<GuessLikeListModel01>
{

    public HomeGuessYouLikeAdapter01(List<GuessLikeListModel01> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A row is inflated only when none can be reused, so every view below is set again on each
        // bind.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_lv_sale_infor_merchant_list, null);
        }

        ImageView ivImage = ViewHolder.get(convertView, R.id.item_lv_merchant_list_iv_image_merchant);
        TextView tvName = ViewHolder.get(convertView, R.id.item_lv_merchant_list_tv_merchant_title);
        TextView tvDesc = ViewHolder.get(convertView, R.id.item_lv_merchant_list_tv_brife);
        TextView tvDistance = ViewHolder.get(convertView, R.id.item_tv_distance);
        TextView tvEvaluate = ViewHolder.get(convertView, R.id.item_lv_merchant_list_tv_merchant_distance);
        RatingBar rtBar = ViewHolder.get(convertView, R.id.item_lv_merchant_list_rb_rating_star);

        final GuessLikeListModel01 modle = getItem(position);
        if (modle != null)
        {
            SDViewBinder.setImageView(ivImage, modle.getPreview());
            // A null name or address shows as empty text.
            SDViewBinder.setTextView(tvName, modle.getName());
            SDViewBinder.setTextView(tvDesc, modle.getAddress());
            // A count of "12" shows "12 评价"; a null or empty count falls back to "0 评价" so a
            // reused row does not keep the previous merchant's count.
            if (!TextUtils.isEmpty(modle.getComment_number()))
            {
                SDViewBinder.setTextView(tvEvaluate, modle.getComment_number() + " 评价");
            }
            else
            {
                SDViewBinder.setTextView(tvEvaluate, "0 评价");
            }

            // The distance string is parsed to a double by SDTypeParseUtil, with 0 passed as the
            // fallback argument, and the result is formatted for display by SDDistanceUtil.
            String dis = SDDistanceUtil.getFormatDistance(SDTypeParseUtil.getDoubleFromString(
                    modle.getDistance(), 0));
            SDViewBinder.setTextView(tvDistance, dis);

            // The rating is set on each bind so a recycled row does not keep the stars of the
            // merchant it showed before.
            rtBar.setRating(modle.getAvg_point());

            // The listener is reattached per bind and captures this row's model.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (modle.getId() != null)
                    {
                        Intent itemintent = new Intent();
                        itemintent.putExtra("extra_merchant_id", modle.getId());
                        itemintent.putExtra("extra_detail_title", "商家详情");
                        // The application context only identifies MerchantDetailActivity01; the
                        // start goes through mActivity.
                        itemintent.setClass(App.getApplication(), MerchantDetailActivity01.class);
                        mActivity.startActivity(itemintent);
                    }
                }
            });

        }
        return convertView;
    }
}

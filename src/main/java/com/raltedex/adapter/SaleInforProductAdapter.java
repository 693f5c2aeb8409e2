/*
 * Binds discounted products into a list: each row shows the image, the current price, a
 * struck-through original price and the name prefixed by the discount in red. A click opens
 * ProductDetailActivity with the product id and a 产品详情 title, but only when the id is not null.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.ProductDetailActivity;
import com.raltedex.app.App;
import com.raltedex.model.act.SaleInforProductListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.text.DecimalFormat;
import java.util.List;

public class SaleInforProductAdapter extends SDBaseAdapter<SaleInforProductListModel> {

    public SaleInforProductAdapter(List<SaleInforProductListModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_sale_infor_product, null);
        }


        final ImageView ivImage = ViewHolder.get(convertView,R.id.item_home_guess_iv_pic);
        TextView tvName                 = ViewHolder.get(convertView, R.id.item_home_guess_tv_desc);
        TextView tvCurrentPrice = ViewHolder.get(convertView,R.id.item_home_guess_tv_current_price);
        TextView tvOriginalPrice = ViewHolder.get(convertView,R.id.item_home_guess_tv_original_price);

        final SaleInforProductListModel model = getItem(position);
        if (model!=null) {

            SDViewBinder.setImageView(ivImage,model.getImg());
            // This plain name is replaced by the discount-prefixed span set further down.
            SDViewBinder.setTextView(tvName,""+model.getName());
            SDViewBinder.setTextView(tvCurrentPrice,model.getCurrentPriceFormat());
            SDViewBinder.setTextView(tvOriginalPrice,model.getOriginPriceFormat());

            // Draws a line through the original price so it reads as the old price.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            //折扣
            String discount =model.getDiscount() + "折/";
            // With getDiscount() giving 8.9 and a name of Tea, the text is 8.9折/Tea, and the red
            // span covers indices 0 to 5, which is the 8.9折/ prefix only.
            String discountName = discount + model.getName();
            SpannableString ss = new SpannableString(discountName);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the red from spreading to text inserted at either
            // edge of the prefix.
            ss.setSpan(new ForegroundColorSpan(App.getApplication().getResources().getColor(R.color.main_color_red)), 0, discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(ss);

            // Set on each bind over the final model captured here, so recycled rows open the
            // product they currently show.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose model has a null id ignore the click, so no detail screen opens
                    // without an id.
                    if (model.getId() != null) {
                        Intent intent = new Intent(App.getApplication(), ProductDetailActivity.class);
                        intent.putExtra("extra_product_id", model.getId());
                        intent.putExtra("extra_detail_title", "产品详情");
                        mActivity.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 计算商品的折扣
     * @param curPrice 商品的现价
     * @param origPrice 商品的原价
     * @return String 售价折扣,例如“8.9折/”;价格为空时为“无”,没有折扣时为“无折扣”,价格无法解析时为null
     */
    private String calcDiscount(String curPrice, String origPrice) {
        //防止非法判断
        if (TextUtils.isEmpty(curPrice)
                || TextUtils.isEmpty(origPrice)) {
            return "无";
        }
        try {
            //得到原价和现价的float类型
            float cur = Float.valueOf(curPrice);
            float orig = Float.valueOf(origPrice);

            //判断
            if (cur == orig || cur > orig) {
                //没有折扣,原价和现价相等,或者现价大于原价
                return "无折扣";
            } else {
                //计算折扣
                float dis =cur/orig*10;
                DecimalFormat df=new DecimalFormat("0.0");
                String s = String.valueOf(df.format(dis));
                return s+"折/";
            }
        } catch (Exception e) {
            //非法的类型转换
            return null;
        }
    }
}

/*
 * Shows each cart line with its goods image, name, up to two attributes, unit and total price, and
 * an editable quantity with plus, minus and delete controls. Each getView inflates a new row and
 * attaches a ViewClickListener to the four tappable views and a GoodsNumberTextWatcher to the
 * quantity field, each holding that row and its CartGoodsModel. A quantity change updates the
 * model, then updateViewsData refreshes the total and, when asked, the field. Every cart change
 * also sends broadcast code 8888 through SDBroadcastUtil. Prices pass through set2DecimalPlace
 * with 币 appended, and tapping the image opens TuanDetailActivity for the goods.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.TuanDetailActivity;
import com.raltedex.model.CartGoodsModel;
import com.raltedex.model.GoodsAttrsModel;
import com.raltedex.model.act.GoodsdescActModel;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDTypeParseUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.text.DecimalFormat;
import java.util.List;

public class ShopCartAdapter extends SDBaseAdapter<CartGoodsModel> {

    public ShopCartAdapter(List<CartGoodsModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each EditText carries
        // exactly one watcher; on a reused row, watchers added by earlier binds would all keep
        // firing.
        convertView = mInflater.inflate(R.layout.item_shop_cart, null);

        TextView tvAddNumber = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_add_number);
        TextView tvMinusNumber = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_minus_number);
        EditText etNumber = ViewHolder.get(convertView,
                R.id.item_shop_cart_et_edit_number);
        TextView tvDeleteItem = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_delete);
        ImageView ivGoodsImage = ViewHolder.get(convertView,
                R.id.item_shop_cart_iv_goods_image);
        LinearLayout llAttrs = ViewHolder.get(convertView,
                R.id.item_shop_cart_ll_goods_attr);
        TextView tvAttrATitle = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_attr_a_title);
        TextView tvAttrAValue = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_attr_a_value);
        TextView tvAttrBTitle = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_attr_b_title);
        TextView tvAttrBValue = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_attr_b_value);
        TextView tvGoodsName = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_goods_name);
        TextView tvSinglePrice = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_single_price);
        TextView tvTotalPrice = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_total_price);

        CartGoodsModel cartModel = getItem(position);
        final GoodsdescActModel goodsModel = cartModel.getGoods();

        if (cartModel != null && goodsModel != null) {

            SDViewBinder.setImageView(ivGoodsImage, goodsModel.getImage());
            SDViewBinder.setTextView(tvGoodsName, goodsModel.getTitle());

            // setViewsVisibility is given the has_attr flag. The attribute rows are filled only
            // when it returns true and the goods has an attribute model, and each of the two rows
            // only when its own flag is set.
            if (SDViewBinder.setViewsVisibility(llAttrs,
                    cartModel.isHas_attr())) {
                GoodsAttrsModel attrsModel = goodsModel.getAttr();
                if (attrsModel != null) {
                    if (cartModel.isHas_attr_1()) {
                        SDViewBinder.setTextView(tvAttrATitle,
                                cartModel.getAttr_title_a());
                        SDViewBinder.setTextView(tvAttrAValue,
                                cartModel.getAttr_value_a());
                    }
                    if (cartModel.isHas_attr_2()) {
                        SDViewBinder.setTextView(tvAttrBTitle,
                                cartModel.getAttr_title_b());
                        SDViewBinder.setTextView(tvAttrBValue,
                                cartModel.getAttr_value_b());
                    }
                }
            }

            // The quantity is written before the watcher is attached, so this first fill does not
            // run the clamping logic or send a broadcast.
            etNumber.setText(cartModel.getNum());

            SDViewBinder.setTextView(tvSinglePrice, set2DecimalPlace(cartModel.getPrice()) + "币");
            SDViewBinder.setTextView(tvTotalPrice, set2DecimalPlace(cartModel.getTotal()) + "币");

            // Each tappable view gets its own listener carrying this row and model; onClick tells
            // them apart by view id.
            tvDeleteItem.setOnClickListener(new ViewClickListener(position,
                    convertView, cartModel));
            tvAddNumber.setOnClickListener(new ViewClickListener(position,
                    convertView, cartModel));
            tvMinusNumber.setOnClickListener(new ViewClickListener(position,
                    convertView, cartModel));
            ivGoodsImage.setOnClickListener(new ViewClickListener(position,
                    convertView, cartModel));

            etNumber.addTextChangedListener(new GoodsNumberTextWatcher(
                    position, convertView, cartModel));

        }
        return convertView;
    }


    /**
     * Formats a numeric string with at least one integer digit and exactly two decimals, using
     * DecimalFormat's default half-even rounding: 12.5 gives 12.50, 3 gives 3.00, .456 gives 0.46.
     * Null, empty or unparseable input returns null.
     */
    private String set2DecimalPlace( String original ){
        String s = null;
        if( !TextUtils.isEmpty(original) ){
            double dd;
            try {
                dd = Double.valueOf(original);
            } catch (Exception e) {
                return s;
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            s = String.valueOf( df.format(dd));
        }
        return s;
    }

    /**
     * Clamps a typed quantity into the range 1..limit_num and stores it on the cart model. When
     * limit_num is empty, zero or not a number, nothing is stored or broadcast.
     */
    class GoodsNumberTextWatcher implements TextWatcher {

        private int nPosition = -1;
        private View nConvertView = null;
        private CartGoodsModel nCartModel = null;

        public GoodsNumberTextWatcher(int position, View convertView, CartGoodsModel cartModel) {
            this.nPosition = position;
            this.nConvertView = convertView;
            this.nCartModel = cartModel;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (nCartModel != null) {
                int num = SDTypeParseUtil.getIntFromString(s.toString(), 0);
                int limitNum = SDTypeParseUtil.getIntFromString(nCartModel.getLimit_num(), 0);

                // Example with a limit of 5: typing 8 stores 5 and rewrites the field, typing 0 or
                // clearing the field stores 1 and rewrites, and typing 3 stores 3 without touching
                // the field. A rewrite runs this method again with the clamped value, which lands
                // in a branch that does not rewrite, so the cycle stops after one extra pass.
                if (limitNum > 0) {
                    if (num <= 0) {
                        num = 1;
                        SDToast.showToast("购买数量不能小于1");
                        nCartModel.setNum(String.valueOf(num));
                        updateViewsData(nCartModel, nConvertView, true);
                    } else if (num > limitNum) {
                        num = limitNum;
                        SDToast.showToast("已经达到最大购买数量");
                        nCartModel.setNum(String.valueOf(num));
                        updateViewsData(nCartModel, nConvertView, true);
                    } else if (num < limitNum) {
                        nCartModel.setNum(String.valueOf(num));
                        updateViewsData(nCartModel, nConvertView, false);
                    } else if (num == limitNum) {
                        SDToast.showToast("已经达到最大购买数量");
                        nCartModel.setNum(String.valueOf(num));
                        updateViewsData(nCartModel, nConvertView, false);
                    }
                    // Sent after every branch, including a value that was already in range.
                    SDBroadcastUtil.sendBroadcast(null, 8888);
                }
            }
        }

    }

    /**
     * Handles the delete, minus, plus and image taps for one row by view id, and does nothing when
     * the row has no model.
     */
    class ViewClickListener implements android.view.View.OnClickListener {

        private int nPosition = -1;
        private View nConvertView = null;
        private CartGoodsModel nCartModel = null;

        public ViewClickListener(int position, View convertView, CartGoodsModel nCartModel) {
            this.nPosition = position;
            this.nConvertView = convertView;
            this.nCartModel = nCartModel;
        }

        @Override
        public void onClick(View v) {
            if (nCartModel != null) {
                switch (v.getId()) {

                    case R.id.item_shop_cart_tv_delete:

                        // Deletion edits the adapter's own list, so the redraw that
                        // notifyDataSetChanged triggers no longer includes this item.
                        mListModel.remove(nCartModel);
                        SDBroadcastUtil.sendBroadcast(null, 8888);
                        notifyDataSetChanged();
                        break;

                    case R.id.item_shop_cart_tv_minus_number:

                        // Views refresh and the broadcast goes out only when minusNumber returns a
                        // positive count; a result of 1 also shows the at-least-one toast.
                        int numMinus = nCartModel.minusNumber();

                        if (numMinus > 0) {
                            if (numMinus == 1) {
                                SDToast.showToast("购买数量不能小于1");
                            }
                            updateViewsData(nCartModel, nConvertView, true);
                            SDBroadcastUtil.sendBroadcast(null, 8888);
                        }
                        break;
                    case R.id.item_shop_cart_tv_add_number:

                        // A missing or non-numeric limit parses to -1, so the plus control does
                        // nothing unless there is a positive limit.
                        int limitNum = SDTypeParseUtil.getIntFromString(
                                nCartModel.getLimit_num(), -1);
                        if (limitNum > 0) {
                            LogUtil.i("nCartModel.getIsShop() = "
                                    + nCartModel.getIs_shop() );
                            // An is_shop of "3" blocks the increase with the limit toast, before
                            // addNumber is called.
                            if (nCartModel.getIs_shop().equals("3")) {
                                SDToast.showToast("已经达到最大购买数量");
                                break;
                            }
                            int numAdd = nCartModel.addNumber();

                            if (numAdd > 0) {
                                // Reaching or passing the limit only shows the toast; the returned
                                // count is still written to the views and broadcast.
                                if (numAdd >= limitNum) {
                                    SDToast.showToast("已经达到最大购买数量");
                                }
                                updateViewsData(nCartModel, nConvertView, true);
                                SDBroadcastUtil.sendBroadcast(null, 8888);
                            }
                        }
                        break;

                    case R.id.item_shop_cart_iv_goods_image:
                        tuanDetail(nCartModel);
                        break;

                    default:
                        break;
                }
            }
        }
    }


    /**
     * Opens TuanDetailActivity for this cart line's goods id, always with goods type "0".
     */
    private void tuanDetail(CartGoodsModel nCartModel ){
        Intent itemintent=new Intent();

        itemintent.putExtra("extra_goods_id",
                nCartModel.getGoods_id());
        itemintent.putExtra("extra_goods_type",
                "0"
        );

        itemintent.setClass(mActivity, TuanDetailActivity.class);
        mActivity.startActivity(itemintent);
    }

    /**
     * 更新ui数据
     *
     * @param updateEditText 是否更新editText
     */
    private void updateViewsData(CartGoodsModel cartModel, View convertView,
                                 boolean updateEditText) {
        // Views are looked up again from the row that is passed in, so listeners created in
        // earlier getView calls update their own row.
        TextView tvTotalPrice = ViewHolder.get(convertView,
                R.id.item_shop_cart_tv_total_price);
        tvTotalPrice.setText(set2DecimalPlace(cartModel.getTotal()) + "币");
        // Writing the field fires this row's GoodsNumberTextWatcher, which is why callers pass
        // false when the value came from the field itself.
        if (updateEditText) {
            EditText etNumber = ViewHolder.get(convertView,
                    R.id.item_shop_cart_et_edit_number);
            etNumber.setText(cartModel.getNum());
        }
    }

}

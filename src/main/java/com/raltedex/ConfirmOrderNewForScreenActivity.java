package com.raltedex;

/**
 * The confirm-order screen of the scan cart, opened with the goods in extra_list_cart_goods_model
 * and the customer in extra_user_info_model. The order form is not in this program; the screen
 * holds only what its callers use.
 */
public class ConfirmOrderNewForScreenActivity extends BaseActivity
{
}

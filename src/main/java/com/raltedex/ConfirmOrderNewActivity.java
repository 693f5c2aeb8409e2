package com.raltedex;

/**
 * The confirm-order screen that the cart's 去结算 opens with the cart's goods in
 * extra_list_cart_goods_model. The order form is not in this program; the screen holds only what
 * its callers use.
 */
public class ConfirmOrderNewActivity extends BaseActivity
{
}

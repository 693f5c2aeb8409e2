package com.raltedex;

/**
 * A merchant's details (extra_merchant_id, extra_detail_title).
 */
public class MerchantDetailActivity01 extends BaseActivity
{
}

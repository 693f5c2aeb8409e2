package com.raltedex;

/**
 * The merchant's detail screen, opened with the merchant's id in extra_merchant_id.
 */
public class MerchantDetailActivity01 extends BaseActivity
{
}

package com.raltedex;

/**
 * The merchant's detail screen under its other name: the same screen as MerchantDetailActivity01,
 * opened with the merchant's id in extra_merchant_id.
 */
public class MerchantDetailNewActivity extends MerchantDetailActivity01
{
}

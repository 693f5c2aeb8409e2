package com.raltedex;

/**
 * The goods detail screen, opened with extra_goods_id and extra_goods_type.
 */
public class TuanDetailActivity extends BaseActivity
{
}

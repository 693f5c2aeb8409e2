package com.raltedex.model.act;

/**
 * A goods row of the goodslist answer; the listing counts them and reads none of their fields.
 */
public class ECshoplistActItemModel
{
}

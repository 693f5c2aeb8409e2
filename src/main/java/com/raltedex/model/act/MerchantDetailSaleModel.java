package com.raltedex.model.act;

/**
 * Adds nothing; a separate type with every GuessLikeListModel field and its int price formatting.
 */
public class MerchantDetailSaleModel extends GuessLikeListModel
{

}

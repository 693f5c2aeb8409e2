/*
 * A merchant detail comment entry that reuses the product message model unchanged.
 */
package com.raltedex.model.act;

public class MerchantDetailCommentModel extends ProductDetailMsgModel
{

}

/*
 * Reuses every field and method of GuessLikeListModel unchanged under its own type name.
 */
package com.raltedex.model.act;

public class SaleInforProductListModel extends GuessLikeListModel 
{
}

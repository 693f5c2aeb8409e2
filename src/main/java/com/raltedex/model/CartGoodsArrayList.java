package com.raltedex.model;

import java.util.ArrayList;

/**
 * A cart: its lines, in the order they were added.
 */
public class CartGoodsArrayList extends ArrayList<CartGoodsModel>
{
	private static final long serialVersionUID = 1L;
}

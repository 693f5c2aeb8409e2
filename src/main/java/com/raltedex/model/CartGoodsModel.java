package com.raltedex.model;

import java.io.Serializable;

/**
 * One line of a cart.
 */
public class CartGoodsModel implements Serializable
{
	private static final long serialVersionUID = 1L;
}

package com.raltedex.model;

import android.text.TextUtils;

import com.raltedex.model.act.GoodsdescActModel;
import com.raltedex.utils.SDTypeParseUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of a cart: a goods item and how many of it, from 1 up to its stock limit. The total is
 * the price times that number.
 */
public class CartGoodsModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private GoodsdescActModel goods;
	private String num = "1";

	public GoodsdescActModel getGoods()
	{
		return goods;
	}

	public void setGoods(GoodsdescActModel goods)
	{
		this.goods = goods;
	}

	public String getGoods_id()
	{
		return goods.getGoods_id();
	}

	public String getIs_shop()
	{
		return goods.getIs_shop();
	}

	public boolean isHas_cart()
	{
		return "1".equals(goods.getHas_cart());
	}

	public String getLimit_num()
	{
		return goods.getLimit_num();
	}

	public int getLimit_num_format_int()
	{
		return SDTypeParseUtil.getIntFromString(goods.getLimit_num(), 0);
	}

	public String getPrice()
	{
		return goods.getPrice();
	}

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	public String getTotal()
	{
		return new BigDecimal(getPrice()).multiply(new BigDecimal(num)).toPlainString();
	}

	/** One more, up to the stock limit; returns the number now. */
	public int addNumber()
	{
		int number = Math.min(SDTypeParseUtil.getIntFromString(num, 0) + 1, getLimit_num_format_int());
		if (number > 0)
		{
			num = String.valueOf(number);
		}
		return number;
	}

	/** One less, down to 1; returns the number now. */
	public int minusNumber()
	{
		int number = Math.max(SDTypeParseUtil.getIntFromString(num, 1) - 1, 1);
		num = String.valueOf(number);
		return number;
	}

	public boolean isHas_attr()
	{
		return isHas_attr_1() || isHas_attr_2();
	}

	public boolean isHas_attr_1()
	{
		return goods.getAttr() != null && !TextUtils.isEmpty(goods.getAttr().getAttr_title_a());
	}

	public boolean isHas_attr_2()
	{
		return goods.getAttr() != null && !TextUtils.isEmpty(goods.getAttr().getAttr_title_b());
	}

	public String getAttr_title_a()
	{
		return goods.getAttr().getAttr_title_a();
	}

	public String getAttr_value_a()
	{
		return goods.getAttr().getAttr_value_a();
	}

	public String getAttr_title_b()
	{
		return goods.getAttr().getAttr_title_b();
	}

	public String getAttr_value_b()
	{
		return goods.getAttr().getAttr_value_b();
	}
}

/*
 * A dial-act response model that carries a list of category items with the inherited error code
 * and message, and prints all three for debugging.
 */
package com.raltedex.model;

import com.raltedex.model.act.DialActModel;

import java.util.List;

public class CategoryListActItemModel extends DialActModel
{
	private List<CategoryItemModel> list = null;

	/**
	 * Reads and writes the inherited err field directly, with no checks.
	 */
	@Override
	public void setErr(String err)
	{
		this.err = err;
	}

	@Override
	public String getErr()
	{
		return err;
	}

	@Override
	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

	@Override
	public String getErrmsg()
	{
		return errmsg;
	}

	@Override
	public String toString()
	{
		return super.toString() + ",list = " + list + ",err = " + getErr();
	}

	public List<CategoryItemModel> getList()
	{
		return list;
	}

	public void setList(List<CategoryItemModel> list)
	{
		this.list = list;
	}
}

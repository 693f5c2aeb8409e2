/*
 * A response model that adds a list of guess-like product entries to its base model and appends
 * them when printed.
 */
package com.raltedex.model.act;

import java.util.List;

public class GetLoveMsgActModel extends BaseActModel01
{
	private List<GuessLikeListModel> list;

	@Override
	public String toString()
	{
		return super.toString() + ",list =" + list + "\n";
	}

	public List<GuessLikeListModel> getList()
	{
		return list;
	}

	public void setList(List<GuessLikeListModel> list)
	{
		this.list = list;
	}

}

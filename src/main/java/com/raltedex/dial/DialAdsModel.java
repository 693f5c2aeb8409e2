package com.raltedex.dial;

import com.raltedex.model.act.DialActModel;

import java.util.List;

/**
 * The dial API's answer to act=ad: the ads of one place (type), each in three picture sizes.
 */
public class DialAdsModel extends DialActModel
{
	private List<DialAdsPicModel> list;

	public List<DialAdsPicModel> getList()
	{
		return list;
	}

	public void setList(List<DialAdsPicModel> list)
	{
		this.list = list;
	}
}

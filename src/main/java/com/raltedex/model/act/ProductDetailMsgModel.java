/*
 * A message entry for product details with ID, supplier and message IDs, title, user ID, reply,
 * effect flag, creation time, user and supplier, all kept as plain strings.
 */
package com.raltedex.model.act;

public class ProductDetailMsgModel
{
	private String id;
	private String supplier_id;
	private String title;
	private String msgpro_id;
	private String user_id;
	private String reply;
	private String is_effect;
	/**
	 * Its accessors are getCreatetime and setCreatetime, with a lower-case t, unlike the field
	 * name.
	 */
	private String createTime;
	private String user;
	private String supplier;

	/**
	 * Output starts with "{," and ends with a newline, so a printed list shows one message per
	 * line.
	 */
	@Override
	public String toString()
	{
		return "{" + ",	id	=	" + id
				+ ",	supplier_id	=	" + supplier_id
				+ ",	title	=	" + title
				+ ",	msgpro_id	=	" + msgpro_id
				+ ",	user_id	=	" + user_id
				+ ",	reply	=	" + reply
				+ ",	is_effect	=	" + is_effect
				+ ",	createTime	=	" + createTime
				+ ",	user	=	" + user
				+ ",supplier = " + supplier
				+ "}" 
				+ "\n";
	}

	public String getSupplier()
	{
		return supplier;
	}

	public void setSupplier(String supplier)
	{
		this.supplier = supplier;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Several accessors capitalize the part after the underscore, such as getSupplier_Id, so
	 * bean-style tools see properties like supplier_Id rather than the field names.
	 */
	public String getSupplier_Id()
	{
		return supplier_id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getMsgpro_Id()
	{
		return msgpro_id;
	}

	public String getUser_Id()
	{
		return user_id;
	}

	public String getReply()
	{
		return reply;
	}

	public String getIs_Effect()
	{
		return is_effect;
	}

	public String getCreatetime()
	{
		return createTime;
	}

	public String getUser()
	{
		return user;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setSupplier_Id(String supplier_id)
	{
		this.supplier_id = supplier_id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setMsgpro_Id(String msgpro_id)
	{
		this.msgpro_id = msgpro_id;
	}

	public void setUser_Id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setReply(String reply)
	{
		this.reply = reply;
	}

	public void setIs_Effect(String is_effect)
	{
		this.is_effect = is_effect;
	}

	public void setCreatetime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setUser(String user)
	{
		this.user = user;
	}
}

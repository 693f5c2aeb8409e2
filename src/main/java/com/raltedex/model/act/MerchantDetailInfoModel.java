/*
 * A merchant detail model holding name, image, IDs, address, coordinates, phone, brief, a mobile
 * description and a message ID as strings, with the gallery as a list of strings.
 */
package com.raltedex.model.act;

import java.util.List;

public class MerchantDetailInfoModel
{
	private String name;// 商家名称
	private String preview;// 商家图片
	private String id;// 商家ID
	private String address;// 地址
	private String xpoint;// 纬度
	private String ypoint;// 经度
	private String tel;// 联系电话
	private String brief;// 商户图文信息
	private List<String> gallery;// 商品相册
	private String mobile_brief;//手机说明
	/**
	 * This ID is stored separately from id, and nothing here copies one to the other.
	 */
	private String supplier_id;// 商家ID
	
	private String msgpro_id;

	/**
	 * Output starts with "{," and separates fields with tabs, ending in a newline so a list of
	 * merchants prints one per line.
	 */
	@Override
	public String toString()
	{
		return "{"
				+ ",	name	=	" + name + ",	preview	=	" + preview
				+ ",	id	=	" + id + ",	address	=	" + address
				+ ",	xpoint	=	" + xpoint + ",	ypoint	=	" + ypoint
				+ ",	tel	=	" + tel + ",	brief	=	" + brief
				+ ",	gallery	=	" + gallery + ",	supplier_id	=	" + supplier_id
				+ ",mobile_brief = " + mobile_brief
				+ ",msgpro_id = " + msgpro_id
				+ "}" 
				+ "\n";
	}
	
	

	public String getMobile_brief() {
		return mobile_brief;
	}



	public void setMobile_brief(String mobile_brief) {
		this.mobile_brief = mobile_brief;
	}



	public String getName()
	{
		return name;
	}

	public String getPreview()
	{
		return preview;
	}

	public String getId()
	{
		return id;
	}

	public String getAddress()
	{
		return address;
	}

	public String getXpoint()
	{
		return xpoint;
	}

	public String getYpoint()
	{
		return ypoint;
	}

	public String getTel()
	{
		return tel;
	}

	public String getBrief()
	{
		return brief;
	}

	public List<String> getGallery()
	{
		return gallery;
	}

	public String getSupplier_id()
	{
		return supplier_id;
	}

	public String getMsgpro_id()
	{
		return msgpro_id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPreview(String preview)
	{
		this.preview = preview;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setXpoint(String xpoint)
	{
		this.xpoint = xpoint;
	}

	public void setYpoint(String ypoint)
	{
		this.ypoint = ypoint;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public void setBrief(String brief)
	{
		this.brief = brief;
	}

	/**
	 * Ignores a null or empty list, so an earlier gallery is kept rather than cleared; for
	 * example, setting ["a.jpg"] and then [] leaves ["a.jpg"] in place.
	 */
	public void setGallery(List<String> gallery)
	{
		// The size check runs only after the null check, so a null argument never reaches size().
		if(gallery!=null && gallery.size()>0){
			this.gallery = gallery;
		}
	}

	public void setSupplier_id(String supplier_id)
	{
		this.supplier_id = supplier_id;
	}

	public void setMsgpro_id(String msgpro_id)
	{
		this.msgpro_id = msgpro_id;
	}

}

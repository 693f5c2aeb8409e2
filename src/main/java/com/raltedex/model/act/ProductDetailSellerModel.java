/*
 * A seller block for product details holding name, image, IDs, address, coordinates, phone, brief,
 * gallery and discount, all as single strings.
 */
package com.raltedex.model.act;

public class ProductDetailSellerModel
{
	private String name;// 商家名称
	private String preview;// 商家图片
	private String id;// 商家ID
	private String address;// 地址
	private String xpoint;
	private String ypoint;
	private String tel;// 联系电话
	private String brief;// 商户图文信息
	/**
	 * Held as one string here, while the merchant detail model keeps its gallery as a list.
	 */
	private String gallery;// 商品相册
	private String supplier_id;// 商家ID
	private String discount;

	/**
	 * Breaks the line before and after brief, so brief prints on its own line, and ends with a
	 * newline.
	 */
	@Override
	public String toString()
	{
		return "{ "
				+ ",	name	=	" + name + ",	preview	=	" + preview
				+ ",	id	=	" + id + ",	address	=	" + address
				+ ",	xpoint	=	" + xpoint + ",	ypoint	=	" + ypoint
				+ ",	tel	=	" + tel + "\n" + ",	brief	=	" + brief
				+ "\n" + ",	gallery	=	" + gallery + ",	supplier_id	=	"
				+ supplier_id + ",discount = " + discount
				+ "}" + "\n";
	}

	/**
	 * The discount is kept as a string and stored as given, and nothing here parses it.
	 */
	public void setDiscount(String discount)
	{
		this.discount = discount;
	}

	public String getDiscount()
	{
		return discount;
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

	public void setGallery(String gallery)
	{
		this.gallery = gallery;
	}

	/**
	 * The supplier ID accessors use a capital I, so bean-style tools name this property
	 * supplier_Id, not supplier_id.
	 */
	public void setSupplier_Id(String supplier_id)
	{
		this.supplier_id = supplier_id;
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

	public String getGallery()
	{
		return gallery;
	}

	public String getSupplier_Id()
	{
		return supplier_id;
	}
}

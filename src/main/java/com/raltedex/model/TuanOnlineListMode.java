package com.raltedex.model;

/**
 * The home page's group-buy part (IndexActModel01.tuanlist); nothing reads its own fields. Its deals are
 * TuanOnlineMode rows, as HomeRecommendTuanOnlineListAdapter shows them.
 */
public class TuanOnlineListMode
{
	/**
	 * A group-buy deal: its id, names, picture and prices.
	 */
	public static class TuanOnlineMode
	{
		private String id;
		private String icon;
		private String sub_name;
		private String brief;
		private String current_price;
		private String origin_price;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getIcon()
		{
			return icon;
		}

		public void setIcon(String icon)
		{
			this.icon = icon;
		}

		public String getSub_name()
		{
			return sub_name;
		}

		public void setSub_name(String sub_name)
		{
			this.sub_name = sub_name;
		}

		public String getBrief()
		{
			return brief;
		}

		public void setBrief(String brief)
		{
			this.brief = brief;
		}

		public String getCurrent_price()
		{
			return current_price;
		}

		public void setCurrent_price(String current_price)
		{
			this.current_price = current_price;
		}

		public String getOrigin_price()
		{
			return origin_price;
		}

		public void setOrigin_price(String origin_price)
		{
			this.origin_price = origin_price;
		}
	}
}

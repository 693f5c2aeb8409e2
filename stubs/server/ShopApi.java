/*
 * Part of stubs/server, the stand-in for the app's servers: the shop's acts over its seeded
 * catalogue of regions (cities, their districts and areas), categories, sellers, goods and a few
 * comments on goods. init gives the start-up data with the cities; down_region_conf names the
 * region file, a zip of SQL lines built from the regions; getCategory lists the categories;
 * goodslist and getMsglist give goods, merchantlist and getSellerlist sellers, each filtered by
 * category, city and district or area, sorted and paged (getSellerlist only when its md5 signs the
 * values it sends); getMsgDetail gives a goods with its seller and comments, sellerDetail a seller
 * with its goods and their comments. The category web page lists the categories for the app's JS
 * bridge.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ShopApi
{
	static final int PAGE_SIZE = 4;
	static final String REGION_FILE_PATH = "/sjmapi/region_conf.zip";

	/** Regions: id, parent (0 for a city), name, and a city's pinyin. */
	private static final String[] REGIONS = { "1|0|北京|beijing", "2|0|上海|shanghai", "3|0|广州|guangzhou",
			"4|0|深圳|shenzhen", "5|0|佛山|foshan", "6|0|长沙|changsha", "101|1|海淀区", "102|1|朝阳区", "201|2|浦东新区",
			"202|2|徐汇区", "301|3|天河区", "401|4|南山区", "501|5|禅城区", "601|6|岳麓区", "1011|101|中关村", "1012|101|五道口",
			"1021|102|三里屯", "2011|201|陆家嘴" };
	private static final String[] CATEGORIES = { "1|美食", "2|酒店", "3|电影", "4|丽人" };
	/** Sellers: id, name, region (a district or an area), category, latitude, longitude, brief, address, tel. */
	private static final String[] SELLERS = { "1|全聚德|1011|1|39.983|116.316|百年烤鸭老店|北京市海淀区中关村大街1号|010-62501001",
			"2|海底捞|1012|1|39.992|116.338|火锅连锁|北京市海淀区成府路28号|010-62501002",
			"3|三里屯日料|1021|1|39.933|116.455|日式料理|北京市朝阳区三里屯路19号|010-65801003",
			"4|朝阳商务酒店|102|2|39.921|116.443|商务出行|北京市朝阳区工体北路8号|010-65801004",
			"5|老上海本帮菜|2011|1|31.240|121.499|本帮菜|上海市浦东新区陆家嘴环路1000号|021-50801005",
			"6|天河早茶|301|1|23.135|113.327|广式早茶|广州市天河区天河路208号|020-38801006",
			"7|南山影城|401|3|22.533|113.930|IMAX影院|深圳市南山区海德三道126号|0755-86001007" };
	/** Goods: id, name, seller, current price, original price, number sold, brief; a higher id is newer. */
	private static final String[] GOODS = { "1|烤鸭套餐|1|98|128|326|整只烤鸭配荷叶饼", "2|炸酱面|1|18|25|512|老北京手工面",
			"3|火锅双人餐|2|158|198|208|锅底任选两人份", "4|麻辣小龙虾|2|88|120|145|一斤装现做", "5|日料午餐|3|68|99|97|工作日午市套餐",
			"6|和牛寿司|3|128|168|64|八贯和牛握寿司", "7|商务大床房|4|299|399|38|含双早", "8|本帮菜套餐|5|108|138|71|红烧肉配腌笃鲜",
			"9|早茶双人套餐|6|78|100|156|虾饺烧卖凤爪", "10|IMAX电影票|7|45|80|420|全场通用" };
	/** Comments on goods: id, goods, user, date, text, rating (1 to 5), the seller's reply (may be empty). */
	private static final String[] COMMENTS = { "1|1|小王|2024-05-02 12:30|鸭皮酥脆，分量足。|5|感谢光临，欢迎再来！",
			"2|1|阿丽|2024-05-06 18:10|味道不错，排队有点久。|4|", "3|2|老张|2024-05-08 11:45|面条筋道。|4|",
			"4|3|小陈|2024-05-10 19:20|服务很好。|5|谢谢您的支持！", "5|9|阿梅|2024-05-12 09:05|虾饺很鲜。|5|" };

	private final StubServer server;

	ShopApi(StubServer server)
	{
		this.server = server;
	}

	void register()
	{
		server.register("index.php", "init", r -> Store.map("response_code", 1, "program_title", "牛吧商城", "has_region", "1",
				"only_one_delivery", "1", "about_info", "牛吧：购物、抽奖、签到和拨号。", "citylist", cities()));
		server.register("index.php", "down_region_conf",
				r -> Store.map("response_code", 1, "file_exists", "1", "file_url", "http://www.api.example" + REGION_FILE_PATH));
		server.registerPage(REGION_FILE_PATH, "application/zip", ShopApi::regionFile);
		server.registerPage("/category/index.php", "text/html; charset=utf-8", ShopApi::categoryPage);
		server.register("msgapi.php", "getCategory", r -> {
			Map<String, Object> answer = Store.ok();
			List<Object> list = new ArrayList<Object>();
			for (String category : CATEGORIES)
			{
				String[] c = category.split("\\|");
				list.add(Store.map("id", c[0], "name", c[1], "img", "http://www.app-server.example/images/category_" + c[0] + ".png"));
			}
			answer.put("list", list);
			return answer;
		});
		server.register("index.php", "goodslist", r -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : goods(r.get("catalog_id"), r.get("city_id"), r.get("quan_id"), r.get("order_type")))
			{
				items.add(shopItem(find(GOODS, (String) row.get("id"))));
			}
			Map<String, Object> answer = page(items, r, "item");
			answer.put("response_code", 1);
			answer.put("quan_list", quanList(r.get("city_id")));
			return answer;
		});
		server.register("msgapi_v2.0.php", "getMsglist", r -> {
			Map<String, Object> answer = page(goods(r.get("msgcat_id"), r.get("city_id"), r.get("quan_id"), r.get("sort")), r, "list");
			answer.putAll(Store.ok());
			return answer;
		});
		server.register("msgapi_v2.0.php", "getMsgDetail", r -> {
			String[] g = find(GOODS, r.get("id"));
			if (g == null)
			{
				return Store.err("1", "该商品不存在");
			}
			Map<String, Object> info = goodsRow(g);
			info.put("brief", g[6]);
			info.put("supplier_id", g[2]);
			Map<String, Object> answer = Store.ok();
			answer.put("info", info);
			answer.put("seller", sellerInfo(find(SELLERS, g[2])));
			answer.put("msg", comments(g[0], ""));
			return answer;
		});
		server.register("msgapi_v2.0.php", "sellerDetail", r -> {
			String[] s = find(SELLERS, r.get("id"));
			if (s == null)
			{
				return Store.err("1", "该商家不存在");
			}
			List<Object> list = new ArrayList<Object>();
			for (String goods : GOODS)
			{
				String[] g = goods.split("\\|");
				if (g[2].equals(s[0]))
				{
					list.add(goodsRow(g));
				}
			}
			Map<String, Object> answer = Store.ok();
			answer.put("info", sellerInfo(s));
			answer.put("list", list);
			answer.put("msg", comments("", s[0]));
			return answer;
		});
		server.register("index.php", "merchantlist", r -> {
			Map<String, Object> answer = page(sellers(r.get("cate_id"), r.get("city_id"), r.get("quan_id"), r.get("m_latitude"),
					r.get("m_longitude")), r, "item");
			answer.put("response_code", 1);
			answer.put("quan_list", quanList(r.get("city_id")));
			return answer;
		});
		server.register("msgapi_v2.0.php", "getSellerlist", r -> {
			if (!SignApi.md5(r.get("act") + r.get("msgcat_id") + r.get("quan_id") + r.get("key") + r.get("sort") + r.get("m_latitude")
					+ r.get("m_longitude") + r.get("page") + r.get("city_id")).equals(r.get("md5")))
			{
				return Store.err("1", "签名错误");
			}
			Map<String, Object> answer = page(sellers(r.get("msgcat_id"), r.get("city_id"), r.get("quan_id"), r.get("m_latitude"),
					r.get("m_longitude")), r, "list");
			answer.putAll(Store.ok());
			return answer;
		});
	}

	private static String[] region(String id)
	{
		for (String region : REGIONS)
		{
			String[] r = region.split("\\|");
			if (r[0].equals(id))
			{
				return r;
			}
		}
		return null;
	}

	/** The city that a region lies in. */
	private static String cityOf(String regionId)
	{
		String[] region = region(regionId);
		return region == null || region[1].equals("0") ? regionId : cityOf(region[1]);
	}

	/** No district ("" or "0") takes every region; else the district itself or an area in it. */
	private static boolean inQuan(String regionId, String quanId)
	{
		return quanId.isEmpty() || quanId.equals("0") || regionId.equals(quanId) || region(regionId)[1].equals(quanId);
	}

	private static List<Object> cities()
	{
		List<Object> list = new ArrayList<Object>();
		for (String region : REGIONS)
		{
			String[] r = region.split("\\|");
			if (r[1].equals("0"))
			{
				list.add(Store.map("id", r[0], "name", r[2], "py", r[3]));
			}
		}
		return list;
	}

	/**
	 * A city's districts, first "全城" (all of it); each holds its areas, first "全部" (all of the
	 * district). No city, no districts.
	 */
	private static List<Object> quanList(String cityId)
	{
		List<Object> list = new ArrayList<Object>();
		if (cityId.isEmpty())
		{
			return list;
		}
		Map<String, Object> all = Store.map("id", "0", "city_id", cityId, "name", "全城");
		all.put("quan_sub", List.of(Store.map("id", "0", "city_id", cityId, "name", "全城")));
		list.add(all);
		for (String region : REGIONS)
		{
			String[] d = region.split("\\|");
			if (d[1].equals(cityId))
			{
				List<Object> subs = new ArrayList<Object>();
				subs.add(Store.map("id", d[0], "city_id", cityId, "name", "全部" + d[2]));
				for (String inner : REGIONS)
				{
					String[] a = inner.split("\\|");
					if (a[1].equals(d[0]))
					{
						subs.add(Store.map("id", a[0], "city_id", cityId, "name", a[2]));
					}
				}
				list.add(Store.map("id", d[0], "city_id", cityId, "name", d[2], "quan_sub", subs));
			}
		}
		return list;
	}

	/** The seeded row (of SELLERS or GOODS) with the id, or null. */
	private static String[] find(String[] table, String id)
	{
		for (String row : table)
		{
			String[] r = row.split("\\|");
			if (r[0].equals(id))
			{
				return r;
			}
		}
		return null;
	}

	/** A seller's region, category and city must match the filters that are given. */
	private static boolean matches(String[] seller, String categoryId, String cityId, String quanId)
	{
		return (categoryId.isEmpty() || seller[3].equals(categoryId)) && (cityId.isEmpty() || cityOf(seller[2]).equals(cityId))
				&& inQuan(seller[2], quanId);
	}

	/** The goods of the matching sellers: newest first, or by price ("price_asc", "price_desc"). */
	static List<Map<String, Object>> goods(String categoryId, String cityId, String quanId, String sort)
	{
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String goods : GOODS)
		{
			String[] g = goods.split("\\|");
			if (matches(find(SELLERS, g[2]), categoryId, cityId, quanId))
			{
				list.add(goodsRow(g));
			}
		}
		Comparator<Map<String, Object>> byPrice = Comparator.comparing(g -> (Integer) g.get("current_price"));
		Comparator<Map<String, Object>> newest = Comparator.comparing(g -> -Integer.parseInt((String) g.get("id")));
		list.sort(sort.equals("price_asc") ? byPrice : sort.equals("price_desc") ? byPrice.reversed() : newest);
		return list;
	}

	/** A goods as the goods lists give it, the seller's name its sub_name. */
	private static Map<String, Object> goodsRow(String[] g)
	{
		int price = Integer.parseInt(g[3]);
		int origin = Integer.parseInt(g[4]);
		return Store.map("id", g[0], "name", g[1], "sub_name", find(SELLERS, g[2])[1], "img", "http://www.shop.example/images/goods_"
				+ g[0] + ".png", "current_price", price, "origin_price", origin, "discount",
				String.format(Locale.ROOT, "%.1f", price * 10.0 / origin));
	}

	/**
	 * A goods as goodslist gives it: the seller's and its name as title, its own as sub_name,
	 * formatted prices, the number sold, and the sum (comment) and number of its comments' ratings.
	 */
	private static Map<String, Object> shopItem(String[] g)
	{
		int ratings = 0;
		int count = 0;
		for (String comment : COMMENTS)
		{
			String[] c = comment.split("\\|");
			if (c[1].equals(g[0]))
			{
				ratings += Integer.parseInt(c[5]);
				count++;
			}
		}
		return Store.map("goods_id", g[0], "title", find(SELLERS, g[2])[1] + " " + g[1], "sub_name", g[1], "goods_brief", g[6],
				"image", "http://www.shop.example/images/goods_" + g[0] + ".png", "cur_price_format", "￥" + g[3], "ori_price_format",
				"￥" + g[4], "buy_count", g[5], "comment", String.valueOf(ratings), "comment_count", String.valueOf(count));
	}

	/** A seller as the detail acts give it (xpoint is the latitude). */
	private static Map<String, Object> sellerInfo(String[] s)
	{
		return Store.map("id", s[0], "supplier_id", s[0], "name", s[1], "preview", "http://api.example/images/seller_" + s[0] + ".png",
				"xpoint", s[4], "ypoint", s[5], "brief", s[6], "mobile_brief", s[6], "address", s[7], "tel", s[8]);
	}

	/** The comments on the goods with the id, or on every goods of the seller with the id. */
	private static List<Object> comments(String goodsId, String sellerId)
	{
		List<Object> list = new ArrayList<Object>();
		for (String comment : COMMENTS)
		{
			String[] c = comment.split("\\|", -1);
			String[] seller = find(SELLERS, find(GOODS, c[1])[2]);
			if (c[1].equals(goodsId) || seller[0].equals(sellerId))
			{
				list.add(Store.map("id", c[0], "msgpro_id", c[1], "supplier_id", seller[0], "supplier", seller[1], "user", c[2],
						"createTime", c[3], "title", c[4], "reply", c[6], "is_effect", "1"));
			}
		}
		return list;
	}

	/** The matching sellers, nearest first, with their distance in metres from the given point. */
	static List<Map<String, Object>> sellers(String categoryId, String cityId, String quanId, String latitude, String longitude)
	{
		double lat = parse(latitude);
		double lng = parse(longitude);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String seller : SELLERS)
		{
			String[] s = seller.split("\\|");
			if (matches(s, categoryId, cityId, quanId))
			{
				list.add(Store.map("id", s[0], "name", s[1], "preview", "http://api.example/images/seller_" + s[0] + ".png", "mobile_brief",
						s[6], "distance", distance(lat, lng, Double.parseDouble(s[4]), Double.parseDouble(s[5]))));
			}
		}
		list.sort(Comparator.comparing(s -> (Integer) s.get("distance")));
		return list;
	}

	private static double parse(String number)
	{
		try
		{
			return Double.parseDouble(number);
		} catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** Metres between two points on the earth's surface (haversine). */
	static int distance(double lat1, double lng1, double lat2, double lng2)
	{
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}

	/** The request's page (from 1) of the rows under the given key, with page and page_total. */
	private static Map<String, Object> page(List<Map<String, Object>> rows, StubServer.Request r, String key)
	{
		int page = Math.max(1, (int) parse(r.get("page")));
		int pageTotal = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		return Store.map("page", page, "page_total", pageTotal, key, rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
	}

	/** The region file: a zip holding region_conf.txt, one SQL insert of a region a line. */
	private static byte[] regionFile()
	{
		StringBuilder sql = new StringBuilder();
		for (String region : REGIONS)
		{
			String[] r = region.split("\\|");
			int level = r[1].equals("0") ? 1 : region(r[1])[1].equals("0") ? 2 : 3;
			sql.append(String.format("INSERT INTO region_conf (id, pid, name, region_level) VALUES (%s, %s, '%s', %d);\n", r[0], r[1],
					r[2], level));
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("region_conf.txt"));
			zip.write(sql.toString().getBytes(StandardCharsets.UTF_8));
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/** The category web page: a search link and one link a category, through the app's bridge "demo". */
	private static byte[] categoryPage()
	{
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>分类</title></head><body>"
				+ "<p><a href=\"javascript:window.demo.searchMethod()\">搜索</a></p><ul>");
		for (String category : CATEGORIES)
		{
			String[] c = category.split("\\|");
			html.append("<li><a href=\"javascript:window.demo.adrdMethod('").append(c[0]).append("')\">").append(c[1]).append("</a></li>");
		}
		return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}
}

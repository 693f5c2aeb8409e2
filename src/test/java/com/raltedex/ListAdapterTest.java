/*
 * Checks list adapters and answer models against JSON shaped like the server's. Each test parses
 * rows with fastjson through rows, builds an adapter around the activity made in setUp, and binds
 * position 0 with no view to reuse. It then reads the bound texts by view id. A tap runs the
 * view's click listener, and the intent it started is taken from that activity's shadow and
 * matched against the target class and extras. Because every adapter starts screens through the
 * one shared activity, the started-intent queue is read in the order of the taps.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.adapter.*;
import com.raltedex.model.*;
import com.raltedex.model.act.*;
import com.raltedex.my_raffle.MyRaffleAdapter;
import com.raltedex.my_raffle.MyRaffleDetailsActivity;
import com.raltedex.utils.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import com.elmerio.niuba.R;

/**
 * The list adapters that no screen of the app uses: each binds a row from its model, parsed
 * from the server's JSON as the app parses it, and a tap opens its target with the adapter's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest
{
	/**
	 * The context every adapter is built with; tap reads started intents from its shadow, so an
	 * adapter built with another context would start screens this class never sees.
	 */
	private Activity activity;

	@Before
	public void setUp()
	{
		// Rebuilt before each test, so intents left unread by one test cannot answer a tap in the
		// next.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Parses a JSON array into model rows the way fastjson does for the app. Keys are unquoted and
	 * strings use single quotes, which fastjson accepts. It is package-visible and static so
	 * RaffleTest can build its rows the same way.
	 */
	static <T> List<T> rows(String json, Class<T> type)
	{
		return com.alibaba.fastjson.JSON.parseArray(json, type);
	}

	/**
	 * Casts the found view to TextView, so an id missing from the row fails with an exception
	 * rather than an assertion.
	 */
	static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * performClick runs the listener at once, and getNextStartedActivity pops the oldest unread
	 * started intent. It returns null when the tap started nothing, which several tests assert.
	 */
	private Intent tap(View view)
	{
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The extras come as key/value pairs, so their count must be even. Each value is compared
	 * through String.valueOf, so an int 0 and a string "0" both match "0", and an absent extra
	 * compares as "null". A null intent fails with an exception here, not with an assertion
	 * message.
	 */
	private static void assertOpens(Class<?> target, Intent intent, String... extras)
	{
		assertEquals(target.getName(), intent.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2)
		{
			assertEquals(extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
		}
	}

	/**
	 * Binds position 0 with no view to reuse and no parent, so the adapter must inflate a fresh
	 * row.
	 */
	private static View row(BaseAdapter adapter)
	{
		return adapter.getView(0, null, null);
	}

	/**
	 * One goods row with every field filled. The next test binds it through two adapters, so both
	 * must read the same fields.
	 */
	private static final String GOODS = "[{goods_id:'7',title:'枸杞',sub_name:'宁夏枸杞',goods_brief:'特级',image:'http://x/7.png',"
			+ "cur_price_format:'￥25',ori_price_format:'￥40',buy_count:'9',comment:'13',comment_count:'3'}]";

	@Test
	public void healthyAndSpecialtyRowsOpenGoods()
	{
		List<ECshoplistActItemModel> goods = rows(GOODS, ECshoplistActItemModel.class);
		// Both adapters get the same list and face identical assertions, which shows they bind the
		// same view ids and open the same target.
		for (BaseAdapter adapter : new BaseAdapter[] { new HealthyListAdapter(goods, activity), new SpecialChinaAdapter(goods, activity) })
		{
			View row = row(adapter);
			assertEquals("枸杞", text(row, R.id.item_home_recommend_goods_tv_name));
			assertEquals("特级", text(row, R.id.item_home_recommend_goods_tv_brief));
			assertEquals("￥25", text(row, R.id.item_home_recommend_goods_tv_current_price));
			// The goods type extra is 0 for both adapters, whatever the row holds.
			assertOpens(TuanDetailActivity.class, tap(row), "extra_goods_id", "7", "extra_goods_type", "0");
		}
	}

	@Test
	public void healthyIndexCellOpensSpecialties()
	{
		// One category row. Its id and name feed the cell and the extras of the screen it opens.
		View cell = row(new HealthyIndexAdapter(rows("[{id:'3',name:'养生',cate_img:'http://x/3.png'}]", Bcate_listBcate_typeModel.class),
				activity));
		assertEquals("养生", text(cell, R.id.item_home_text));
		// catalog_id stays "108" whatever the row holds; cata_type_id comes from the row's id 3
		// and title from its name.
		assertOpens(SpecialtyChinaActivity.class, tap(cell), "catalog_id", "108", "cata_type_id", "3", "title", "养生");
	}

	@Test
	public void guessYouLikeRowMarksDiscountAndOpensProduct()
	{
		View row = row(new HomeGuessYouLikeAdapter(rows("[{id:'5',name:'烤鸭',img:'',current_price:98,origin_price:128,discount:'7.7'}]",
				GuessLikeListModel.class), activity));
		TextView name = row.findViewById(R.id.item_home_guess_tv_desc);
		// The discount is put before the name with "折/", so the text reads "7.7折/烤鸭".
		assertEquals("7.7折/烤鸭", name.getText().toString());
		Spanned spanned = (Spanned) name.getText();
		// The colour span found at the first character ends at the length of "7.7折/", which is 5.
		// Only the discount prefix is coloured, not the name.
		assertEquals("7.7折/".length(), spanned.getSpanEnd(spanned.getSpans(0, 1, ForegroundColorSpan.class)[0]));
		// The numeric current_price 98 is shown as "￥98", with no decimals.
		assertEquals("￥98", text(row, R.id.item_home_guess_tv_current_price));
		assertOpens(ProductDetailActivity.class, tap(row), "extra_product_id", "5", "extra_detail_title", "产品详情");
	}

	@Test
	public void offeredMerchantRowOpensMerchant()
	{
		View row = row(new HomeGuessYouLikeAdapter01(rows("[{id:'2',name:'海底捞',address:'五道口',distance:'1530',avg_point:4.5}]",
				GuessLikeListModel01.class), activity));
		// A row with no comment count shows "0 评价" in the view whose id names distance. The
		// distance of 1530 metres appears in item_tv_distance as "1.5公里", with one decimal.
		assertEquals("0 评价", text(row, R.id.item_lv_merchant_list_tv_merchant_distance));
		assertEquals("1.5公里", text(row, R.id.item_tv_distance));
		// The numeric avg_point reaches the rating bar unchanged, so a delta of 0 is enough.
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.item_lv_merchant_list_rb_rating_star)).getRating(), 0);
		assertOpens(MerchantDetailActivity01.class, tap(row), "extra_merchant_id", "2", "extra_detail_title", "商家详情");
	}

	@Test
	public void indexPageShowsItsCategoriesAndOpensOne()
	{
		StringBuilder json = new StringBuilder("[");
		// Twelve categories with ids 0 to 11 and names 类0 to 类11.
		for (int i = 0; i < 12; i++)
		{
			json.append("{id:'").append(i).append("',name:'类").append(i).append("'},");
		}
		// The last argument selects page 1 of the categories.
		HomeNewIndexAdapter page = new HomeNewIndexAdapter(activity, rows(json + "]", SaleInforListModel.class), 1);
		// Twelve rows at ten per page leave 2 cells on page 1. Its first cell is row 10, which the
		// next lines check.
		assertEquals(2, page.getCount());
		View cell = row(page);
		assertEquals("类10", text(cell, R.id.item_home_text));
		assertOpens(HomeSaleInforListActivity.class, tap(cell), "extra_title", "类10", "extra_cat_id", "10");
	}

	@Test
	public void newRecommendedDealRowOpensGoods()
	{
		View row = row(new HomeNewRecommendGoodsAdapter(rows("[{id:'4',sub_name:'火锅',current_price_format:'￥158'}]",
				IndexActDeal_listModel.class), activity));
		// A deal with no comment fields shows a count of "(0人)" and a rate of "100%好评".
		assertEquals("(0人)", text(row, R.id.item_home_recommend_goods_tv_comment_count));
		assertEquals("100%好评", text(row, R.id.item_home_recommend_goods_tv_comment_rate));
		assertOpens(TuanDetailActivity.class, tap(row), "extra_goods_id", "4", "extra_goods_type", "0");
	}

	@Test
	public void recommendedShopItemHidesPricesAndOpensWithTitle()
	{
		// The first row is an ordinary deal; the second has is_shop '1' and no prices.
		List<IndexActDeal_listModel> deals = rows("[{id:'1',current_price:'25',origin_price:'30'},{id:'2',is_shop:'1',brief:'店铺'}]",
				IndexActDeal_listModel.class);
		HomeRecommendGoodsAdapter adapter = new HomeRecommendGoodsAdapter(deals, activity);
		View deal = row(adapter);
		// The deal's price is shown with the coin suffix, "25币", not with a currency sign.
		assertEquals("25币", text(deal, R.id.item_home_recommend_goods_tv_current_price));
		// Tapping an ordinary deal puts no extra_title on the intent.
		assertNull(tap(deal).getStringExtra("extra_title"));
		View shop = adapter.getView(1, null, null);
		// A shop row hides its current price, and its tap adds the title "产品详情".
		assertEquals(View.GONE, shop.findViewById(R.id.item_home_recommend_goods_tv_current_price).getVisibility());
		assertOpens(TuanDetailActivity.class, tap(shop), "extra_goods_id", "2", "extra_title", "产品详情");
		// The shop's row reused for the deal shows its prices again.
		assertEquals(View.VISIBLE, adapter.getView(0, shop, null).findViewById(R.id.item_home_recommend_goods_tv_current_price).getVisibility());
	}

	@Test
	public void groupBuyRowAndQuickBuyOpenGoods()
	{
		// The model is the nested TuanOnlineMode type, parsed one row at a time like the others.
		View row = row(new HomeRecommendTuanOnlineListAdapter(rows("[{id:'9',sub_name:'早茶',current_price:'78',origin_price:'100'}]",
				TuanOnlineListMode.TuanOnlineMode.class), activity));
		assertEquals("￥78", text(row, R.id.item_home_recommend_goods_tv_current_price));
		// The quick-buy button is tapped before the row, so the queue hands back its intent first.
		// It carries the goods id 9.
		assertOpens(TuanDetailActivity.class, tap(row.findViewById(R.id.btn_quick_buy)), "extra_goods_id", "9");
		assertOpens(TuanDetailActivity.class, tap(row), "extra_goods_id", "9", "extra_goods_type", "0");
	}

	@Test
	public void dealRowsShowCountsStockAndFlags()
	{
		// auto_order '1' and is_taday '0' drive the two flag icons checked below. The same list
		// also feeds the online adapter further down.
		List<TuanGoodsModel> deals = rows("[{name:'双人餐',sub_name:'海底捞',current_price:'158',buy_count:'12',stock:'7',"
				+ "distance_format:'800米',auto_order:'1',is_taday:'0'}]", TuanGoodsModel.class);
		View row = row(new TuanListAdapter(deals, activity));
		assertEquals("￥158", text(row, R.id.item_home_recommend_deals_tv_current_price));
		assertEquals("已售12", text(row, R.id.item_home_recommend_deals_tv_buy_count));
		// auto_order '1' shows the icon whose id names no order needed.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_recommend_deals_iv_do_not_need_order).getVisibility());
		// is_taday '0' hides the new icon.
		assertEquals(View.GONE, row.findViewById(R.id.item_home_recommend_deals_iv_is_new).getVisibility());
		// The same model bound by TuanOnlineListAdapter shows the stock and the formatted distance
		// instead.
		View online = row(new TuanOnlineListAdapter(deals, activity));
		assertEquals("库存7", text(online, R.id.item_home_recommend_deals_tv_inventory));
		assertEquals("800米", text(online, R.id.item_home_recommend_deals_tv_distance));
		// A tap on this adapter's row starts nothing.
		assertNull(tap(online));
	}

	@Test
	public void merchantRowOpensMerchant()
	{
		// avg_point is a string here and still reaches the rating bar as 3.5.
		View row = row(new MerchantNewListAdapter(rows("[{id:'3',name:'日料',avg_point:'3.5',comment_count:'21',distance:'320'}]",
				MerchantlistActItemModel.class), activity));
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.item_lv_merchant_list_rb_rating_star)).getRating(), 0);
		// The view whose id names user score shows comment_count, 21.
		assertEquals("21", text(row, R.id.item_lv_merchant_list_tv_user_score));
		// A distance of 320 metres is shown in metres, "320米". Compare the 1530 shown as
		// kilometres above.
		assertEquals("320米", text(row, R.id.item_lv_merchant_list_tv_merchant_distance));
		assertOpens(MerchantDetailNewActivity.class, tap(row), "extra_merchant_id", "3", "extra_title", "商家");
	}

	@Test
	public void orderRowShowsItsFirstGoods()
	{
		// The order has two goods, and num '2' drives the "共有2件商品" line.
		View row = row(new MyOrderListAdapter(rows("[{sn:'A1',num:'2',status_format:'待付款',orderGoods:[{name:'烤鸭',number:'1'},"
				+ "{name:'面'}]}]", My_order_listActItemModel.class), activity));
		assertEquals("共有2件商品", text(row, R.id.item_lv_my_order_list_tv_goods_number));
		LinearLayout goods = row.findViewById(R.id.item_lv_my_order_list_ll_goods_list);
		// Only the first of the two goods is inflated into the list.
		assertEquals(1, goods.getChildCount());
		assertEquals("烤鸭", text(goods, R.id.item_order_goods_list_tv_goods_title));
		// The first goods' number '1' is shown as "x1".
		assertEquals("x1", text(goods, R.id.item_order_goods_list_tv_number));
	}

	@Test
	public void sharedRepostShowsEmoticonsAndOpensPostsAndAuthor()
	{
		// A repost with an emoticon key in its content, a table mapping that key to an image URL,
		// two small images and the original share it relays.
		View row = row(new ShareContentAdapter(rows("[{share_id:'8',uid:'u1',user_name:'小王',content:'好[笑]',imgs:[{small_img:'a'},"
				+ "{small_img:'b'}],parse_expres:[{key:'[笑]',value:'http://x/smile.png'}],is_relay:'1',"
				+ "relay_share:{share_id:'3',user_name:'小李',content:'原文'}}]", UItemModel.class), activity));
		Spanned content = (Spanned) ((TextView) row.findViewById(R.id.item_share_content_tv_content)).getText();
		// The "[笑]" key in the content is replaced by an ImageSpan whose source is the mapped URL.
		assertEquals("http://x/smile.png", content.getSpans(0, content.length(), ImageSpan.class)[0].getSource());
		// The original share is shown as its user name and content joined by " : ".
		assertEquals("小李 : 原文", text(row, R.id.item_share_content_tv_original_user_name));
		// With two small_img entries, the test expects image 1 shown and image 2 hidden.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_share_content_iv_image_1).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.item_share_content_iv_image_2).getVisibility());
		// The avatar opens the author's page, the original's block opens the original share 3, and
		// the row opens the repost 8. The three taps are read back in that order.
		assertOpens(UserCenterActivity.class, tap(row.findViewById(R.id.item_share_content_iv_user_avatar)), "extra_uid", "u1");
		assertOpens(ShareDetailActivity.class, tap(row.findViewById(R.id.item_share_content_ll_original_fenxiang)), "extra_share_id", "3");
		assertOpens(ShareDetailActivity.class, tap(row), "extra_share_id", "8");
		// a repost whose original is missing: a tap on its block opens nothing
		View lost = row(new ShareContentAdapter(rows("[{share_id:'9',content:'转发',is_relay:'1'}]", UItemModel.class), activity));
		// Without relay_share the original block opens nothing, so tap returns null.
		assertNull(tap(lost.findViewById(R.id.item_share_content_ll_original_fenxiang)));
	}

	@Test
	public void myRaffleRowOpensTheRaffleById()
	{
		// Three raffles: an expired one with the badge state, a running one whose end is 5 seconds
		// past its curtime (105 − 100), and one not started.
		MyRaffleAdapter adapter = new MyRaffleAdapter(rows("[{id:'12',name:'手机',money:'50',raffleState:'3',myState:'2'},"
				+ "{raffleState:'2',myState:'1',begin_time:'0',curtime:'100',end_time:'105'},{raffleState:'1',myState:'0'}]", RaffleIndexModle.class), activity);
		View row = row(adapter);
		// raffleState '3' shows "已过期", and the money is shown with the coin suffix.
		assertEquals("已过期", text(row, R.id.item_raffle_index_small_tv_time));
		assertEquals("50兑币", text(row, R.id.item_raffle_index_small_tv_money));
		// The first row's badge is shown; the rebinding below must hide it.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_raffle_index_small_iv_state1).getVisibility());
		assertOpens(MyRaffleDetailsActivity.class, tap(row), "raffle_id", "12");

		// the row reused for a running raffle, then for one not started, shows neither the badge nor the countdown
		adapter.getView(1, row, null);
		// The same row, rebound for the running raffle, no longer shows the earlier raffle's
		// badge.
		assertEquals(View.GONE, row.findViewById(R.id.item_raffle_index_small_iv_state1).getVisibility());
		adapter.getView(2, row, null);
		// Six seconds outlast the running raffle's 5-second countdown. The countdown must not
		// write into the row now bound to the raffle that has not started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("未开始", text(row, R.id.item_raffle_index_small_tv_time));
	}

	/** The answers that only screens outside the app read: each parses with its nested rows. */
	@Test
	public void answersParse()
	{
		// A home answer with nested offers, categories, slides, areas and merchants, and an empty
		// tuanlist object. The numeric avg_point 4 must come back as 4f.
		IndexActModel01 index = JsonUtil.json2Object("{err:'0',page:1,offer:[{id:'2',avg_point:4}],category:[{id:'1'}],"
				+ "slide:[{burl:'b'}],area:[{}],merchant:[{}],tuanlist:{}}", IndexActModel01.class);
		assertEquals(4f, index.getOffer().get(0).getAvg_point(), 0);
		assertEquals("b", index.getSlide().get(0).getBurl());
		assertEquals(1, index.getArea().size());
		// Each remaining answer is parsed by JsonUtil.json2Object and checked through one nested
		// value.
		assertEquals("5", JsonUtil.json2Object("{list:[{id:'5'}]}", GetLoveMsgActModel.class).getList().get(0).getId());
		GetMsgDetailActModel detail = JsonUtil.json2Object("{info:{id:'1'},seller:{id:'2'},msg:[{reply:'r'}]}", GetMsgDetailActModel.class);
		assertEquals("2", detail.getSeller().getId());
		assertEquals("r", detail.getMsg().get(0).getReply());
		SellerDetailActModel seller = JsonUtil.json2Object("{info:{tel:'1'},list:[{discount:'8'}],msg:[{}]}", SellerDetailActModel.class);
		assertEquals("8", seller.getList().get(0).getDiscount());
		assertEquals("t", JsonUtil.json2Object("{title:'t'}", MerchantDetailCommentModel.class).getTitle());
		RaffleIndexActModle raffles = JsonUtil.json2Object("{awards:{id:'1'},small:[{id:'2'}]}", RaffleIndexActModle.class);
		assertEquals("2", raffles.getSmall().get(0).getId());
		CategoryListActItemModel categories = JsonUtil.json2Object("{err:'0',errmsg:'ok',list:[{}]}", CategoryListActItemModel.class);
		assertEquals("ok", categories.getErrmsg());
		assertEquals(1, categories.getList().size());
		// page_total is read as an int, 3.
		assertEquals(3, JsonUtil.json2Object("{page_total:3,list:[]}", GetMsgListActModel.class).getPage_total());
	}
}

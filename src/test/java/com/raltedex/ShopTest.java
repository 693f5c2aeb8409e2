/*
 * Drives the shop screens under Robolectric against the stub server: each test logs in through
 * ServerTest, waits for start-up data, then clicks views, pulls lists and picks popup rows,
 * asserting the texts shown and the intents started. A location is faked by granting the
 * permission and setting the GPS provider's last known fix, and CityGeocoder turns its latitude
 * into a fixed city so the city prompts are predictable. Started activities are not launched, so
 * the tests build the next screen from the intent they read.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedex.app.App;
import com.raltedex.common.DbManagerX;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.act.Down_region_confActModel;
import com.raltedex.model.act.MerchantDetailSaleModel;
import com.raltedex.model.act.SaleInforProductListModel;
import com.raltedex.work.AppRuntimeWorker;
import com.raltedex.work.RegionSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.elmerio.niuba.R;

/**
 * The shop's jobs against stubs/server: start-up data, the home and category tabs, a category's
 * listing, the product and merchant details, a category's goods list and changing the city.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends ServerTest
{
	/** The device's geocoder here: north of 35° is Beijing's Haidian, south of it Shanghai's Pudong. */
	@Implements(Geocoder.class)
	public static class CityGeocoder
	{
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
		{
			// Longitude and maxResults are ignored and one address is always returned; for example
			// 31.24 gives 上海市 浦东新区 and 39.984 gives 北京市 海淀区.
			Address address = new Address(Locale.CHINA);
			address.setLocality(latitude > 35 ? "北京市" : "上海市");
			address.setSubLocality(latitude > 35 ? "海淀区" : "浦东新区");
			return Collections.singletonList(address);
		}
	}

	private static void locate(double latitude, double longitude)
	{
		Context app = RuntimeEnvironment.getApplication();
		// The permission is granted and the GPS provider enabled before the fix is set; the fix is
		// stamped with the current time.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	private static MainActivity startMain() throws Exception
	{
		MainActivity main = loggedInMain("13800000000");
		// The login only shows that the main screen was started, so this waits until the start-up
		// data has filled the app's model.
		await(() -> App.getApplication().model != null);
		return main;
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the views with the ids, joined by spaces. */
	private static String texts(View root, int... ids)
	{
		StringBuilder texts = new StringBuilder();
		for (int id : ids)
		{
			// A space goes only between texts, so views reading "a" and "b" give "a b".
			texts.append(texts.length() == 0 ? "" : " ").append(text(root, id));
		}
		return texts.toString();
	}

	private static void pick(AdapterView<?> list, int position)
	{
		// The row view comes from the adapter with no view to reuse, and the position doubles as
		// the id, so the list's item listener fires as a tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View popup()
	{
		// Reads the latest popup of the whole application, so it must be called right after the
		// click that opens the wanted popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static Intent started(android.app.Activity activity, Class<?> target)
	{
		// Takes one intent off the queue per call, so calls must follow the order the activities
		// were started in; with none started the intent is null and the test fails.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void startUpDataFillsTheModelAndTheRegionTable() throws Exception
	{
		startMain();
		assertEquals("牛吧商城", App.getApplication().model.getProgram_title());
		assertEquals(1, AppRuntimeWorker.getOnly_one_delivery());
		assertEquals(6, AppRuntimeWorker.getCitylist().size());
		assertEquals("2", AppRuntimeWorker.getCityIdByCityName("上海"));
		// City ids are looked up by exact short name: "上海" gives "2", while "上海市" finds nothing
		// and gives the empty string.
		assertEquals("", AppRuntimeWorker.getCityIdByCityName("上海市"));

		// The region table fills in the background, so this polls until all 18 rows are in.
		await(() -> DbManagerX.getDbUtils().getDatabase().compileStatement("SELECT COUNT(*) FROM region_conf").simpleQueryForLong() == 18);
		Cursor cursor = DbManagerX.getDbUtils().getDatabase().rawQuery("SELECT pid, name, region_level FROM region_conf WHERE id = ?",
				new String[] { "1011" });
		assertTrue(cursor.moveToFirst());
		// Joining the three columns puts all of them in one assertion; row 1011 is a level-3
		// region under 101.
		assertEquals("101 中关村 3", cursor.getInt(0) + " " + cursor.getString(1) + " " + cursor.getInt(2));
		cursor.close();
	}

	private static long regionCount()
	{
		return DbManagerX.getDbUtils().getDatabase().compileStatement("SELECT COUNT(*) FROM region_conf").simpleQueryForLong();
	}

	@Test
	public void aRegionFileThatCannotBeHadOrImportedIsReportedAndKeepsTheRegions() throws Exception
	{
		Down_region_confActModel model = new Down_region_confActModel();
		model.setFile_exists("1");
		model.setFile_url("http://www.api.example/sjmapi/none.zip");
		// Index 0 is set when the download fails, index 1 only when the insert failure arrives on
		// the main thread.
		boolean[] failed = { false, false };
		RegionSaver saver = new RegionSaver();
		saver.setmListener(new RegionSaver.RegionSaverListener()
		{
			public void onDownLoadSuccess()
			{
			}

			public void onDownLoadFail()
			{
				failed[0] = true;
			}

			public void onInsertSuccess()
			{
			}

			public void onInsertFail()
			{
				// Stores whether the callback ran on the main looper, so the later await passes
				// only if it did.
				failed[1] = Looper.myLooper() == Looper.getMainLooper();
			}
		});
		saver.save(model);
		await(() -> failed[0]);

		// An import whose SQL line fails is reported on the main thread, and the regions stay.
		model.setFile_url("http://www.api.example/sjmapi/region_conf.zip");
		saver.save(model);
		// The first good import brings in 18 rows; the trigger then aborts only the insert of row
		// 2011, so the next import fails partway and the unchanged count shows no half-done import
		// is left.
		await(() -> regionCount() == 18);
		DbManagerX.getDbUtils().getDatabase().execSQL(
				"CREATE TRIGGER region_fails BEFORE INSERT ON region_conf WHEN NEW.id = 2011 BEGIN SELECT RAISE(ABORT, 'fails'); END");
		saver.save(model);
		await(() -> failed[1]);
		assertEquals(18, regionCount());
	}

	@Test
	public void homeTabShowsTheTitleTheCityAndTheCategories() throws Exception
	{
		MainActivity main = startMain();
		await(() -> "牛吧商城".equals(text(main.getWindow().getDecorView(), R.id.frag_home_title_bar_tv_app_name)));
		// With no city located yet, the title bar shows "未找到".
		assertEquals("未找到", text(main.getWindow().getDecorView(), R.id.frag_home_title_bar_tv_earn));

		main.findViewById(R.id.frag_home_title_bar_ll_earn).performClick();
		GridView cities = (GridView) popup().findViewById(R.id.act_search_tuan_gv_hot_search);
		assertEquals(6, cities.getAdapter().getCount());
		// The popup offers the 6 start-up cities; picking the first makes Beijing current with
		// city id "1".
		pick(cities, 0);
		assertEquals("北京", text(main.getWindow().getDecorView(), R.id.frag_home_title_bar_tv_earn));
		assertEquals("1", AppRuntimeWorker.getCity_id());

		main.findViewById(R.id.frag_home_title_bar_ll_search).performClick();
		// Both the search and the map buttons send search type 2.
		assertEquals(2, started(main, HomeSearchActivity.class).getIntExtra("extra_search_type", 0));
		main.findViewById(R.id.frag_home_title_bar_ll_location).performClick();
		assertEquals(2, started(main, MapSearchActivity.class).getIntExtra("extra_search_type", 0));

		GridView grid = (GridView) main.findViewById(R.id.frag_home_sale_info_gv_cat);
		await(() -> grid.getAdapter().getCount() == 4);
		// The click goes to the cell view itself, so the grid's own item listener is not involved;
		// cell 1 is category "2", titled 酒店.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent listing = started(main, HomeSaleInforListActivity.class);
		assertEquals("酒店", listing.getStringExtra("extra_title"));
		assertEquals("2", listing.getStringExtra("extra_cat_id"));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void theLocatedCityIsOfferedAndTakenOnConfirm() throws Exception
	{
		// The first start loads the cities; on the next one, in Shanghai, the title bar locates.
		startMain();
		locate(31.24, 121.5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the location lookup begun when the screen started, which raises the city
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("当前定位位置为：上海市\n是否切换到上海市?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming takes the located city, and the title bar shows it without the trailing 市.
		assertEquals("上海", text(main.getWindow().getDecorView(), R.id.frag_home_title_bar_tv_earn));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void aFailedLocationIsTriedAgainFromThePopup() throws Exception
	{
		MainActivity main = startMain();
		main.findViewById(R.id.frag_home_title_bar_ll_earn).performClick();
		// The popup was opened before any fix existed, so the fix is set only now and the
		// current-city row is tapped to locate again.
		locate(31.24, 121.5);
		popup().findViewById(R.id.pop_home_earn_rl_current_earn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海", text(popup(), R.id.pop_home_earn_tv_location));
	}

	/** Opens the listing of the home grid's category at index, as a user in Beijing near Quanjude. */
	private static HomeSaleInforListActivity openListing(int index) throws Exception
	{
		// Beijing is made the city before start-up and the fix is placed in Haidian, so the
		// listing and its distances are Beijing's.
		AppRuntimeWorker.setCity_name("北京");
		locate(39.984, 116.318);
		MainActivity main = startMain();
		GridView grid = (GridView) main.findViewById(R.id.frag_home_sale_info_gv_cat);
		await(() -> grid.getAdapter().getCount() == 4);
		grid.getAdapter().getView(index, null, grid).performClick();
		return Robolectric.buildActivity(HomeSaleInforListActivity.class, started(main, HomeSaleInforListActivity.class)).setup().get();
	}

	private static String names(AdapterView<?> list)
	{
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			Object item = list.getAdapter().getItem(i);
			// Rows are read as products or else as merchants; any other item type would fail the
			// cast.
			names.append(i == 0 ? "" : ",").append(item instanceof SaleInforProductListModel ? ((SaleInforProductListModel) item).getName()
					: ((com.raltedex.model.act.SaleInforMerchantListModel) item).getName());
		}
		return names.toString();
	}

	/** Scrolls the list to its end and pulls it up. */
	private static void pullUp(View ptr, AdapterView<?> list)
	{
		// Selecting the last row puts the list at its end, and idling lets that scroll settle
		// before the touch.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The drag goes from y 300 up to y 100, which the pull-to-refresh view takes as a pull up
		// at the end of the list.
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void productsArePagedSortedAndFilteredByDistrict() throws Exception
	{
		HomeSaleInforListActivity listing = openListing(0);
		assertEquals("美食", text(listing.getWindow().getDecorView(), R.id.tv_title_top));
		View products = listing.findViewById(R.id.frag_sale_infor_list_fl_product);
		View ptr = products.findViewById(R.id.frag_sale_infor_list_ptrgv_content);
		GridView grid = ((PullToRefreshGridView) ptr).getRefreshableView();
		// The first page has 4 products, the next pull adds 2 to make 6, and a third pull finds no
		// more and shows the end toast.
		await(() -> grid.getAdapter().getCount() == 4);
		assertEquals(2, grid.getNumColumns());
		assertEquals("和牛寿司,日料午餐,麻辣小龙虾,火锅双人餐", names(grid));
		pullUp(ptr, grid);
		await(() -> grid.getAdapter().getCount() == 6);
		pullUp(ptr, grid);
		awaitToast("只有这么多啦！亲！");

		products.findViewById(R.id.frag_sale_infor_list_cv_right).performClick();
		// Sort option 1 is 价格最低; the tab then takes that title and the grid reloads in the new
		// order.
		pick((ListView) popup().findViewById(R.id.pop_category_single_lv_lv), 1);
		assertEquals("价格最低", text(products.findViewById(R.id.frag_sale_infor_list_cv_right), R.id.view_category_tab_tv_title));
		await(() -> names(grid).equals("炸酱面,日料午餐,麻辣小龙虾,烤鸭套餐"));
		// The districts come with goodslist, whose answer may come after getMsglist's.
		await(() -> "全城".equals(text(products.findViewById(R.id.frag_sale_infor_list_cv_left), R.id.view_category_tab_tv_title)));
		products.findViewById(R.id.frag_sale_infor_list_cv_left).performClick();
		// District option 1 narrows the products to the four that remain.
		pick((ListView) popup().findViewById(R.id.pop_category_single_lv_lv), 1);
		await(() -> names(grid).equals("炸酱面,麻辣小龙虾,烤鸭套餐,火锅双人餐"));

		grid.getAdapter().getView(0, null, grid).performClick();
		Intent detail = started(listing, ProductDetailActivity.class);
		// After the filters, the first cell is product 2.
		assertEquals("2", detail.getStringExtra("extra_product_id"));
		assertEquals("产品详情", detail.getStringExtra("extra_detail_title"));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void merchantsShowTheirDistanceAndAreFilteredByArea() throws Exception
	{
		HomeSaleInforListActivity listing = openListing(0);
		// The right tab swaps in the merchant list; idling lets the swap and its request start.
		listing.findViewById(R.id.frag_sale_infor_list_cv_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View merchants = listing.findViewById(R.id.frag_sale_infor_list_fl_merchant);
		ListView list = ((PullToRefreshListView) merchants.findViewById(R.id.frag_sale_infor_list_ptrlv_content)).getRefreshableView();
		await(() -> list.getAdapter().getCount() == 3 && "全城".equals(text(merchants, R.id.view_category_tab_tv_title)));
		assertEquals("全聚德,海底捞,三里屯日料", names(list));
		View row = list.getAdapter().getView(0, null, list);
		// Both distances come from the Haidian fix: the first row shows its metres and the second
		// shows ">500米".
		assertEquals("203米", text(row, R.id.item_lv_merchant_list_tv_merchant_distance));
		assertEquals(">500米", text(list.getAdapter().getView(1, null, list), R.id.item_lv_merchant_list_tv_merchant_distance));

		merchants.findViewById(R.id.frag_sale_infor_list_cv_left).performClick();
		// The area popup has two levels: picking district 1 on the left fills the right list with
		// 3 areas, and the last area leaves a single merchant and names the tab 五道口.
		pick((ListView) popup().findViewById(R.id.pop_category_two_lv_lv_left), 1);
		ListView areas = (ListView) popup().findViewById(R.id.pop_category_two_lv_lv_right);
		assertEquals(3, areas.getAdapter().getCount());
		pick(areas, 2);
		await(() -> names(list).equals("海底捞"));
		assertEquals("五道口", text(merchants, R.id.view_category_tab_tv_title));

		// The remaining merchant is id 2.
		list.getAdapter().getView(0, null, list).performClick();
		Intent detail = started(listing, MerchantDetailActivity01.class);
		assertEquals("2", detail.getStringExtra("extra_merchant_id"));
		assertEquals("商家详情", detail.getStringExtra("extra_detail_title"));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void aProductShowsItsPricesSellerAndCommentsAndOpensTheSeller() throws Exception
	{
		HomeSaleInforListActivity listing = openListing(0);
		GridView grid = ((PullToRefreshGridView) listing.findViewById(R.id.frag_sale_infor_list_ptrgv_content)).getRefreshableView();
		await(() -> grid.getAdapter().getCount() == 4);
		grid.getAdapter().getView(3, null, grid).performClick();
		ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, started(listing, ProductDetailActivity.class))
				.setup().get();
		ListView comments = (ListView) product.findViewById(R.id.act_product_detail_lv_comment);
		await(() -> comments.getAdapter().getCount() == 1);
		View root = product.getWindow().getDecorView();
		// Six fields are joined so one assertion covers the title, names, both prices and the
		// brief.
		assertEquals("产品详情 火锅双人餐 海底捞 ￥158.0 ￥198.0 锅底任选两人份", texts(root, R.id.tv_title_top, R.id.act_product_detail_tv_name,
				R.id.act_product_detail_tv_sub_name, R.id.act_product_detail_tv_current_price, R.id.act_product_detail_tv_origin_price,
				R.id.act_product_detail_tv_brief));
		TextView origin = (TextView) root.findViewById(R.id.act_product_detail_tv_origin_price);
		// The original price is drawn struck through.
		assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("海底捞 北京市海淀区成府路28号 010-62501002", texts(root, R.id.act_product_detail_tv_seller_name,
				R.id.act_product_detail_tv_seller_address, R.id.act_product_detail_tv_seller_tel));
		// The single comment row carries the seller's reply as well.
		assertEquals("小陈 2024-05-10 19:20 服务很好。 海底捞 谢谢您的支持！", texts(comments.getAdapter().getView(0, null, comments),
				R.id.item_product_detail_tv_user_name, R.id.item_product_detail_tv_date, R.id.item_product_detail_tv_comment,
				R.id.item_product_detail_tv_reply_seller, R.id.item_product_detail_tv_reply_content));

		// Tapping the seller block opens that merchant, id 2.
		root.findViewById(R.id.act_product_detail_ll_seller).performClick();
		assertEquals("2", started(product, MerchantDetailActivity01.class).getStringExtra("extra_merchant_id"));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void aMerchantShowsItsGoodsAndCommentsAndAGoodsOpensItsProduct() throws Exception
	{
		HomeSaleInforListActivity listing = openListing(0);
		listing.findViewById(R.id.frag_sale_infor_list_cv_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((PullToRefreshListView) listing.findViewById(R.id.frag_sale_infor_list_ptrlv_content)).getRefreshableView();
		await(() -> list.getAdapter().getCount() == 3);
		list.getAdapter().getView(0, null, list).performClick();
		MerchantDetailActivity01 merchant = Robolectric.buildActivity(MerchantDetailActivity01.class,
				started(listing, MerchantDetailActivity01.class)).setup().get();
		ListView goods = (ListView) merchant.findViewById(R.id.act_merchant_detail_lv_sale);
		await(() -> goods.getAdapter().getCount() == 2);
		View root = merchant.getWindow().getDecorView();
		assertEquals("商家详情 全聚德 北京市海淀区中关村大街1号 010-62501001 百年烤鸭老店", texts(root, R.id.tv_title_top,
				R.id.act_merchant_detail_tv_name, R.id.act_merchant_detail_tv_address, R.id.act_merchant_detail_tv_tel,
				R.id.act_merchant_detail_tv_brief));
		ListView comments = (ListView) merchant.findViewById(R.id.act_merchant_detail_lv_comment);
		assertEquals(3, comments.getAdapter().getCount());
		View comment = comments.getAdapter().getView(2, null, comments);
		assertEquals("老张 面条筋道。", texts(comment, R.id.item_product_detail_tv_user_name, R.id.item_product_detail_tv_comment));
		// The third comment has no reply, so its reply block is gone.
		assertEquals(View.GONE, comment.findViewById(R.id.item_product_detail_ll_reply).getVisibility());

		View row = goods.getAdapter().getView(1, null, goods);
		assertEquals("炸酱面 ￥18 ￥25 7.2折", texts(row, R.id.item_merchant_detail_sale_tv_name, R.id.item_merchant_detail_sale_tv_current_price,
				R.id.item_merchant_detail_sale_tv_origin_price, R.id.item_merchant_detail_sale_tv_discount));
		row.performClick();
		Intent product = started(merchant, ProductDetailActivity.class);
		assertEquals("2", product.getStringExtra("extra_product_id"));
		// The product intent carries only the clear-top flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, product.getFlags());

		// The row reused for a goods with no discount shows none.
		((MerchantDetailSaleModel) goods.getAdapter().getItem(0)).setDiscount("");
		// Passing the earlier row as the view to reuse checks that the old discount text is
		// cleared, not left behind.
		assertEquals("", text(goods.getAdapter().getView(0, row, goods), R.id.item_merchant_detail_sale_tv_discount));
	}

	@Test
	public void aCategoryWithNothingInTheCityShowsTheEmptyView() throws Exception
	{
		// Category 2 has nothing in Beijing.
		HomeSaleInforListActivity listing = openListing(2);
		View products = listing.findViewById(R.id.frag_sale_infor_list_fl_product);
		View empty = products.findViewById(R.id.frag_sale_infor_list_ll_empty);
		await(() -> empty.getVisibility() == View.VISIBLE);
	}
	@Test
	public void categoryTabLoadsItsPageWhoseBridgeOpensTheListOrTheSearch() throws Exception
	{
		MainActivity main = startMain();
		main.findViewById(R.id.act_main01_tab_category).performClick();
		WebView web = (WebView) main.findViewById(R.id.frag_category_wv_category);
		assertEquals("http://mall.example/category/index.php", shadowOf(web).getLastLoadedUrl());
		// The page is fetched from the stub server directly to show that its links call the same
		// bridge methods the test calls next.
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(page.contains("window.demo.adrdMethod('1')\">美食") && page.contains("window.demo.searchMethod()"));

		// The bridge is reached by reflection, with access forced, and called as the page's script
		// would; idling runs what the call posted to the main looper.
		Object bridge = shadowOf(web).getJavascriptInterface("demo");
		Method adrdMethod = bridge.getClass().getMethod("adrdMethod", String.class);
		adrdMethod.setAccessible(true);
		adrdMethod.invoke(bridge, "1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", started(main, ECshopListActivity.class).getStringExtra("extra_cate_id"));
		Method searchMethod = bridge.getClass().getMethod("searchMethod");
		searchMethod.setAccessible(true);
		searchMethod.invoke(bridge);
		shadowOf(Looper.getMainLooper()).idle();
		// A search opened from the category page sends type 3, not the home screen's 2.
		assertEquals(3, started(main, HomeSearchActivity.class).getIntExtra("extra_search_type", 0));

		// A link to another site opens in the browser, out of reach of the bridge.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The link is handled outside the view: the loaded URL stays the category page and the
		// started intent carries the link as its data.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html"));
		assertEquals("http://mall.example/category/index.php", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://elsewhere.example/page.html", shadowOf(main).getNextStartedActivity().getDataString());
	}

	/** Opens the goods list of the category with the id from the 分类 tab's page, as its link does. */
	private static ECshopListActivity openCategory(MainActivity main, String id) throws Exception
	{
		main.findViewById(R.id.act_main01_tab_category).performClick();
		// Calls the bridge as the category link on the page does, then builds the goods list from
		// the intent that was started.
		Object bridge = shadowOf((WebView) main.findViewById(R.id.frag_category_wv_category)).getJavascriptInterface("demo");
		Method adrdMethod = bridge.getClass().getMethod("adrdMethod", String.class);
		adrdMethod.setAccessible(true);
		adrdMethod.invoke(bridge, id);
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(ECshopListActivity.class, started(main, ECshopListActivity.class)).setup().get();
	}

	@Test
	public void aCategoryListsItsGoodsPageByPageAndAGoodsOpensItsDetail() throws Exception
	{
		MainActivity main = startMain();
		ECshopListActivity category = openCategory(main, "1");
		PullToRefreshListView ptr = (PullToRefreshListView) category.findViewById(R.id.act_ecshop_list_ptrlv_content);
		ListView list = ptr.getRefreshableView();
		// Waiting until the refresh has ended as well as for the count keeps the next pull from
		// landing while the view is still refreshing.
		await(() -> list.getAdapter().getCount() == 4 && !ptr.isRefreshing());
		pullUp(ptr, list);
		await(() -> list.getAdapter().getCount() == 8 && !ptr.isRefreshing());
		pullUp(ptr, list);
		awaitToast("只有这么多啦！亲！");
		// With goods shown, the empty view stays hidden.
		assertEquals(View.GONE, category.findViewById(R.id.frag_sale_infor_list_ll_empty).getVisibility());
		View row = list.getAdapter().getView(7, null, list);
		assertEquals("烤鸭套餐 ￥98 ￥128 90%好评 (2)", texts(row, R.id.item_home_recommend_goods_tv_name,
				R.id.item_home_recommend_goods_tv_current_price, R.id.item_home_recommend_goods_tv_original_price,
				R.id.item_home_recommend_goods_tv_comment_rate, R.id.item_home_recommend_goods_tv_comment_count));
		TextView original = (TextView) row.findViewById(R.id.item_home_recommend_goods_tv_original_price);
		assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		row.performClick();
		Intent goods = started(category, TuanDetailActivity.class);
		// The last row is goods 1 of type "0".
		assertEquals("1 0", goods.getStringExtra("extra_goods_id") + " " + goods.getStringExtra("extra_goods_type"));

		// From the top, a drag from y 100 down to y 300 is a pull down, which reloads the first
		// page of 4.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		await(() -> list.getAdapter().getCount() == 4 && !ptr.isRefreshing());

		// Category 4 has no goods, so its list shows the empty view.
		ECshopListActivity empty = openCategory(main, "4");
		await(() -> empty.findViewById(R.id.frag_sale_infor_list_ll_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void categoryTabOfflineShowsTheEmptyViewAndLoadsOnResume() throws Exception
	{
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the user is logged in locally instead of through the login
		// screen.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LocalUserModel.dealLoginSuccess("7", "13800000000", "tester", "secret", null, null, "5", "5兑币", "0", "13800000000");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		WebView web = (WebView) controller.get().findViewById(R.id.frag_category_wv_category);
		// Offline, the category tab shows its empty view and loads no URL.
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.frag_category_web_view_ll_empty).getVisibility());
		assertNull(shadowOf(web).getLastLoadedUrl());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Once the network is back, pausing and resuming loads the page and hides the empty view.
		controller.pause().resume();
		assertEquals(View.GONE, controller.get().findViewById(R.id.frag_category_web_view_ll_empty).getVisibility());
		assertEquals("http://mall.example/category/index.php", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void changeCityFromTheAccountTab() throws Exception
	{
		// The fix is set before start-up so the change-city screen can offer Shanghai as the
		// located city.
		locate(31.24, 121.5);
		MainActivity main = startMain();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_change_city).performClick();
		Intent open = started(main, ChangeCityActivity.class);
		ChangeCityActivity change = Robolectric.buildActivity(ChangeCityActivity.class, open).setup().get();
		ListView list = (ListView) change.findViewById(R.id.activity_change_city_lv_city);
		// Row 0 is the located city, row 1 the buttons that include 佛山, and the rows after them
		// list cities under letter headers, Beijing at row 2 under B.
		assertEquals(8, list.getAdapter().getCount());
		View beijing = list.getAdapter().getView(2, null, list);
		assertEquals("B 北京", text(beijing, R.id.tv_letters) + " " + text(beijing, R.id.tv_name));
		View shenzhen = list.getAdapter().getView(7, null, list);
		// Row 7 shows 深圳 with its header block gone.
		assertEquals(View.GONE, shenzhen.findViewById(R.id.linearLayout8).getVisibility());
		assertEquals("深圳", text(shenzhen, R.id.tv_name));
		// Picking row 3 closes the screen and the home title bar shows 长沙.
		pick(list, 3);
		assertTrue(change.isFinishing());
		await(() -> "长沙".equals(text(main.getWindow().getDecorView(), R.id.frag_home_title_bar_tv_earn)));

		change = Robolectric.buildActivity(ChangeCityActivity.class, open).setup().get();
		// The screen is opened again with the same intent; idling fills the located-city row, and
		// tapping it picks 上海.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) change.findViewById(R.id.activity_change_city_lv_city);
		View location = list.getAdapter().getView(0, null, list);
		assertEquals("上海", text(location, R.id.pop_home_earn_tv_location));
		location.findViewById(R.id.pop_home_earn_tv_location).performClick();
		assertTrue(change.isFinishing());
		assertEquals("上海", AppRuntimeWorker.getCity_name());

		change = Robolectric.buildActivity(ChangeCityActivity.class, open).setup().get();
		list = (ListView) change.findViewById(R.id.activity_change_city_lv_city);
		// The 佛山 button on row 1 chooses that city and closes the screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_foshan).performClick();
		assertTrue(change.isFinishing());
		assertEquals("佛山", AppRuntimeWorker.getCity_name());
	}
}

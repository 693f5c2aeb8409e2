/*
 * Exercises two carts against the server. The first is ShopCartNewActivity, opened from
 * MainActivity's account tab after goods are put directly into App's cart list. The second is
 * ShopCartNewForScreenActivity, started with a barcode in the "content" extra as the scanner does.
 * Both carts keep their lines in App's lists, getListCartGoodsModel and
 * getmListCodeCartGoodsModel, which the tests read directly to see what a tap changed. Rows are
 * read from the ListView after idling the main looper, so list updates posted there have run.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.app.App;
import com.raltedex.event.EventTag;
import com.raltedex.model.CartGoodsModel;
import com.raltedex.model.CartGoodsArrayList;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.act.GoodsdescActModel;
import com.raltedex.utils.SDBroadcastUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.elmerio.niuba.R;

/**
 * The cart from the account tab, and the scan cart as the scanner starts it, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ServerTest
{
	/**
	 * Barcodes the server resolves; the asserts show COOKER yields the goods named 抢兑电饭煲 with
	 * goods id "103".
	 */
	private static final String SHIRT = "6901234567908";
	private static final String COOKER = "6901234567915";

	private static void logIn()
	{
		LocalUserModel.dealLoginSuccess("7", "13800000000", "tester", "secret", null, null, "5", "5兑币", "0", "13800000000");
	}

	/** Puts goods in App's cart, as a goods screen would, from the JSON the server sends. */
	private static void addToCart(String price, String limit, String isShop, String attr)
	{
		CartGoodsModel line = new CartGoodsModel();
		line.setGoods(new Gson().fromJson("{err:'0',goods_id:'1',title:'纯棉T恤',image:'http://www.api.example/g1.png',price:'" + price
				+ "',limit_num:'" + limit + "',is_shop:'" + isShop + "',has_cart:'1',attr:" + attr + "}", GoodsdescActModel.class));
		App.getApplication().getListCartGoodsModel().add(line);
	}

	private static View row(Activity activity, int index)
	{
		// Idles the main looper so pending list updates run before reading. getChildAt indexes
		// on-screen children, so index equals position only while the list is scrolled to the top.
		shadowOf(Looper.getMainLooper()).idle();
		// The view returned is the ListView's live child, so changes from later clicks show in it
		// without re-reading.
		return ((ListView) activity.findViewById(R.id.act_shop_cart_lv_cart_goods)).getChildAt(index);
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static ShopCartNewActivity openCart()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_shop_cart).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopCartNewActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(ShopCartNewActivity.class, open).setup().get();
	}

	/** Starts the scan cart as the scanner does: with the barcode in extra content. */
	private static ShopCartNewForScreenActivity scan(String barcode) throws Exception
	{
		// Counts are taken before starting so the wait ends on either outcome a scan can have: a
		// new toast (unknown goods, no stock, refused) or a new cart line.
		Intent intent = new Intent(App.getApplication(), ShopCartNewForScreenActivity.class).putExtra("content", barcode);
		int lines = App.getApplication().getmListCodeCartGoodsModel().size();
		int toasts = ShadowToast.shownToastCount();
		ShopCartNewForScreenActivity cart = Robolectric.buildActivity(ShopCartNewForScreenActivity.class, intent).setup().get();
		await(() -> ShadowToast.shownToastCount() > toasts || App.getApplication().getmListCodeCartGoodsModel().size() > lines);
		return cart;
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void cartShowsItsGoodsAndGoesToCheckout()
	{
		logIn();
		addToCart("59.9", "10", "1", "{attr_title_a:'颜色',attr_value_a:'白',attr_title_b:'尺码',attr_value_b:'L'}");
		addToCart("2", "50", "1", "null");
		ShopCartNewActivity cart = openCart();
		View shirt = row(cart, 0);
		assertEquals("纯棉T恤", text(shirt, R.id.item_shop_cart_tv_goods_name));
		assertEquals("颜色白尺码L", text(shirt, R.id.item_shop_cart_tv_attr_a_title) + text(shirt, R.id.item_shop_cart_tv_attr_a_value)
				+ text(shirt, R.id.item_shop_cart_tv_attr_b_title) + text(shirt, R.id.item_shop_cart_tv_attr_b_value));
		assertEquals(View.GONE, row(cart, 1).findViewById(R.id.item_shop_cart_ll_goods_attr).getVisibility());
		// The unit price 59.9 is shown with two decimals and the coin suffix.
		assertEquals("59.90币", text(shirt, R.id.item_shop_cart_tv_single_price));

		shirt.findViewById(R.id.item_shop_cart_tv_add_number).performClick();
		// One add takes the shirt from 1 to 2, so the total is 2 × 59.9 = 119.80币. The model keeps
		// "119.8" without the trailing zero, as the checkout extra shows.
		assertEquals("2", text(shirt, R.id.item_shop_cart_et_edit_number));
		assertEquals("119.80币", text(shirt, R.id.item_shop_cart_tv_total_price));
		row(cart, 1).findViewById(R.id.item_shop_cart_tv_delete).performClick();
		assertEquals(1, App.getApplication().getListCartGoodsModel().size());

		// The title's right button goes to checkout with the cart lines as a serializable extra.
		cart.findViewById(R.id.ll_title_right).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(ConfirmOrderNewActivity.class.getName(), order.getComponent().getClassName());
		List<?> goods = (List<?>) order.getSerializableExtra("extra_list_cart_goods_model");
		assertEquals("119.8", ((CartGoodsModel) goods.get(0)).getTotal());

		// Broadcasting the done-cart event closes the cart and empties App's cart list.
		SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_DONE_CART_SUCCESS);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cart.isFinishing());
		assertTrue(App.getApplication().getListCartGoodsModel().isEmpty());
	}

	@Test
	public void emptyOrLoggedOutCart()
	{
		logIn();
		ShopCartNewActivity cart = openCart();
		// With nothing added, the empty view shows and checkout is refused with a toast instead of
		// starting the order screen.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.act_shop_cart_rl_empty).getVisibility());
		cart.findViewById(R.id.ll_title_right).performClick();
		assertEquals("您的购物车中没有商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());

		// Logging out before building a fresh cart makes it finish and send the user to login.
		App.getApplication().clearAppsLocalUserModel();
		ShopCartNewActivity loggedOut = Robolectric.buildActivity(ShopCartNewActivity.class).setup().get();
		assertTrue(loggedOut.isFinishing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginNewActivity1.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quantityStaysWithinOneAndTheStock()
	{
		logIn();
		// First goods: price 5, limit 3. Second goods: is_shop '3' with limit 2.
		addToCart("5", "3", "1", "null");
		addToCart("9", "2", "3", "null");
		ShopCartNewActivity cart = openCart();
		View goods = row(cart, 0);
		TextView number = goods.findViewById(R.id.item_shop_cart_et_edit_number);
		// Typing 8 is over the limit of 3, so the field is reset to 3 and the total becomes 3 × 5
		// = 15.00币.
		number.setText("8");
		assertEquals("已经达到最大购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals("3", number.getText().toString());
		assertEquals("15.00币", text(goods, R.id.item_shop_cart_tv_total_price));
		// Typing 0 is refused with a toast, and the stored quantity is "1".
		number.setText("0");
		assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", App.getApplication().getListCartGoodsModel().get(0).getNum());
		number.setText("2");
		assertEquals("10.00币", text(goods, R.id.item_shop_cart_tv_total_price));

		// From 2, two adds stop at the limit 3; then three minuses stop at 1, and the last one is
		// refused with the below-1 toast.
		goods.findViewById(R.id.item_shop_cart_tv_add_number).performClick();
		goods.findViewById(R.id.item_shop_cart_tv_add_number).performClick();
		assertEquals("3", number.getText().toString());
		goods.findViewById(R.id.item_shop_cart_tv_minus_number).performClick();
		goods.findViewById(R.id.item_shop_cart_tv_minus_number).performClick();
		goods.findViewById(R.id.item_shop_cart_tv_minus_number).performClick();
		assertEquals("1", number.getText().toString());
		assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast());

		// The reset makes the next assert see only the toast from the following click, since the
		// earlier one had the same text.
		ShadowToast.reset();
		// The is_shop '3' goods cannot be raised past 1 even though its limit_num is 2.
		row(cart, 1).findViewById(R.id.item_shop_cart_tv_add_number).performClick();
		assertEquals("已经达到最大购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals("1", App.getApplication().getListCartGoodsModel().get(1).getNum());
	}

	@Test
	public void scanAddsGoodsAndConfirmsForACustomer() throws Exception
	{
		logIn();
		scan(SHIRT);
		ShopCartNewForScreenActivity cart = scan(COOKER);
		assertEquals(2, App.getApplication().getmListCodeCartGoodsModel().size());
		assertEquals("抢兑电饭煲", text(row(cart, 1), R.id.item_shop_cart_tv_goods_name));
		// Both scanned lines at quantity 1 total 258.9. One add on the shirt line raises it to
		// 318.8, so that line's unit price is 59.9. Setting the quantity to 3 gives 258.9 + 2 ×
		// 59.9 = 378.7.
		assertEquals("258.9币", text(cart, R.id.tv_total_price));
		row(cart, 0).findViewById(R.id.item_shop_cart_tv_add_number).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("318.8币", text(cart, R.id.tv_total_price));
		((TextView) row(cart, 0).findViewById(R.id.item_shop_cart_et_edit_number)).setText("3");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("378.7币", text(cart, R.id.tv_total_price));

		// Confirming needs the customer's mobile: an empty field is refused locally, and a number
		// the server does not know is refused with the server's message.
		cart.findViewById(R.id.btn_confirm).performClick();
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		((TextView) cart.findViewById(R.id.ed_mobile)).setText("13900000099");
		cart.findViewById(R.id.btn_confirm).performClick();
		awaitToast("该用户不存在");

		// Once the server knows the number, confirming starts the order screen with both lines and
		// the customer's UserInfo, whose err is "0".
		server.store().addUser("13900000099", "pw");
		cart.findViewById(R.id.btn_confirm).performClick();
		Intent order = awaitStarted(cart);
		assertEquals(ConfirmOrderNewForScreenActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(2, ((List<?>) order.getSerializableExtra("extra_list_cart_goods_model")).size());
		assertEquals("0", ((com.raltedex.model.act.UserInfo) order.getSerializableExtra("extra_user_info_model")).getErr());
	}

	@Test
	public void scanRefusesUnknownGoodsNoStockAndASecondQiangdui() throws Exception
	{
		logIn();
		// An unknown barcode only toasts and adds nothing, so confirming then finds an empty cart.
		ShopCartNewForScreenActivity cart = scan("0000");
		assertEquals("该条码商品不存在！", ShadowToast.getTextOfLatestToast());
		cart.findViewById(R.id.btn_confirm).performClick();
		assertEquals("您的购物车中没有商品", ShadowToast.getTextOfLatestToast());

		// A barcode whose stock is 0 is refused. After COOKER is in the cart, a second 抢兑 goods is
		// refused, so COOKER's line (goods id "103") is the only one left.
		scan("6901234567939");
		assertEquals("该商品的库存为0，不能购买。", ShadowToast.getTextOfLatestToast());
		scan(COOKER);
		scan("6901234567922");
		assertEquals("购物车中已经有抢兑商品，不能将此抢兑商品加入购物车", ShadowToast.getTextOfLatestToast());
		CartGoodsArrayList codeCart = App.getApplication().getmListCodeCartGoodsModel();
		assertEquals(1, codeCart.size());
		assertEquals("103", codeCart.get(0).getGoods_id());
	}
}

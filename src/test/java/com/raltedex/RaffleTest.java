/*
 * Drives the raffle screens against the stub server, whose Store holds users, raffles, the Random
 * used for draws and a clockOffset that moves server time. Tests change the store directly (coins,
 * addresses, entries, the draw, the clock) and then let the app fetch. logIn syncs the coins into
 * the app's local user. Robolectric records but does not launch started screens, so open builds
 * each captured intent after checking its class. openLoaded also waits until the loaded fragment's
 * view exists. Dialogs, toasts and pull-ups are driven through tapDialog, awaitToast and pullUp.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.adapter.RaffleListSmallAdapter;
import com.raltedex.app.App;
import com.raltedex.common.CommonInterface;
import com.raltedex.fragment.RaffleCodeSecondFragment;
import com.raltedex.fragment.RaffleIndexSmallFragment;
import com.raltedex.fragment.RaffleJoinSuccessFirstFragment;
import com.raltedex.fragment.RaffleJoinSuccessSecondFragment;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.act.GetShareContentActModel;
import com.raltedex.model.DeliveryModel;
import com.raltedex.my_raffle.MyRaffleDetailsActivity;
import com.raltedex.my_raffle.MyRaffleIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import com.elmerio.niuba.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import server.Raffle;
import server.Store;

/**
 * The raffle jobs against stubs/server: the raffle home, joining the grand and the small prizes,
 * the joined page, the codes, my raffles and the address pick.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleTest extends ServerTest
{
	/** Logs in through the login screen and gives the user the coins. */
	private Store.User logIn(String mobile, int coins) throws Exception
	{
		// Logs in through the screen with the ServerTest overload and waits for the screen it
		// starts. The server's balance is set afterwards.
		awaitStarted(logIn(mobile, "pw1"));
		Store.User user = server.store().userByMobile(mobile);
		user.money = new BigDecimal(coins);
		// The app keeps its own copy of the user. Without this refresh it would still show the
		// balance from login.
		CommonInterface.refreshLocalUser();
		// new BigDecimal(int) has scale 0, so the money is compared as a plain integer string such
		// as "5".
		await(() -> String.valueOf(coins).equals(App.getApplication().getmLocalUser().getMoney()));
		return user;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent)
	{
		// Fails at once when the intent names another screen, before building it with create,
		// start and resume.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent raffleIntent(Class<?> type, String id)
	{
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("raffle_id", id);
	}

	private static <T extends Activity> T openLoaded(Class<T> type, String id, int loadedViewId) throws Exception
	{
		T activity = open(type, raffleIntent(type, id));
		// The fragment views appear only after the server's answer, so findViewById returns null
		// until then.
		await(() -> activity.findViewById(loadedViewId) != null);
		return activity;
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id)
	{
		// Searches from the decor view so views inside fragments are found.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits for the raffle dialog with the title and taps its button that reads the label. */
	private static void tapDialog(String title, String label) throws Exception
	{
		// Waits until the latest dialog is showing a custom title equal to title, which skips
		// toasts and dialogs of another title.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_title) != null
				&& title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_title)).getText().toString()));
		View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The left button is used when its text matches; otherwise the right one, which the
		// assertion then checks.
		int button = label.equals(text(dialog, R.id.view_custom_btn_left)) ? R.id.view_custom_btn_left : R.id.view_custom_btn_right;
		assertEquals(label, text(dialog, button));
		dialog.findViewById(button).performClick();
	}

	/** Draws take the earliest codes. */
	private void drawEarliestCodes()
	{
		server.store().random = new Random()
		{
			@Override
			public int nextInt(int bound)
			{
				// Every bound passed to the draw gets 0, the first of the codes.
				return 0;
			}
		};
	}

	/** A small prize of one coin that runs for the seconds given and is drawn at its end. */
	private Raffle addRaffle(String id, int copies, long secondsLeft)
	{
		long now = server.store().now();
		// A small prize (false), costing one coin, which began a minute ago and ends secondsLeft
		// from now.
		Raffle raffle = new Raffle(id, "奖品" + id, false, BigDecimal.ONE, copies, now - 60, now + secondsLeft);
		server.store().raffles.add(raffle);
		return raffle;
	}

	@Test
	public void theRaffleHomeShowsTheGrandAndTheSmallPrizes() throws Exception
	{
		logIn("13900000011", 5);
		for (int i = 0; i < 8; i++)
		{
			// Eight hour-long prizes with ids "40" to "47" follow the store's own raffles.
			addRaffle("4" + i, 1, 3600);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_raffle).performClick();
		RaffleIndexActivity home = open(RaffleIndexActivity.class, awaitStarted(main));
		await(() -> home.findViewById(R.id.frag_raffle_index_awards_balance) != null);
		// Balance and grand price are shown with the coin suffix; the grand prize costs 10.
		assertEquals("5兑币", text(home, R.id.frag_raffle_index_awards_balance));
		assertEquals("10兑币", text(home, R.id.frag_raffle_index_awards_money));
		// The grand prize runs seven days, so the remaining time is either exactly 7天 00:00:00 or
		// 6 days 23 hours and some minutes once seconds have passed.
		assertTrue(text(home, R.id.frag_raffle_index_awards_time).matches("剩余(6天 23:\\d\\d:\\d\\d|7天 00:00:00)"));
		ViewGroup small = (ViewGroup) home.findViewById(R.id.frag_raffle_index_ll_container);
		// The first page of small prizes gives 20 child views. Child 4 belongs to a raffle not yet
		// started.
		assertEquals(20, small.getChildCount());
		assertEquals("移动电源", ((TextView) small.getChildAt(0).findViewById(R.id.item_raffle_index_small_name)).getText().toString());
		assertEquals("未开始", ((TextView) small.getChildAt(4).findViewById(R.id.item_raffle_index_small_tv_time)).getText().toString());

		home.findViewById(R.id.frag_raffle_index_awards_img).performClick();
		Intent awards = awaitStarted(home);
		assertEquals(RaffleAwardsDetailActivity.class.getName(), awards.getComponent().getClassName());
		// The grand picture opens raffle 1, child 2 opens raffle 3, and the get-coins button opens
		// SignInActivity.
		assertEquals("1", awards.getStringExtra("raffle_id"));
		small.getChildAt(2).performClick();
		assertEquals("3", awaitStarted(home).getStringExtra("raffle_id"));
		home.findViewById(R.id.frag_raffle_index_awards_get).performClick();
		assertEquals(SignInActivity.class.getName(), awaitStarted(home).getComponent().getClassName());

		// a pull up at the end adds the next page of small prizes
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.act_raffle_index_ptrsv);
		// Scrolling to 100000 goes past any content height and stops at the end.
		pullUp(scroll, () -> scroll.getRefreshableView().scrollTo(0, 100000));
		// The second page adds four children, reaching 24, and child 22 is prize 47. A further
		// pull up only toasts.
		await(() -> small.getChildCount() == 24);
		assertEquals("奖品47", ((TextView) small.getChildAt(22).findViewById(R.id.item_raffle_index_small_name)).getText().toString());
		pullUp(scroll, () -> scroll.getRefreshableView().scrollTo(0, 100000));
		awaitToast("只有这么多啦！亲！");

		// rows added before the small prizes' view is made are shown with the first ones
		RaffleIndexSmallFragment early = new RaffleIndexSmallFragment();
		early.setListRaffleModle(ListAdapterTest.rows("[{raffleState:'1',myState:'0'}]", RaffleIndexModle.class));
		// Rows are set and added before the fragment's view exists. Both rows show, as 4 children,
		// once the view is made.
		early.addListRaffleModel(ListAdapterTest.rows("[{raffleState:'1',myState:'0'}]", RaffleIndexModle.class));
		home.replaceFragment(early, R.id.act_raffle_index_fl_small);
		await(() -> early.getView() != null);
		assertEquals(4, ((ViewGroup) early.getView().findViewById(R.id.frag_raffle_index_ll_container)).getChildCount());
	}

	@Test
	public void joinTheGrandPrize() throws Exception
	{
		// 25 coins before joining the grand prize, which costs 10.
		Store.User user = logIn("13900000012", 25);
		RaffleAwardsDetailActivity detail = openLoaded(RaffleAwardsDetailActivity.class, "1", R.id.frag_raffle_awards_detail_tv_notice);
		assertEquals("iPhone 6 手机", text(detail, R.id.frag_raffle_awards_detail_tv_name));
		// No one has joined yet, so the count reads "0人参与".
		assertEquals("0人参与", text(detail, R.id.frag_raffle_awards_detail_tv_num));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.frag_home_advs_spv_ad).getVisibility());
		assertEquals("抽奖结束后公布中奖码，奖品在7个工作日内发出。", text(detail, R.id.frag_raffle_awards_detail_tv_notice));

		detail.findViewById(R.id.frag_raffle_awards_detail_btn_join).performClick();
		Intent joined = awaitStarted(detail);
		assertEquals(RaffleJoinSuccessActivity.class.getName(), joined.getComponent().getClassName());
		assertEquals("1", joined.getStringExtra("raffle_id"));
		// After joining, the button reads "我已抽奖".
		assertEquals("我已抽奖", text(detail, R.id.frag_raffle_awards_detail_btn_join));
		// The local balance follows the server to 15 (25 − 10), and the server holds one entry for
		// the user.
		await(() -> "15".equals(App.getApplication().getmLocalUser().getMoney()));
		assertEquals(1, server.store().raffles.get(0).entriesOf(user).size());
	}

	@Test
	public void joiningNeedsAnAddressCoinsAndARunningRaffle() throws Exception
	{
		// 5 coins, less than the grand prize's 10.
		Store.User user = logIn("13900000013", 5);
		RaffleAwardsDetailActivity detail = openLoaded(RaffleAwardsDetailActivity.class, "1", R.id.frag_raffle_awards_detail_btn_join);
		detail.findViewById(R.id.frag_raffle_awards_detail_btn_join).performClick();
		// The tip dialog's "确定" only closes it and starts nothing; "赚取兑币" opens SignInActivity.
		tapDialog("温馨提示", "确定");
		assertNull(shadowOf(detail).getNextStartedActivity());
		detail.findViewById(R.id.frag_raffle_awards_detail_btn_join).performClick();
		tapDialog("温馨提示", "赚取兑币");
		assertEquals(SignInActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());

		// With no address and still too few coins, the toast is about the address, so the address
		// is checked before the coins.
		user.addresses.clear();
		detail.findViewById(R.id.frag_raffle_awards_detail_btn_join).performClick();
		awaitToast("您的地址信息不完整，请完善地址信息");

		// the server checks again: a balance the app still shows as 7 (once the screen has fetched it), and a raffle that has ended
		user.addresses.add(new Store.Address("张三", "13900000013", "上海市", "世纪大道1号"));
		// The server's balance is set to 7, and opening the small prize screen fetches that 7 into
		// the local user.
		user.money = new BigDecimal(7);
		RaffleSmallDetailActivity small = openLoaded(RaffleSmallDetailActivity.class, "2", R.id.frag_raffle_small_detail_first_tv_name);
		await(() -> "7".equals(App.getApplication().getmLocalUser().getMoney()));
		// The server then drops to zero while the app still shows 7. The app lets the join through
		// and the server answers "兑币不足".
		user.money = BigDecimal.ZERO;
		small.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		awaitToast("兑币不足");
		// Eight days forward is past the grand prize's seven-day end, so the join button reads
		// "已过期".
		server.store().clockOffset = 8 * 24 * 3600;
		user.money = BigDecimal.TEN;
		RaffleAwardsDetailActivity ended = openLoaded(RaffleAwardsDetailActivity.class, "1", R.id.frag_raffle_awards_detail_btn_join);
		assertEquals("已过期", text(ended, R.id.frag_raffle_awards_detail_btn_join));
		await(() -> "10".equals(App.getApplication().getmLocalUser().getMoney()));
		// The app shows 10 coins, enough, but the server refuses with "抽奖已结束". No entry is stored
		// and the balance stays 10.
		ended.findViewById(R.id.frag_raffle_awards_detail_btn_join).performClick();
		awaitToast("抽奖已结束");
		assertEquals(0, server.store().raffles.get(0).entries.size());
		assertEquals(BigDecimal.TEN, user.money);
	}

	@Test
	public void joinASmallPrizeAndAgain() throws Exception
	{
		// 10 coins for the small prize "2", which costs one coin and has 5 copies.
		Store.User user = logIn("13900000014", 10);
		RaffleSmallDetailActivity small = openLoaded(RaffleSmallDetailActivity.class, "2", R.id.frag_raffle_small_detail_first_tv_name);
		assertEquals("移动电源", text(small, R.id.frag_raffle_small_detail_first_tv_name));
		assertEquals("1兑币", text(small, R.id.frag_raffle_small_detail_first_tv_money));
		assertEquals("5个", text(small, R.id.frag_raffle_small_detail_first_tv_copies));

		small.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		// "再抽一次" joins again, giving two entries. "确定" then opens the joined page, marked as
		// coming from the small prize screen.
		tapDialog("恭喜抽奖成功！", "再抽一次");
		await(() -> server.store().raffles.get(1).entriesOf(user).size() == 2);
		tapDialog("恭喜抽奖成功！", "确定");
		Intent joined = awaitStarted(small);
		assertEquals(RaffleJoinSuccessActivity.class.getName(), joined.getComponent().getClassName());
		assertEquals("RaffleSmallDetailActivity", joined.getStringExtra("from_where"));
		// Two joins at one coin each leave 10 − 2 = 8 on the server.
		assertEquals(new BigDecimal(8), user.money);
	}

	@Test
	public void theSmallPrizeScreenSaysWhyItCannotJoin() throws Exception
	{
		// 0 coins, so the running prize below brings the tip dialog.
		Store.User user = logIn("13900000015", 0);
		RaffleSmallDetailActivity later = openLoaded(RaffleSmallDetailActivity.class, "4", R.id.frag_raffle_small_detail_first_tv_name);
		later.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		// Raffle 4 has not started. The toast is read at once without waiting, so the screen shows
		// it without asking the server.
		assertEquals("未开始", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		RaffleSmallDetailActivity small = openLoaded(RaffleSmallDetailActivity.class, "2", R.id.frag_raffle_small_detail_first_tv_name);
		small.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		tapDialog("温馨提示", "确定");
		assertNull(shadowOf(small).getNextStartedActivity());
		small.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		tapDialog("温馨提示", "赚取兑币");
		assertEquals(SignInActivity.class.getName(), awaitStarted(small).getComponent().getClassName());
		// Without an address the dialog offers "马上设置", which starts the address screen for a
		// result.
		user.addresses.clear();
		small.findViewById(R.id.act_raffle_small_detail_tv_join).performClick();
		tapDialog("温馨提示", "马上设置");
		ShadowActivity.IntentForResult pick = shadowOf(small).getNextStartedActivityForResult();
		assertEquals(DeliveryAddressActivty.class.getName(), pick.intent.getComponent().getClassName());
	}

	@Test
	public void theJoinedPageShowsTheCodesAndShares() throws Exception
	{
		Store.User user = logIn("13900000016", 0);
		// Two entries are added in the store directly, so the page must show a code count of 2.
		server.store().raffles.get(1).join(user, server.store().now());
		server.store().raffles.get(1).join(user, server.store().now());
		Intent intent = raffleIntent(RaffleJoinSuccessActivity.class, "2").putExtra("from_where", "RaffleSmallDetailActivity");
		RaffleJoinSuccessActivity joined = open(RaffleJoinSuccessActivity.class, intent);
		await(() -> joined.findViewById(R.id.frag_raffle_join_success_first_tv_code_num) != null);
		assertEquals("2", text(joined, R.id.frag_raffle_join_success_first_tv_code_num));
		// Coming from the small prize screen, the joined page hides the participant count.
		assertEquals(View.GONE, joined.findViewById(R.id.frag_raffle_join_success_first_tv_num).getVisibility());

		// the share buttons share the server's content for the prize
		Field content = RaffleJoinSuccessSecondFragment.class.getDeclaredField("mShareModel");
		content.setAccessible(true);
		Object second = joined.getSupportFragmentManager().findFragmentById(R.id.act_raffle_join_success_fl_second);
		await(() -> content.get(second) != null);
		assertEquals("我在牛吧参加了移动电源抽奖", ((GetShareContentActModel) content.get(second)).getTitle());
		// The friend share runs with no assertion after it. The other-share button toasts "功能开发中".
		joined.findViewById(R.id.frag_raffle_join_success_second_ll_wx_friend).performClick();
		joined.findViewById(R.id.frag_raffle_join_success_second_ll_other).performClick();
		assertEquals("功能开发中", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		joined.findViewById(R.id.frag_raffle_join_success_first_tv_check).performClick();
		assertEquals(RaffleCodeActivity.class.getName(), awaitStarted(joined).getComponent().getClassName());

		// a first part given no raffle shows nothing to check
		RaffleJoinSuccessFirstFragment none = new RaffleJoinSuccessFirstFragment();
		joined.replaceFragment(none, R.id.act_raffle_join_success_fl_first);
		await(() -> none.getView() != null);
		none.getView().findViewById(R.id.frag_raffle_join_success_first_tv_check).performClick();
		assertNull(shadowOf(joined).getNextStartedActivity());
	}

	@Test
	public void myCodesMarkTheWinningOne() throws Exception
	{
		Store.User user = logIn("13900000017", 0);
		// One copy, ending in 60 seconds, joined twice by the user.
		Raffle raffle = addRaffle("9", 1, 60);
		raffle.join(user, server.store().now());
		raffle.join(user, server.store().now());
		server.store().random = new Random()
		{
			@Override
			public int nextInt(int bound)
			{
				// Every draw gets 1, so the second of the two codes wins.
				return 1;
			}
		};
		// 120 seconds forward puts the 60-second raffle past its end, so it is drawn.
		server.store().clockOffset = 120;
		// a codes screen left before the user's raffles arrive (the server answers once the lock is free)
		ActivityController<RaffleCodeActivity> left = Robolectric.buildActivity(RaffleCodeActivity.class, raffleIntent(RaffleCodeActivity.class, "9")).setup();
		// While this block holds the store's lock the server cannot answer. The screen is
		// destroyed before its request for the user's raffles can be answered, and the answer
		// arrives only afterwards.
		synchronized (server.store())
		{
			left.get().replaceFragment(new RaffleCodeSecondFragment(), R.id.act_raffle_code_fl_second);
			left.get().getSupportFragmentManager().executePendingTransactions();
			left.pause().stop().destroy();
		}
		RaffleCodeActivity codes = openLoaded(RaffleCodeActivity.class, "9", R.id.frag_raffle_code_gv_code);
		assertEquals("奖品9", text(codes, R.id.frag_raffle_code_tv_name));
		AdapterView<?> grid = (AdapterView<?>) codes.findViewById(R.id.frag_raffle_code_gv_code);
		// Two codes. The first is "10000001" and not marked; the second carries the hit icon.
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("10000001", text(first, R.id.item_raffle_code_tv_code));
		assertEquals(View.GONE, first.findViewById(R.id.item_raffle_code_iv_hit).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.item_raffle_code_iv_hit).getVisibility());
		// The second code's view, reused for the first code, hides the hit icon again.
		assertEquals(View.GONE, grid.getAdapter().getView(0, second, grid).findViewById(R.id.item_raffle_code_iv_hit).getVisibility());
		assertNull(second.findViewById(R.id.item_raffle_code_ll_all).getBackground());

		ViewGroup mine = (ViewGroup) codes.findViewById(R.id.frag_raffle_code_second_ll_container);
		// The user's raffles fill the second fragment's container with two children. The first
		// opens raffle 9's details, and the check link opens MyRaffleIndexActivity.
		await(() -> mine.getChildCount() == 2);
		mine.getChildAt(0).performClick();
		Intent details = awaitStarted(codes);
		assertEquals(MyRaffleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("9", details.getStringExtra("raffle_id"));
		codes.findViewById(R.id.frag_raffle_code_second_rl_check).performClick();
		assertEquals(MyRaffleIndexActivity.class.getName(), awaitStarted(codes).getComponent().getClassName());
	}

	@Test
	public void myRafflesAreGroupedWonRunningLostAndPaged() throws Exception
	{
		// Another user, added without logging in, only to take an earlier code in the lost raffle.
		Store.User other = server.store().addUser("13900000019", "pw");
		Store.User user = logIn("13900000018", 0);
		drawEarliestCodes();
		long now = server.store().now();
		// The user alone joins raffle 10 and wins it, since the earliest code is drawn.
		addRaffle("10", 1, 30).join(user, now - 5);
		Raffle lost = addRaffle("11", 1, 30);
		// The other user joins raffle 11 two seconds earlier, so the user's later code loses.
		lost.join(other, now - 6);
		lost.join(user, now - 4);
		for (int i = 0; i < 10; i++)
		{
			// Ten hour-long raffles "20" to "29", joined at now − 10 − i. They are still running
			// after the clock moves.
			addRaffle("2" + i, 1, 3600).join(user, now - 10 - i);
		}
		// 60 seconds forward ends only the 30-second raffles 10 and 11.
		server.store().clockOffset = 60;

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_my_raffle).performClick();
		MyRaffleIndexActivity mine = open(MyRaffleIndexActivity.class, awaitStarted(main));
		PullToRefreshListView ptr = (PullToRefreshListView) mine.findViewById(R.id.frag_raffle_index_small_ptrlv);
		AdapterView<?> list = ptr.getRefreshableView();
		await(() -> list.getAdapter().getCount() == 10);
		// The page shows the won raffle first, then the running ones, then the lost one. Ten rows
		// hold 10, 20 to 27 and 11.
		assertEquals("奖品10 奖品20 … 奖品27 奖品11", names(list));
		// The interval flag is on the won row at 0 and on the last running row at 8, but not on
		// row 1.
		assertTrue(shown(list, 0).getShowInterval() && shown(list, 8).getShowInterval() && !shown(list, 1).getShowInterval());

		// a pull up that fails leaves the next page to the next pull up
		server.stop();
		// The failed pull up toasts "请求失败". The next pull up, with the server back, still loads
		// the missing page.
		pullUp(ptr, () -> list.setSelection(list.getCount() - 1));
		awaitToast("请求失败");
		server.start();
		pullUp(ptr, () -> list.setSelection(list.getCount() - 1));
		await(() -> list.getAdapter().getCount() == 12);
		// The two remaining running raffles 28 and 29 go before the lost one, and the flag moves
		// from row 8 to row 10.
		assertEquals("奖品10 奖品20 … 奖品29 奖品11", names(list));
		assertTrue(shown(list, 10).getShowInterval() && !shown(list, 8).getShowInterval());
		pullUp(ptr, () -> list.setSelection(list.getCount() - 1));
		awaitToast("只有这么多啦！亲！");

		// The first row opens the details of the won raffle 10.
		shadowOf(list).performItemClick(0);
		Intent details = awaitStarted(mine);
		assertEquals(MyRaffleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("10", details.getStringExtra("raffle_id"));
	}

	private static RaffleIndexModle shown(AdapterView<?> list, int position)
	{
		return (RaffleIndexModle) list.getAdapter().getItem(position);
	}

	/** The first two names, the last two before the end, and the last. */
	private static String names(AdapterView<?> list)
	{
		// Needs at least two rows; with fewer, an index out of range is asked for.
		int n = list.getAdapter().getCount();
		return shown(list, 0).getName() + " " + shown(list, 1).getName() + " … " + shown(list, n - 2).getName() + " " + shown(list, n - 1).getName();
	}

	/** Scrolls the view to its end and pulls it up. */
	private static void pullUp(View view, Runnable scrollToEnd)
	{
		scrollToEnd.run();
		// Lets the scroll settle on the main looper before the touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// Press at y 300 and release 100 ms later at y 100, an upward drag.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	public void aReusedRaffleCardShowsOnlyItsNewRaffle() throws Exception
	{
		// a card reused for a running raffle, then for one not started, gets neither the lost raffle's grey picture nor the countdown
		List<RaffleIndexModle> rows = ListAdapterTest.rows("[{raffleState:'3',myState:'3',img:'http://www.raffle-server.example/images/raffle1.png'},"
				+ "{raffleState:'2',myState:'1',begin_time:'0',curtime:'100',end_time:'105'},{raffleState:'1',myState:'0'}]", RaffleIndexModle.class);
		RaffleListSmallAdapter adapter = new RaffleListSmallAdapter(rows, Robolectric.buildActivity(Activity.class).setup().get());
		// Two views for the lost raffle: reused is rebound below, lost keeps its binding.
		View reused = adapter.getView(0, null, null);
		View lost = adapter.getView(0, null, null);
		adapter.getView(1, reused, null);
		adapter.getView(2, reused, null);
		// Once the picture has reached the untouched view, the load started for reused's first
		// binding has had the same time to arrive.
		await(() -> ((ImageView) lost.findViewById(R.id.item_raffle_index_small_iv_img)).getDrawable() != null);
		// Six seconds outlast the running raffle's 5-second countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("未开始", text(reused, R.id.item_raffle_index_small_tv_time));
		// The reused card neither shows the lost raffle's picture nor has its text overwritten by
		// the countdown.
		assertNull(((ImageView) reused.findViewById(R.id.item_raffle_index_small_iv_img)).getDrawable());
	}

	@Test
	public void myRaffleDetailsFollowTheDraw() throws Exception
	{
		Store.User user = logIn("13900000020", 0);
		// With the earliest code drawn and one entrant, the user wins raffle 30.
		drawEarliestCodes();
		Raffle raffle = addRaffle("30", 1, 600);
		raffle.join(user, server.store().now());
		MyRaffleDetailsActivity running = openLoaded(MyRaffleDetailsActivity.class, "30", R.id.my_raffle_details_product_tip);
		assertEquals("稍后！该奖品还在抽奖中\n请您耐心等待开奖时间哦", text(running, R.id.my_raffle_details_product_tip));
		// While the raffle runs, the winner list is empty.
		assertEquals(0, ((AdapterView<?>) running.findViewById(R.id.my_raffle_details_lottery_listview)).getAdapter().getCount());

		// 1200 seconds forward is past the 600-second end, so the raffle is drawn.
		server.store().clockOffset = 1200;
		MyRaffleDetailsActivity drawn = openLoaded(MyRaffleDetailsActivity.class, "30", R.id.my_raffle_details_product_tip);
		assertEquals("恭喜！您获得本奖品\n请与客服联系以便接收奖品", text(drawn, R.id.my_raffle_details_product_tip));
		AdapterView<?> winners = (AdapterView<?>) drawn.findViewById(R.id.my_raffle_details_lottery_listview);
		// The winner's number 13900000020 is shown with four middle digits masked, "139****0020".
		assertEquals("139****0020", text(winners.getAdapter().getView(0, null, winners), R.id.my_raffle_details_lottery_phone));
		assertEquals("中奖", text(drawn, R.id.item_raffle_index_small_tv_time));
		drawn.findViewById(R.id.my_raffle_detalis_product_all_rafflecode).performClick();
		Intent codes = awaitStarted(drawn);
		assertEquals(RaffleCodeActivity.class.getName(), codes.getComponent().getClassName());
		assertEquals("30", codes.getStringExtra("raffle_id"));
	}

	@Test
	public void pickAnAddressFromTheGrandPrize() throws Exception
	{
		Store.User user = logIn("13900000021", 0);
		// No address, so the grand prize screen shows its no-address block.
		user.addresses.clear();
		RaffleAwardsDetailActivity detail = openLoaded(RaffleAwardsDetailActivity.class, "1", R.id.frag_raffle_awards_detail_ll_no_addr);
		View noAddress = detail.findViewById(R.id.frag_raffle_awards_detail_ll_no_addr);
		await(() -> noAddress.getVisibility() == View.VISIBLE);

		// The address is added on the server before the pick screen loads.
		user.addresses.add(new Store.Address("张三", "13900000021", "上海市浦东新区", "世纪大道100号"));
		detail.findViewById(R.id.frag_raffle_awards_detail_btn_set_addr).performClick();
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		DeliveryAddressActivty pick = open(DeliveryAddressActivty.class, request.intent);
		AdapterView<?> list = (AdapterView<?>) pick.findViewById(R.id.act_delivery_address_lv);
		await(() -> list.getAdapter().getCount() == 1);
		// In pick mode a row hides its right arrow, and a tap returns the row and finishes.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_lv_delivery_address_iv_arrow_right).getVisibility());
		shadowOf(list).performItemClick(0);
		assertTrue(pick.isFinishing());
		assertEquals(DeliveryAddressActivty.RESULT_CODE_PICKED, shadowOf(pick).getResultCode());
		Intent data = shadowOf(pick).getResultIntent();
		assertEquals("张三", ((DeliveryModel) data.getSerializableExtra("extra_result_delivery_model")).getConsignee());

		// The picked result goes back to the grand prize screen, which then shows the consignee
		// and the region joined with the street.
		shadowOf(detail).receiveResult(request.intent, DeliveryAddressActivty.RESULT_CODE_PICKED, data);
		View address = detail.findViewById(R.id.frag_raffle_awards_detail_ll_have_addr);
		assertEquals(View.VISIBLE, address.getVisibility());
		assertEquals("张三", text(address, R.id.frag_raffle_awards_detail_tv_name));
		assertEquals("上海市浦东新区世纪大道100号", text(address, R.id.frag_raffle_awards_detail_tv_delivery_addr));

		// With no address the pick screen shows its empty view and sets RESULT_CODE_NO_ADDRESS.
		user.addresses.clear();
		DeliveryAddressActivty none = open(DeliveryAddressActivty.class, request.intent);
		await(() -> none.findViewById(R.id.act_delivery_address_tv_empty).getVisibility() == View.VISIBLE);
		assertEquals(DeliveryAddressActivty.RESULT_CODE_NO_ADDRESS, shadowOf(none).getResultCode());
	}
}

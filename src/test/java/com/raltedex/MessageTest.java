/*
 * Drives the push-message screen and notification opening against the stub server kept by the
 * ServerTest base. Each test logs in with its own mobile number. openMessages then walks from the
 * main screen's account tab to PushMessageActivity, which Robolectric builds from the captured
 * intent, and waits for the first page of 10. pull makes a finger drag on the
 * PullToRefreshListView to load a further page or to reload the first one. awaitRows waits until
 * both the row count and the end of the refresh match. The notification tests broadcast or hand a
 * JPush opened intent to the handler and read what started from the application's shadow.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedex.adapter.PushMessageListAdapter;
import com.raltedex.app.App;
import com.raltedex.jpush.handler.impl.ActionNotificationOpenedHandler;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.act.PushMessageListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.elmerio.niuba.R;

/**
 * Messages (list, delete, the sender's merchant) against stubs/server, and the opening of a push
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTest
{
	/**
	 * Robolectric records a started activity but does not launch it, so the intent is taken from
	 * the main screen's shadow and built by hand.
	 */
	private static PushMessageActivity openMessages(String mobile) throws Exception
	{
		MainActivity main = loggedInMain(mobile);
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_push_message).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PushMessageActivity.class.getName(), open.getComponent().getClassName());
		PushMessageActivity messages = Robolectric.buildActivity(PushMessageActivity.class, open).setup().get();
		// Returns only once the first page of 10 is in and the refresh has ended.
		awaitRows(messages, 10);
		return messages;
	}

	private static PullToRefreshListView listView(PushMessageActivity messages)
	{
		return (PullToRefreshListView) messages.findViewById(R.id.frag_push_message_list_ptrlv_content);
	}

	private static PushMessageListAdapter adapter(PushMessageActivity messages)
	{
		// The adapter is read from the inner ListView of the pull-to-refresh view.
		return (PushMessageListAdapter) listView(messages).getRefreshableView().getAdapter();
	}

	private static void awaitRows(PushMessageActivity messages, int count) throws Exception
	{
		// Waiting for the refresh to end as well as for the count keeps a following pull from
		// arriving while the list is still refreshing.
		await(() -> adapter(messages).getCount() == count && !listView(messages).isRefreshing());
	}

	/** Pulls the list down at its top, or up at its end, with the finger. */
	private static void pull(PushMessageActivity messages, boolean down) throws Exception
	{
		PullToRefreshListView view = listView(messages);
		ListView list = view.getRefreshableView();
		// Moves the list to its top or its last row, so the drag starts at the edge the pull
		// needs.
		list.setSelection(down ? 0 : list.getCount() - 1);
		// The condition holds at once; it is passed to await before the drag, after the selection
		// has been set.
		await(() -> true);
		long now = SystemClock.uptimeMillis();
		// A press then a release at the same instant. Down goes from y 10 to 300, a pull down; up
		// goes from 300 to 10, a pull up.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, down ? 10 : 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, down ? 300 : 10, 0));
	}

	private static View row(PushMessageActivity messages, int position)
	{
		ListView list = listView(messages).getRefreshableView();
		// getChildAt counts from the first visible row, so a position scrolled off screen returns
		// null or the wrong child.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The names of the unread messages, the three newest, are red, and only theirs. */
	private static void assertOnlyUnreadNamesRed(PushMessageActivity messages)
	{
		// The red from resources, compared below with each visible name's current text colour.
		int red = messages.getResources().getColor(R.color.main_color_red);
		ListView list = listView(messages).getRefreshableView();
		for (int i = list.getFirstVisiblePosition(); i <= list.getLastVisiblePosition(); i++)
		{
			// Position i is red exactly when i is below 3.
			assertEquals(i < 3, red == ((TextView) row(messages, i).findViewById(R.id.item_push_message_tv_name)).getCurrentTextColor());
		}
	}

	@Test
	public void messagesNewestFirstPagedAndOpenTheSender() throws Exception
	{
		// Each test logs in with a different number, so each has its own messages on the server.
		PushMessageActivity messages = openMessages("13900000021");
		View first = row(messages, 0);
		assertEquals("牛吧商城", text(first, R.id.item_push_message_tv_name));
		assertEquals("新品上架，欢迎选购。", text(first, R.id.item_push_message_tv_msg));
		assertOnlyUnreadNamesRed(messages);
		String time = text(first, R.id.item_push_message_tv_time);
		// The times are compared as strings, so row 0 must sort after row 1. That matches time
		// order while both use the same zero-padded format.
		assertTrue(time.compareTo(text(row(messages, 1), R.id.item_push_message_tv_time)) > 0);

		// Paging goes 10, then 20, then 25. A third pull up has nothing more and shows the
		// "只有这么多啦！亲！" toast.
		pull(messages, false);
		awaitRows(messages, 20);
		pull(messages, false);
		awaitRows(messages, 25);
		pull(messages, false);
		assertEquals("只有这么多啦！亲！", ShadowToast.getTextOfLatestToast());
		// A pull down reloads only the first page of 10, and the read marking still covers
		// positions 0 to 2.
		pull(messages, true);
		awaitRows(messages, 10);
		assertOnlyUnreadNamesRed(messages);

		// The supplier block of row 1 opens the merchant with id 2, whose detail then loads its
		// name from the server.
		row(messages, 1).findViewById(R.id.item_push_message_ll_supplier).performClick();
		Intent merchant = shadowOf(messages).getNextStartedActivity();
		assertEquals(MerchantDetailActivity01.class.getName(), merchant.getComponent().getClassName());
		assertEquals("2", merchant.getStringExtra("extra_merchant_id"));
		MerchantDetailActivity01 detail = Robolectric.buildActivity(MerchantDetailActivity01.class, merchant).setup().get();
		await(() -> "海底捞".equals(text(detail.getWindow().getDecorView(), R.id.act_merchant_detail_tv_name)));
	}

	@Test
	public void deleteTheSelectedThenAllShownMessages() throws Exception
	{
		PushMessageActivity messages = openMessages("13900000022");
		View title = messages.findViewById(R.id.frag_push_message_title_tv_title);
		TextView count = (TextView) messages.findViewById(R.id.frag_push_message_title_tv_selected_count);
		// The right title button enters select mode: the checkboxes appear and the title hides.
		messages.findViewById(R.id.frag_push_message_title_ll_delet_right).performClick();
		await(() -> row(messages, 0).findViewById(R.id.item_push_message_cb_select).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, title.getVisibility());
		row(messages, 0).findViewById(R.id.item_push_message_cb_select).performClick();
		row(messages, 2).findViewById(R.id.item_push_message_cb_select).performClick();
		// Rows 0 and 2 are picked, and the count reads "已选择2条".
		assertEquals("已选择2条", count.getText().toString());
		// Row 1 is kept; after the delete it must move to the top of the reloaded page.
		String kept = adapter(messages).getItem(1).getId();

		messages.findViewById(R.id.frag_push_message_title_ll_delet_left).performClick();
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_msg) != null);
		// The delete is reported in a custom dialog, whose message view is read from the dialog's
		// content.
		assertEquals("删除成功", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.view_custom_msg));
		// The list reloads to a full page of 10 with the kept message first, and select mode ends.
		await(() -> adapter(messages).getCount() == 10 && adapter(messages).getItem(0).getId().equals(kept));
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(View.GONE, row(messages, 0).findViewById(R.id.item_push_message_cb_select).getVisibility());

		messages.findViewById(R.id.frag_push_message_title_ll_delet_right).performClick();
		// Select all marks every loaded model, not only the rows on screen. The loop below checks
		// each model's flag.
		messages.findViewById(R.id.frag_push_message_title_cb_select_all).performClick();
		// ten messages, more than the screen shows
		assertEquals("已选择10条", count.getText().toString());
		List<String> chosen = new ArrayList<String>();
		for (PushMessageListModel model : adapter(messages).getData())
		{
			assertTrue(model.getSelected());
			chosen.add(model.getId());
		}
		messages.findViewById(R.id.frag_push_message_title_ll_delet_left).performClick();
		// After the second delete the first row is no longer the kept message, so all ten were
		// removed.
		await(() -> adapter(messages).getCount() == 10 && !adapter(messages).getItem(0).getId().equals(kept));
		pull(messages, false);
		// One page plus one pull up now holds 13 messages, and none of them is among the ten
		// deleted.
		await(() -> adapter(messages).getCount() == 13);
		for (PushMessageListModel model : adapter(messages).getData())
		{
			assertFalse(chosen.contains(model.getId()));
		}
	}

	@Test
	public void aFailedDeleteSaysSoAndRestoresTheList() throws Exception
	{
		// Two screens of the same user: one opened through the main screen, one built directly,
		// each holding the same first page.
		PushMessageActivity other = openMessages("13900000023");
		PushMessageActivity messages = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
		awaitRows(messages, 10);
		for (PushMessageActivity screen : new PushMessageActivity[] { other, messages })
		{
			screen.findViewById(R.id.frag_push_message_title_ll_delet_right).performClick();
			row(screen, 0).findViewById(R.id.item_push_message_cb_select).performClick();
			// Both screens delete their row 0. The first screen's delete is waited for, so the
			// second screen asks for a message already gone.
			screen.findViewById(R.id.frag_push_message_title_ll_delet_left).performClick();
			if (screen == other)
			{
				await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_msg) != null);
			}
		}
		// The server refuses the second delete. The screen shows "删除失败,消息不存在" and keeps its 10
		// rows.
		awaitToast("删除失败,消息不存在");
		assertEquals(10, adapter(messages).getCount());
		PushMessageListModel first = adapter(messages).getItem(0);
		// The refused row is unselected and its checkbox hidden again.
		assertFalse(first.getSelected() || first.getVisible());
		// The refusing screen still holds the deleted message first. Its row 1 is therefore the
		// other screen's new first row.
		assertEquals(adapter(other).getItem(0).getId(), adapter(messages).getItem(1).getId());
	}

	@Test
	public void aListThatCannotLoadSaysSoAndEndsTheRefresh() throws Exception
	{
		PushMessageActivity messages = openMessages("13900000026");
		// With the server stopped, the pull down fails: the toast reads "请求失败", the refresh still
		// ends and the 10 rows stay.
		server.stop();
		pull(messages, true);
		await(() -> !listView(messages).isRefreshing());
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(10, adapter(messages).getCount());
	}

	private static Intent opened(String extra)
	{
		// An opened-notification broadcast in the app's category. The JSON payload goes in
		// EXTRA_EXTRA only when one is given.
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.elmerio.niuba");
		if (extra != null)
		{
			// When extra is null the intent gets no extras bundle at all, which the last test
			// tells apart from a bundle without EXTRA_EXTRA.
			intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		}
		return intent;
	}

	private static Intent nextStarted()
	{
		// The notification code starts screens from the application, so its shadow, not an
		// activity's, holds the intent.
		return shadowOf(App.getApplication()).getNextStartedActivity();
	}

	@Test
	public void anOpenedNotificationShowsItsPage() throws Exception
	{
		loggedInMain("13900000024");
		// Type 4 opens WebViewActivity with data as the URL to load and title as the page title.
		App.getApplication().sendBroadcast(opened("{\"type\":\"4\",\"data\":\"http://www.mall.example/news.html\",\"title\":\"新闻\"}"));
		await(() -> true);
		Intent web = nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("新闻", ((TextView) page.findViewById(R.id.tv_title_top)).getText().toString());
		android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.frag_webview_wv_webview);
		assertEquals("http://www.mall.example/news.html", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void aPushedMerchantTheServerDoesNotKnowIsToldAndClosed() throws Exception
	{
		loggedInMain("13900000025");
		// Type 9 opens MerchantDetailNewActivity for merchant 99, which the server does not know.
		// The screen toasts "该商家不存在" and finishes.
		App.getApplication().sendBroadcast(opened("{\"type\":\"9\",\"data\":\"99\"}"));
		await(() -> true);
		MerchantDetailNewActivity merchant = Robolectric.buildActivity(MerchantDetailNewActivity.class, nextStarted()).setup().get();
		awaitToast("该商家不存在");
		assertTrue(merchant.isFinishing());
	}

	@Test
	public void theNotificationTypeNamesTheScreen() throws Exception
	{
		// The handler is called directly here, without loggedInMain, after a local user has been
		// set through LocalUserModel.dealLoginSuccess.
		LocalUserModel.dealLoginSuccess("7", "13800000000", "tester", "secret", null, null, "5", "5兑币", "0", "13800000000");
		ActionNotificationOpenedHandler handler = new ActionNotificationOpenedHandler();
		// Columns: notification type, target class, extra key holding the data "31", and the
		// expected extra_goods_type. Types 5 and 10 give goods type "1", type 6 gives "0", and the
		// rest put none, so null is expected.
		String[][] cases = { { "5", TuanDetailActivity.class.getName(), "extra_goods_id", "1" },
				{ "10", TuanDetailActivity.class.getName(), "extra_goods_id", "1" },
				{ "6", TuanDetailActivity.class.getName(), "extra_goods_id", "0" },
				{ "7", EventsDetailActivity.class.getName(), "EXTRA_EVENTS_ID", null },
				{ "8", YouHuiDetailActivity.class.getName(), "extra_youhui_id", null },
				{ "9", MerchantDetailNewActivity.class.getName(), "extra_merchant_id", null } };
		for (String[] c : cases)
		{
			handler.handle(opened("{\"type\":\"" + c[0] + "\",\"data\":\"31\"}"));
			Intent started = nextStarted();
			assertEquals(c[1], started.getComponent().getClassName());
			assertEquals("31", started.getStringExtra(c[2]));
			assertEquals(c[3], started.getStringExtra("extra_goods_type"));
			// The flags must be exactly FLAG_ACTIVITY_NEW_TASK, as the handler starts from the
			// application.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
			// Each target is built from its intent to show it starts with these extras.
			Robolectric.buildActivity(Class.forName(c[1]).asSubclass(Activity.class), started).setup();
		}
		// Types 1 and 2, the JSON literal null, and a bundle lacking EXTRA_EXTRA all open
		// MainActivity.
		for (Intent intent : new Intent[] { opened("{\"type\":\"1\"}"), opened("{\"type\":\"2\"}"), opened("null"),
				opened(null).putExtra("other", "") })
		{
			handler.handle(intent);
			assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		// An empty object, type 3, and an intent with no extras bundle start nothing, so the queue
		// stays empty.
		handler.handle(opened("{}"));
		handler.handle(opened("{\"type\":\"3\",\"data\":\"31\"}"));
		handler.handle(opened(null));
		assertNull(nextStarted());
	}
}

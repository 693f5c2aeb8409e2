/*
 * Drives the dialer over contacts and call-log rows that HostProviders serves as the host's
 * providers. It covers MainActivity's dial tab, the dial settings, the call-log detail screen, the
 * callback and network call screens, and the floating window. Before each test,
 * logInWithEmptyPhoneData reinstalls the providers, empties the lists held by DialHelper's
 * instance, resets the dial preferences and the network-call flag, and logs in through the login
 * screen. Much of the tab loads on threads of its own, so tests wait on results they can see.
 * field reads private members by reflection to reach the fragment's search list and sound pool.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvino.lib.FeiyuCall;
import com.raltedex.app.App;
import com.raltedex.constant.ApkConstant;
import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.dial.CallLogData;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.DialHelper;
import com.raltedex.dial.FloatWindowService;
import com.raltedex.dial.SearchPhoneNumberInfoHelper;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.model.LocalUserModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Semaphore;

import server.CallingPlatform;

import com.elmerio.niuba.R;

/**
 * The dialer's jobs from MainActivity's 拨号 tab, over the host's contacts and call log as the
 * test fills them.
 */
@RunWith(HttpsTestRunner.class)
public class DialTest extends ServerTest
{
	/**
	 * The number logged in before each test; the callback test checks the server records it as the
	 * caller.
	 */
	static final String MOBILE = "13900000009";
	/**
	 * Call-log rows are dated relative to now in multiples of this many milliseconds.
	 */
	static final long MINUTE = 60 * 1000L;

	@Before
	public void logInWithEmptyPhoneData() throws Exception
	{
		HostProviders.install();
		// Nulling these lists on the instance getInstance returns keeps lists left by an earlier
		// test from carrying over into this one.
		DialHelper helper = DialHelper.getInstance(null);
		helper.setMobilePhoneContacts(null);
		helper.setAlphaIndexer(null);
		helper.setSection(null);
		helper.setPhoneContactsForCallLog(null);
		helper.setMobilePhoneCallLog(null);
		SharedPreferencesWrap prefs = SharedPreferencesWrap.getInstance();
		// CALL_TYPE chooses how a call is made. theCallTypeSettingChoosesHowACallIsMade shows 0
		// and 1 open CallWaitAutoActivity, 2 a system ACTION_CALL and 3 CallWaitNetCallActivity.
		// Click sound and float icon start off.
		prefs.saveInt(SharedPreferencesWrap.CALL_TYPE, 0);
		prefs.saveBoolean(SharedPreferencesWrap.CLICK_SOUND, false);
		prefs.saveBoolean(SharedPreferencesWrap.FLOAT_ICON, false);
		// A static flag that outlives a test; when it is true, even call type 0 opens the network
		// call screen, so it is reset here.
		CallWaitNetCallActivity.isInitZHIBOSDK = false;

		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		((TextView) login.findViewById(R.id.act_login_et_mobile)).setText(MOBILE);
		((TextView) login.findViewById(R.id.act_login_et_pwd)).setText("pw1");
		login.findViewById(R.id.act_login_tv_login).performClick();
		// Login goes through the server, so the test waits until App holds the logged-in user.
		await(() -> App.getApplication().getmLocalUser() != null);
	}

	/**
	 * Four contacts with ids and sort keys. The contacts list leaves out the 95013 service
	 * contact, so it shows three of them.
	 */
	static void addContacts()
	{
		HostProviders.addContact(1, "Anna", "13912345678", "Anna");
		HostProviders.addContact(2, "李四", "18600000000", "LI 李 SI 四");
		HostProviders.addContact(3, "牛吧服务号", "95013", "NIU 牛 BA 吧 FU 服 WU 务 HAO 号");
		HostProviders.addContact(4, "张三", "13800138000", "ZHANG 张 SAN 三");
	}

	/** The main screen with its dial tab open, once the call log has loaded. */
	static MainActivity openDialTab() throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_dial).performClick();
		// The call-log list exists only once the dial fragment has inflated it, and it stops
		// refreshing once the call log has been read.
		await(() -> main.findViewById(R.id.frag_callog_list_ptrlv_content) != null && !ptr(main).isRefreshing());
		return main;
	}

	static PullToRefreshListView ptr(Activity activity)
	{
		return (PullToRefreshListView) activity.findViewById(R.id.frag_callog_list_ptrlv_content);
	}

	static ListView callLog(Activity activity)
	{
		return ptr(activity).getRefreshableView();
	}

	/** Row position of the list, as the list's adapter makes it. */
	static View row(ListView list, int position)
	{
		// Builds a fresh row from the adapter's current data instead of reading laid-out children,
		// so any position works. A row view is not updated afterwards, which is why tests call row
		// again after a change.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The views shown in windows of their own. */
	static List<View> windows()
	{
		// Robolectric's window-manager shadow keeps every view added as its own window. This lets
		// tests reach the floating window and the callback call screen, which are not activity
		// content.
		ShadowWindowManagerImpl windows = Shadow.extract(App.getApplication().getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	/**
	 * getDeclaredField looks only at the owner's exact class, not its superclasses, so the name
	 * must be declared there; a renamed field throws NoSuchFieldException.
	 */
	static Object field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Each call removes one started intent, so tests read them in the order their taps started
	 * them.
	 */
	static Intent nextStarted(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Every call by the auto way opens CallWaitAutoActivity with the name and number as the
	 * callname and callnumber extras; a typed number has the name "".
	 */
	static void assertCalls(Intent intent, String name, String number)
	{
		assertEquals(CallWaitAutoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(name, intent.getStringExtra("callname"));
		assertEquals(number, intent.getStringExtra("callnumber"));
	}

	@Test
	public void theDialTabShowsRecentCallsOrContactsAndItsTitleAddsAContactOrOpensSettings() throws Exception
	{
		MainActivity main = openDialTab();
		assertTrue(main.findViewById(R.id.frag_dial_tab_callog).isShown());
		assertTrue(ptr(main).isShown());

		// The call-log and contacts tabs swap which list is shown.
		main.findViewById(R.id.frag_dial_tab_contacts).performClick();
		await(() -> main.findViewById(R.id.frag_contacts_lv_contacts) != null);
		assertTrue(main.findViewById(R.id.frag_contacts_lv_contacts).isShown());
		assertFalse(ptr(main).isShown());
		main.findViewById(R.id.frag_dial_tab_callog).performClick();
		await(() -> ptr(main).isShown());
		assertFalse(main.findViewById(R.id.frag_contacts_lv_contacts).isShown());

		// The title's left button opens the system insert-contact screen; the right button opens
		// the dial settings.
		main.findViewById(R.id.frag_dial_ll_top_left).performClick();
		Intent add = nextStarted(main);
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
		main.findViewById(R.id.frag_dial_ll_top_right).performClick();
		assertEquals(DialSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	static void press(Activity activity, int key, int rows) throws Exception
	{
		activity.findViewById(key).performClick();
		// The typed text is read after the click, so the wait below checks the call bar against
		// what this key produced.
		String typed = ((EditText) activity.findViewById(R.id.edt_number)).getText().toString();
		// the search runs on a thread of its own; the list shows its result
		await(() -> callLog(activity).getAdapter().getCount() == rows && typed.equals(text(activity, R.id.dial_call_bar_tv)));
	}

	@Test
	public void theKeypadTypesASearchByT9InitialsOrNumberAndTheCallBarCallsIt() throws Exception
	{
		addContacts();
		MainActivity main = openDialTab();
		View callBar = main.findViewById(R.id.dial_call_bar_call);
		assertEquals(View.GONE, callBar.getVisibility());
		// MainActivity's mFragDial holds the call-log fragment mFragCallog, whose private fields
		// the next lines read.
		Object callog = field(field(main, "mFragDial"), "mFragCallog");
		// the keypad searches the contacts that a thread of the fragment loads
		await(() -> !((List<?>) field(callog, "mCotactsListForSearch")).isEmpty());
		// The fragment's SoundPool sits inside its mPlaySoundPool; its shadow records which sound
		// resources were played.
		ShadowSoundPool keySounds = shadowOf((SoundPool) field(field(callog, "mPlaySoundPool"), "mSoundPool"));

		// Sounds start off, so key 9 plays nothing. Turning CLICK_SOUND on before key 7 makes it
		// play, so the preference is read on each press.
		press(main, R.id.popup_key_btn9, 2);
		assertFalse(keySounds.wasResourcePlayed(R.raw.k_9));
		SharedPreferencesWrap.getInstance().saveBoolean(SharedPreferencesWrap.CLICK_SOUND, true);
		assertEquals(View.VISIBLE, callBar.getVisibility());
		assertEquals("9", text(main, R.id.dial_call_bar_tv));
		// "97" matches by T9 initials: ZHANG SAN gives Z → 9 and S → 7, leaving 张三 as the only
		// row.
		press(main, R.id.popup_key_btn7, 1);
		assertTrue(keySounds.wasResourcePlayed(R.raw.k_7));
		assertEquals("张三", text(row(callLog(main), 0), R.id.item_callog_tv_name));
		// Two deletes empty the input, and the call bar hides again.
		press(main, R.id.popup_key_btn12_del, 2);
		press(main, R.id.popup_key_btn12_del, 0);
		assertEquals(View.GONE, callBar.getVisibility());

		// Typing 1, 3, 8 narrows the matches from 3 to 2 to 1, ending on 13800138000. The call bar
		// then calls the typed "138" with an empty name.
		press(main, R.id.popup_key_btn1, 3);
		press(main, R.id.popup_key_btn3, 2);
		press(main, R.id.popup_key_btn8, 1);
		assertEquals("13800138000", text(row(callLog(main), 0), R.id.item_callog_tv_number));
		assertEquals("138", text(main, R.id.dial_call_bar_tv));
		callBar.performClick();
		assertCalls(nextStarted(main), "", "138");

		// Tapping the already-open dial tab hides the keypad, and tapping it again shows it.
		main.findViewById(R.id.act_main01_tab_dial).performClick();
		await(() -> main.findViewById(R.id.frag_callog_ll_pupop_keybord).getVisibility() == View.GONE);
		main.findViewById(R.id.act_main01_tab_dial).performClick();
		await(() -> main.findViewById(R.id.frag_callog_ll_pupop_keybord).getVisibility() == View.VISIBLE);
	}
	@Test
	public void recentCallsShowTheLastWeekNewestPerNumberAndActOnARow() throws Exception
	{
		long now = System.currentTimeMillis();
		// Of five calls, the list keeps two. 张三 appears once, with the newest call (type 2, drawn
		// with the outgoing icon). "139-1234 5678" appears written as 13912345678 in the name
		// field, since no contact has it. 110 is not listed, and 李四's call from 8 days ago is
		// older than a week.
		HostProviders.addContact(4, "张三", "13800138000", "ZHANG 张 SAN 三");
		HostProviders.addCall("13800138000", "张三", 2, now - MINUTE);
		HostProviders.addCall("13800138000", "张三", 1, now - 60 * MINUTE);
		HostProviders.addCall("139-1234 5678", null, 3, now - 120 * MINUTE);
		HostProviders.addCall("110", null, 2, now - 2 * MINUTE);
		HostProviders.addCall("18600000000", "李四", 1, now - 8 * 24 * 60 * MINUTE);
		MainActivity main = openDialTab();
		ListView list = callLog(main);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("张三", text(first, R.id.item_callog_tv_name));
		assertEquals("13800138000", text(first, R.id.item_callog_tv_number));
		assertEquals(R.drawable.ic_call_log_list_outgoing_call,
				shadowOf(((ImageView) first.findViewById(R.id.item_callog_iv_call_type)).getDrawable()).getCreatedFromResId());
		assertEquals("13912345678", text(row(list, 1), R.id.item_callog_tv_name));

		list.performItemClick(first, 0, 0);
		assertCalls(nextStarted(main), "张三", "13800138000");

		// Expanding changes the adapter's state, so the row is built again to see the expanded
		// views.
		first.findViewById(R.id.item_callog_btn_expandable_toggle).performClick();
		first = row(list, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_callog_ll_expandable).getVisibility());
		// Add-contact is hidden for a saved contact, and "more" opens ACTION_EDIT on the contact
		// with id 4. For the unsaved number it is the reverse.
		assertEquals(View.GONE, first.findViewById(R.id.item_callog_ll_expandable_add).getVisibility());
		first.findViewById(R.id.item_callog_ll_expandable_call).performClick();
		assertCalls(nextStarted(main), "张三", "13800138000");
		first.findViewById(R.id.item_callog_ll_expandable_msg).performClick();
		Intent sms = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("smsto:13800138000", sms.getDataString());
		first.findViewById(R.id.item_callog_ll_expandable_rec).performClick();
		Intent detail = nextStarted(main);
		assertEquals(CalllogDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13800138000", detail.getStringExtra("extra_phone_num"));
		assertEquals("张三", detail.getStringExtra("extra_name"));
		first.findViewById(R.id.item_callog_ll_expandable_more).performClick();
		Intent edit = nextStarted(main);
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("content://com.android.contacts/contacts/4", edit.getDataString());
		View second = row(list, 1);
		assertEquals(View.GONE, second.findViewById(R.id.item_callog_ll_expandable_more).getVisibility());
		second.findViewById(R.id.item_callog_ll_expandable_add).performClick();
		Intent add = nextStarted(main);
		assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
		assertEquals("13912345678", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// A new call and a pull from y=10 to y=300 trigger a pull-to-refresh. The new call becomes
		// row 0, newest first, and the list has 3 rows.
		HostProviders.addCall("13700000000", null, 1, now);
		ptr(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptr(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("13700000000", text(row(list, 0), R.id.item_callog_tv_number));
	}

	@Test
	public void aRefreshKeepsTheShownCallsUntilTheCallLogIsRead() throws Exception
	{
		HostProviders.addCall("13800138000", "张三", 2, System.currentTimeMillis() - MINUTE);
		MainActivity main = openDialTab();
		ListView list = callLog(main);
		assertEquals(1, list.getAdapter().getCount());
		Semaphore reading = new Semaphore(0);
		Semaphore read = new Semaphore(0);
		// The query hook blocks the call-log read: reading is released when the refresh thread
		// enters the query, and read holds that thread there until the test has checked the list.
		HostProviders.onQuery = uri -> {
			if ("call_log".equals(uri.getAuthority()))
			{
				reading.release();
				read.acquireUninterruptibly();
			}
		};
		ptr(main).setRefreshing();
		// Blocks the test until the refresh thread is inside the call-log query.
		reading.acquire();
		try
		{
			// the refresh's thread is reading the call log while the list still shows its rows
			assertEquals(1, list.getAdapter().getCount());
		} finally
		{
			// Runs even if the assert fails, so the blocked thread is let go and later queries are
			// not held.
			HostProviders.onQuery = null;
			read.release();
		}
		await(() -> !ptr(main).isRefreshing());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void theCallLogDetailListsTheNumbersCallsCallsSharesAndDeletesThem() throws Exception
	{
		long now = System.currentTimeMillis();
		HostProviders.addCall("13800138000", "张三", 2, now - MINUTE);
		HostProviders.addCall("13800138000", null, 1, now - 60 * MINUTE);
		HostProviders.addCall("13912345678", null, 3, now);
		Intent open = new Intent(App.getApplication(), CalllogDetailActivity.class).putExtra("extra_name", "张三").putExtra("extra_phone_num",
				"13800138000");
		CalllogDetailActivity detail = Robolectric.buildActivity(CalllogDetailActivity.class, open).setup().get();
		// Only 13800138000's two calls are counted and listed; the call from 13912345678 is not.
		assertEquals("2", text(detail, R.id.act_calllog_detail_tv_times));
		assertEquals(2, ((ListView) detail.findViewById(R.id.act_calllog_detail_listview)).getAdapter().getCount());

		detail.findViewById(R.id.act_calllog_detail_tv_call).performClick();
		assertCalls(nextStarted(detail), "张三", "13800138000");
		detail.findViewById(R.id.act_calllog_detail_tv_share).performClick();
		Intent share = nextStarted(detail);
		assertEquals("smsto:13800138000", share.getDataString());
		assertEquals("分享牛吧！", share.getStringExtra("sms_body"));

		// Confirming the delete removes this number's calls and closes the screen, leaving the
		// other number's one call in the log.
		detail.findViewById(R.id.act_calllog_detail_tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> detail.isFinishing());
		assertEquals(1, DialHelper.getInstance(detail).upDateCallLog().size());

		// Reopened with no calls left, the count is "0". Deleting again fails with a toast, and
		// the screen stays open.
		CalllogDetailActivity again = Robolectric.buildActivity(CalllogDetailActivity.class, open).setup().get();
		assertEquals("0", text(again, R.id.act_calllog_detail_tv_times));
		again.findViewById(R.id.act_calllog_detail_tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("删除失败");
		assertFalse(again.isFinishing());
	}

	@Test
	public void contactsAreListedFromAToZWithEachNumbersLocationAndATapCalls() throws Exception
	{
		addContacts();
		MainActivity main = openDialTab();
		main.findViewById(R.id.frag_dial_tab_contacts).performClick();
		await(() -> main.findViewById(R.id.frag_contacts_lv_contacts) != null);
		ListView list = (ListView) main.findViewById(R.id.frag_contacts_lv_contacts);
		assertEquals(3, list.getAdapter().getCount());
		// Each row starts a new letter, so each shows its letter header. The third column is the
		// location SearchPhoneNumberInfoHelper gives each mobile number.
		String[][] shown = { { "A", "Anna", "广州中国移动" }, { "L", "李四", "中国联通" }, { "Z", "张三", "北京中国移动" } };
		for (int i = 0; i < shown.length; i++)
		{
			View row = row(list, i);
			assertEquals(View.VISIBLE, row.findViewById(R.id.item_contacts_rl_letters).getVisibility());
			assertEquals(shown[i][0], text(row, R.id.item_contacts_tv_letters));
			assertEquals(shown[i][1], text(row, R.id.item_contacts_tv_name));
			assertEquals(shown[i][2], text(row, R.id.item_contacts_tv_area));
		}
		list.performItemClick(row(list, 2), 2, 2);
		assertCalls(nextStarted(main), "张三", "13800138000");
		// a short service number has no location
		assertEquals("", SearchPhoneNumberInfoHelper.getCityByPhoneNumber("95013"));

		// with the service contact sorted first, the list starts at the next contact
		HostProviders.install();
		HostProviders.addContact(3, "牛吧服务号", "95013", "NIU 牛 BA 吧 FU 服 WU 务 HAO 号");
		HostProviders.addContact(5, "王五", "13700000000", "WANG 王 WU 五");
		HostProviders.addContact(4, "张三", "13800138000", "ZHANG 张 SAN 三");
		// Dropping the contacts list DialHelper holds keeps the tab from showing the contacts of
		// the first screen.
		DialHelper.getInstance(null).setMobilePhoneContacts(null);
		MainActivity again = openDialTab();
		again.findViewById(R.id.frag_dial_tab_contacts).performClick();
		await(() -> again.findViewById(R.id.frag_contacts_lv_contacts) != null);
		list = (ListView) again.findViewById(R.id.frag_contacts_lv_contacts);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("W", text(row(list, 0), R.id.item_contacts_tv_letters));
		assertEquals("王五", text(row(list, 0), R.id.item_contacts_tv_name));
		assertEquals("Z", text(row(list, 1), R.id.item_contacts_tv_letters));
	}

	@Test
	public void theDialersLookupsFindAStoredNumberAndCloseTheirCursors() throws Exception
	{
		addContacts();
		HostProviders.addCall("13800138000", "张三", 2, System.currentTimeMillis() - MINUTE);
		DialHelper helper = DialHelper.getInstance(null);
		// These lookups read the host's contacts and call log. "97" finds 张三 by T9 initials, while
		// getPhoneContactsForCallLog returns all four contacts, including the service number.
		assertTrue(helper.isSavedInPhone("13800138000"));
		assertFalse(helper.isSavedInPhone("13700000000"));
		assertEquals("张三", helper.findNameByNumber("13800138000"));
		assertEquals(Long.valueOf(4), helper.findContactIdByNumber("13800138000"));
		assertEquals(1, helper.findNumbersByContactId(4L).size());
		assertEquals(1, helper.upDateCallLog().size());
		assertEquals(3, helper.getMobilePhoneContacts().size());
		assertEquals(1, helper.searchPhoneContactsForCallLog("97").size());
		assertEquals(4, helper.getPhoneContactsForCallLog().size());
		// Every cursor HostProviders handed out must be closed once the lookups return.
		for (Cursor cursor : HostProviders.cursors)
		{
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void theKeypadsAdsComeFromTheServerAndATapOpensThem() throws Exception
	{
		MainActivity main = openDialTab();
		AbSlidingPlayView ads = (AbSlidingPlayView) main.findViewById(R.id.frag_callog_advs_spv_ad);
		// The ads come from the server, so the test waits until the pager has pages and one is
		// laid out.
		await(() -> ads.getViewPager().getAdapter().getCount() > 0 && page(ads) != null);
		page(ads).performClick();
		Intent web = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.api.example/dui8/ad/call1.html", web.getStringExtra("extra_url"));

		// With supplier_location_id set, the same ad opens the merchant screen for that id instead
		// of the web page. The field is static, so finally resets it for later tests.
		ApkConstant.supplier_location_id = "5";
		try
		{
			page(ads).performClick();
		} finally
		{
			ApkConstant.supplier_location_id = null;
		}
		Intent merchant = nextStarted(main);
		assertEquals(MerchantDetailActivity01.class.getName(), merchant.getComponent().getClassName());
		assertEquals("5", merchant.getStringExtra("extra_merchant_id"));
	}

	/** The ad page shown, once the strip has laid it out. */
	static View page(AbSlidingPlayView ads)
	{
		// Each pager child is a slot that may still be empty; the first slot with a child holds
		// the page shown.
		ViewGroup pager = ads.getViewPager();
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			ViewGroup slot = (ViewGroup) pager.getChildAt(i);
			if (slot.getChildCount() > 0)
			{
				return slot.getChildAt(0);
			}
		}
		return null;
	}

	@Test
	public void theSettingsScreenSetsTheCallWayAndTheKeySoundsThatTheKeypadFollows() throws Exception
	{
		MainActivity main = openDialTab();
		main.findViewById(R.id.frag_dial_ll_top_right).performClick();
		DialSettingActivity settings = Robolectric.buildActivity(DialSettingActivity.class, nextStarted(main)).setup().get();
		// The defaults are the auto way with no key sounds. The choices made are read back by a
		// newly built settings screen, and the keypad follows them: key 5 plays k_5, and the call
		// bar opens the network call screen.
		assertTrue(((RadioButton) settings.findViewById(R.id.act_call_setting_rb_auto)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.act_call_setting_cb_click_sound)).isChecked());
		settings.findViewById(R.id.act_call_setting_rb_netcall).performClick();
		settings.findViewById(R.id.act_call_setting_cb_click_sound).performClick();
		DialSettingActivity reopened = Robolectric.buildActivity(DialSettingActivity.class).setup().get();
		assertTrue(((RadioButton) reopened.findViewById(R.id.act_call_setting_rb_netcall)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.act_call_setting_cb_click_sound)).isChecked());

		Object callog = field(field(main, "mFragDial"), "mFragCallog");
		ShadowSoundPool keySounds = shadowOf((SoundPool) field(field(callog, "mPlaySoundPool"), "mSoundPool"));
		press(main, R.id.popup_key_btn5, 0);
		assertTrue(keySounds.wasResourcePlayed(R.raw.k_5));
		main.findViewById(R.id.dial_call_bar_call).performClick();
		assertEquals(CallWaitNetCallActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void theCallTypeSettingChoosesHowACallIsMade()
	{
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferencesWrap prefs = SharedPreferencesWrap.getInstance();
		// Call types 0 and 1 both take the auto way, and each startCalling starts exactly one
		// activity, read back here.
		for (int type : new int[] { 0, 1 })
		{
			prefs.saveInt(SharedPreferencesWrap.CALL_TYPE, type);
			new CallMaker(activity, "张三", "13800138000").startCalling();
			assertCalls(nextStarted(activity), "张三", "13800138000");
		}
		prefs.saveInt(SharedPreferencesWrap.CALL_TYPE, 2);
		new CallMaker(activity, "张三", "13800138000").startCalling();
		Intent system = nextStarted(activity);
		assertEquals(Intent.ACTION_CALL, system.getAction());
		assertEquals("tel:13800138000", system.getDataString());
		prefs.saveInt(SharedPreferencesWrap.CALL_TYPE, 3);
		new CallMaker(activity, "张三", "13800138000").startCalling();
		assertEquals(CallWaitNetCallActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		prefs.saveInt(SharedPreferencesWrap.CALL_TYPE, 0);
		CallWaitNetCallActivity.isInitZHIBOSDK = true;
		new CallMaker(activity, "张三", "13800138000").startCalling();
		assertEquals(CallWaitNetCallActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void theFloatIconSettingShowsTheFloatingWindow() throws Exception
	{
		// With the float icon on, opening the tab starts FloatWindowService. Creating the service
		// adds its small view as a window, and destroying the service removes it.
		SharedPreferencesWrap.getInstance().saveBoolean(SharedPreferencesWrap.FLOAT_ICON, true);
		openDialTab();
		Intent service = shadowOf(App.getApplication()).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
		ServiceController<FloatWindowService> floating = Robolectric.buildService(FloatWindowService.class, service).create();
		// the service's own view, inflated from R.layout.float_window_small
		View small = (View) field(floating.get(), "mSmallWindow");
		assertTrue(windows().contains(small));
		floating.destroy();
		assertFalse(windows().contains(small));
	}
	static View callScreen(int id)
	{
		// The callback call screen is shown in a window of its own; it is the window holding the
		// state view. Returns null when no such window is open.
		for (View window : windows())
		{
			if (window.findViewById(R.id.act_call_wait_tv_state) != null)
			{
				return window.findViewById(id);
			}
		}
		return null;
	}

	static String callState()
	{
		return ((TextView) callScreen(R.id.act_call_wait_tv_state)).getText().toString();
	}

	@Test
	public void aCallbackCallFollowsTheServerAndThePhoneThenLogsTheCallAndDropsTheCallbackNumber() throws Exception
	{
		// A call-log row from 95013 exists before the call; once the call ends, the log holds one
		// row, for 10086, with type "2".
		HostProviders.addCall("95013", "牛吧服务号", 1, System.currentTimeMillis() - MINUTE);
		MainActivity main = openDialTab();
		// Keys typing 10086; each press expects 0 list rows, since no contact or logged call
		// matches.
		for (int key : new int[] { R.id.popup_key_btn1, R.id.popup_key_btn0, R.id.popup_key_btn0, R.id.popup_key_btn8, R.id.popup_key_btn6 })
		{
			press(main, key, 0);
		}
		main.findViewById(R.id.dial_call_bar_call).performClick();
		ActivityController<CallWaitAutoActivity> controller = Robolectric.buildActivity(CallWaitAutoActivity.class, nextStarted(main)).setup();
		CallWaitAutoActivity call = controller.get();
		assertEquals("10086", ((TextView) callScreen(R.id.act_call_wait_tv_name)).getText().toString());
		await(() -> "连接中请稍后，请注意接听牛吧服务号来电...".equals(callState()));
		// The server records the callback request with the logged-in number as caller and 10086 as
		// callee.
		assertEquals(MOBILE, server.store().callbacks().get(0)[0]);
		assertEquals("10086", server.store().callbacks().get(0)[1]);

		ShadowTelephonyManager phone = shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE));
		// Phone states drive the text: ringing shows waiting, and off-hook shows connected.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "95013");
		assertEquals("等待接通...", callState());
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "95013");
		assertEquals("已接通", callState());
		AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
		// Mute and hands-free act on the AudioManager. Hanging up finishes the page, and
		// destroying it turns the microphone back on.
		callScreen(R.id.act_call_wait_rb_silent).performClick();
		callScreen(R.id.act_call_wait_rb_handsfree).performClick();
		assertTrue(audio.isMicrophoneMute());
		assertTrue(audio.isSpeakerphoneOn());

		// Held so the state text can still be read after the page has closed.
		TextView state = (TextView) callScreen(R.id.act_call_wait_tv_state);
		callScreen(R.id.dial_call_bar_call).performClick();
		assertTrue(call.isFinishing());
		controller.destroy();
		assertFalse(audio.isMicrophoneMute());
		// the closed page no longer follows the phone
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "95013");
		assertEquals("已接通", state.getText().toString());
		await(() -> DialHelper.getInstance(main).upDateCallLog().size() == 1);
		CallLogData logged = DialHelper.getInstance(main).upDateCallLog().get(0);
		assertEquals("10086", logged.getNumber());
		assertEquals("2", logged.getType());
	}

	@Test
	public void aCallbackTheServerRefusesSaysWhy() throws Exception
	{
		// Logs in a user the server does not know, so the callback is refused with the server's
		// reason, and no callback is recorded.
		LocalUserModel.dealLoginSuccess("99", "13700000099", "x", "pw", null, null, "0", "0", "0", "13700000099");
		Intent open = new Intent(App.getApplication(), CallWaitAutoActivity.class).putExtra("callnumber", "10086");
		Robolectric.buildActivity(CallWaitAutoActivity.class, open).setup();
		await(() -> "呼叫失败用户不存在".equals(callState()));
		assertTrue(server.store().callbacks().isEmpty());
	}
	@Test
	public void aNetworkCallFollowsTheEngineRejectsIncomingCallsShowsErrorsAndIsLogged() throws Exception
	{
		SipExample.Events events = new SipExample.Events();
		try
		{
			// Connects the call engine to the platform with the account password and waits for its
			// success event before calling.
			SipExample.connect(CallingPlatform.ACCOUNT_PWD);
			events.await("onConnectionSuccessful");
			SharedPreferencesWrap.getInstance().saveInt(SharedPreferencesWrap.CALL_TYPE, CallMaker.CALL_TYPE_NETCALL);
			MainActivity main = openDialTab();
			for (int key : new int[] { R.id.popup_key_btn1, R.id.popup_key_btn0, R.id.popup_key_btn0, R.id.popup_key_btn8, R.id.popup_key_btn6 })
			{
				press(main, key, 0);
			}
			main.findViewById(R.id.dial_call_bar_call).performClick();
			ActivityController<CallWaitNetCallActivity> controller = Robolectric.buildActivity(CallWaitNetCallActivity.class, nextStarted(main))
					.setup();
			CallWaitNetCallActivity call = controller.get();
			// The network call screen shows the in-call text for 10086 and sets isInitZHIBOSDK.
			await(() -> "正与 10086通话中".equals(text(call, R.id.act_call_wait_tv_state)));
			assertTrue(CallWaitNetCallActivity.isInitZHIBOSDK);

			await(() -> call.findViewById(R.id.frag_home_advs_spv_ad) != null && page((AbSlidingPlayView) call.findViewById(R.id.frag_home_advs_spv_ad)) != null);
			page((AbSlidingPlayView) call.findViewById(R.id.frag_home_advs_spv_ad)).performClick();
			assertEquals("http://www.api.example/dui8/ad/answer1.html", nextStarted(call).getStringExtra("extra_url"));

			AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
			call.findViewById(R.id.act_call_wait_rb_silent).performClick();
			call.findViewById(R.id.act_call_wait_rb_handsfree).performClick();
			assertTrue(audio.isMicrophoneMute());
			assertTrue(audio.isSpeakerphoneOn());

			// The platform places an incoming call, which the engine reports. The test waits until
			// the platform marks that call ended.
			String incoming = server.platform().callIn(CallingPlatform.SIP_ID, "13700137000");
			events.await("onIncomingCall 13700137000");
			await(() -> server.platform().calls.get(incoming).state.equals("ended"));
			// Calling through the engine with call type 2 is refused with a toast.
			FeiyuCall.instance().call("10086", 2, 0, null);
			awaitToast("callType is invalid");

			// Hanging up restores the microphone, speaker and normal audio mode, and logs the call
			// to 10086 with type "2".
			call.findViewById(R.id.dial_call_bar_call).performClick();
			assertTrue(call.isFinishing());
			controller.destroy();
			assertFalse(audio.isMicrophoneMute());
			assertFalse(audio.isSpeakerphoneOn());
			assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
			CallLogData logged = DialHelper.getInstance(main).upDateCallLog().get(0);
			assertEquals("10086", logged.getNumber());
			assertEquals("2", logged.getType());
		} finally
		{
			// Closes the event listener whether the test passes or throws.
			events.close();
		}
	}
}

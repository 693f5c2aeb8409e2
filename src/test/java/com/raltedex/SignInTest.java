/*
 * Signs a test user in through the login screen against a stub server whose clock is fixed on one
 * day, opens the sign-in page from the account tab, and reads the page's labels and calendar
 * cells. The store's user record is the shared state. Each test changes its signed days or coins
 * before opening the page, then checks what the page shows and what the server kept after clicks.
 * The last test builds calendar cards directly, with no server involved.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raltedex.app.App;
import com.raltedex.calendar.CalendarCard;
import com.raltedex.calendar.CustomDate;
import com.raltedex.dial.SharedPreferencesWrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

import com.elmerio.niuba.R;

/**
 * The daily sign-in against stubs/server: the month, signing today, the reminder, sharing; then the
 * calendar's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest
{
	/**
	 * The account logIn signs in with, using password pw1; the server's record for the user is
	 * looked up by this number afterwards.
	 */
	private static final String MOBILE = "13900000008";

	/** The server's day in these tests: Wednesday 12 March 2025, in a month of 31 days. */
	private static final LocalDate TODAY = LocalDate.of(2025, 3, 12);

	/** Puts the server's clock at noon of TODAY, so that no test runs across midnight or a month's end. */
	@Before
	public void setServerDay()
	{
		// Offset is the target epoch second minus the current one, so the server's now plus this
		// offset lands on noon of TODAY, whenever the suite runs.
		server.store().clockOffset = TODAY.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond() - System.currentTimeMillis() / 1000;
	}

	/** Logs in through the login screen and returns the server's user. */
	private Store.User logIn() throws Exception
	{
		logIn(MOBILE, "pw1");
		// Login finishes asynchronously; opening the sign-in page before the local user is set
		// would take the logged-out path instead.
		await(() -> App.getApplication().getmLocalUser() != null);
		// Tests set this record's signed days and coins before openSignIn, and the page shows them
		// when it loads.
		return server.store().userByMobile(MOBILE);
	}

	/** Opens the sign-in page from the account tab and waits for it to load. */
	private static SignInActivity openSignIn() throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_sign_in).performClick();
		// Robolectric only records the started activity, so the page is built here from the
		// recorded intent.
		Intent open = shadowOf(main).getNextStartedActivity();
		SignInActivity page = Robolectric.buildActivity(SignInActivity.class, open).setup().get();
		// The sign label appears only once the page has loaded, so its presence marks the end of
		// loading.
		await(() -> page.findViewById(R.id.frag_sign_in_tv_sign) != null);
		return page;
	}

	private static String text(SignInActivity page, int id)
	{
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static CalendarCard calendar(SignInActivity page)
	{
		// The card is the container's first child.
		return (CalendarCard) ((ViewGroup) page.findViewById(R.id.frag_calendar_ll_calendar_card)).getChildAt(0);
	}

	/** The texts of the day cells, week by week from Sunday. */
	private static List<TextView> cells(CalendarCard card)
	{
		List<TextView> cells = new ArrayList<TextView>();
		// Row 0 is skipped; only the rows after it hold day cells.
		for (int row = 1; row < card.getChildCount(); row++)
		{
			ViewGroup week = (ViewGroup) card.getChildAt(row);
			for (int i = 0; i < week.getChildCount(); i++)
			{
				cells.add((TextView) week.getChildAt(i));
			}
		}
		return cells;
	}

	private static List<String> texts(List<TextView> cells, boolean markedOnly)
	{
		List<String> texts = new ArrayList<String>();
		for (TextView cell : cells)
		{
			// Signed days are the selected cells, so markedOnly keeps exactly the marked days.
			if (!markedOnly || cell.isSelected())
			{
				texts.add(cell.getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void thePageShowsTodayAndTheMonthWithItsSignedDays() throws Exception
	{
		Store.User user = logIn();
		// Yesterday, and a day of last month whose number differs from yesterday's: only yesterday is this month's.
		user.signedDays.addAll(Arrays.asList(TODAY.minusDays(1), TODAY.minusMonths(1).withDayOfMonth(20)));
		user.money = new BigDecimal(7);
		SignInActivity page = openSignIn();

		assertEquals("签到", text(page, R.id.frag_sign_in_tv_sign));
		// Yesterday alone makes a run of one, so today pays 2 and a signed today would make
		// tomorrow pay 3.
		assertEquals("今日签到可得2兑币", text(page, R.id.frag_sign_in_tv_today_give));
		assertEquals("明日签到可得3兑币", text(page, R.id.frag_sign_in_tv_tomorrow_give));
		assertEquals("我的兑币：7", text(page, R.id.frag_sign_in_tv_count_give));
		List<TextView> cells = cells(calendar(page));
		// Only March's 31 days have text; the other cells are blanks that pad the first and last
		// weeks.
		assertEquals(31, texts(cells, false).stream().filter(t -> !t.isEmpty()).count());
		// Last month's 20th is not marked, although March also has a cell with the text 20.
		assertEquals(Arrays.asList("11"), texts(cells, true));
	}

	@Test
	public void signingInCreditsTodayOnceAndReloadsThePage() throws Exception
	{
		Store.User user = logIn();
		SignInActivity page = openSignIn();
		page.findViewById(R.id.frag_sign_in_tv_sign).performClick();
		// The click sends a request, so the test waits for the label to change before checking the
		// rest of the page.
		await(() -> "今日已签到".equals(text(page, R.id.frag_sign_in_tv_sign)));
		Dialog success = ShadowDialog.getLatestDialog();
		assertTrue(success.isShowing());
		// No earlier run, so the first sign-in pays 1 and tomorrow's offer becomes 2.
		assertEquals("+1", ((TextView) success.findViewById(R.id.view_sign_in_success_tv_plus)).getText().toString());
		assertEquals("我的兑币：1", text(page, R.id.frag_sign_in_tv_count_give));
		assertEquals("明日签到可得2兑币", text(page, R.id.frag_sign_in_tv_tomorrow_give));
		assertEquals(Arrays.asList("12"), texts(cells(calendar(page)), true));
		assertTrue(SharedPreferencesWrap.getInstance().getBoolean(SharedPreferencesWrap.SIGN_IN_STATE));

		page.findViewById(R.id.frag_sign_in_tv_sign).performClick();
		// A second click on the same day only shows a toast; the coins and the signed days stay as
		// they were.
		awaitToast("今天已经签到过了");
		assertEquals(new BigDecimal(1), user.money);
		assertEquals(1, user.signedDays.size());
	}

	@Test
	public void aRunOfDaysRaisesTheCoinsUpToFiveAndABreakStartsAgain() throws Exception
	{
		Store.User user = logIn();
		for (int n = 1; n <= 6; n++)
		{
			user.signedDays.add(TODAY.minusDays(n));
		}
		SignInActivity page = openSignIn();
		// Six days in a row reach the cap: today and tomorrow both pay 5 rather than 7 and 8.
		assertEquals("今日签到可得5兑币", text(page, R.id.frag_sign_in_tv_today_give));
		assertEquals("明日签到可得5兑币", text(page, R.id.frag_sign_in_tv_tomorrow_give));

		// Removing yesterday breaks the run, so today's payment starts again at 1; the page is
		// reopened to load the changed record.
		user.signedDays.remove(TODAY.minusDays(1));
		page = openSignIn();
		assertEquals("今日签到可得1兑币", text(page, R.id.frag_sign_in_tv_today_give));
		page.findViewById(R.id.frag_sign_in_tv_sign).performClick();
		// The store is checked directly because the credit arrives only after the request
		// completes.
		await(() -> user.signedDays.contains(TODAY));
		assertEquals(new BigDecimal(1), user.money);
	}

	@Test
	public void theReminderSwitchIsKeptAcrossARestart() throws Exception
	{
		logIn();
		SignInActivity page = openSignIn();
		ImageView remind = (ImageView) page.findViewById(R.id.frag_sign_in_iv_remind);
		// The switch starts off when no preference has been saved.
		assertEquals(R.drawable.ic_sign_switch_off, shadowOf(remind.getDrawable()).getCreatedFromResId());
		remind.performClick();
		assertTrue(SharedPreferencesWrap.getInstance().getBoolean(SharedPreferencesWrap.SIGN_IN_REMIND));

		page.finish();
		// The reopened page takes the switch's state from the saved preference, so it shows on.
		remind = (ImageView) openSignIn().findViewById(R.id.frag_sign_in_iv_remind);
		assertEquals(R.drawable.ic_sign_switch_on, shadowOf(remind.getDrawable()).getCreatedFromResId());
		remind.performClick();
		assertFalse(SharedPreferencesWrap.getInstance().getBoolean(SharedPreferencesWrap.SIGN_IN_REMIND));
		assertEquals(R.drawable.ic_sign_switch_off, shadowOf(remind.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void eachShareButtonSharesTheSignIn() throws Exception
	{
		logIn();
		SignInActivity page = openSignIn();
		for (int id : new int[] { R.id.frag_sign_in_share_tv_wx_friend, R.id.frag_sign_in_share_tv_wx_circle, R.id.frag_sign_in_share_tv_qq_friend,
				R.id.frag_sign_in_share_tv_qq_zone, R.id.frag_sign_in_share_tv_sina_weibo })
		{
			// Clearing the toasts first makes each check see only the toast from its own button,
			// not the previous one's.
			ShadowToast.reset();
			page.findViewById(id).performClick();
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loggedOutThePageSendsTheUserToLogin()
	{
		// With no logged-in user, creating the page finishes it, starts the login screen and shows
		// a toast.
		SignInActivity page = Robolectric.buildActivity(SignInActivity.class).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(LoginNewActivity1.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您未登录，请先登录", ShadowToast.getTextOfLatestToast());
		// The page does not begin a refresh when it is sent away.
		assertFalse(((PullToRefreshScrollView) page.findViewById(R.id.act_sign_in_ptrsv_all)).isRefreshing());
	}

	@Test
	public void theCalendarLaysOutTheMonthFromSundayAndMarksTheSignedDays()
	{
		// February 2024: 29 days from a Thursday; the 1st, the 29th and the date's day (10th) stand out.
		List<TextView> cells = cells(new CalendarCard(RuntimeEnvironment.getApplication(), new CustomDate(2024, 2, 10), Arrays.asList(1, 29, 30), null));
		// February 2024 begins on a Thursday, so there are four blanks; 4 + 29 = 33 cells round up
		// to five weeks, 35 cells.
		assertEquals(35, cells.size());
		assertEquals(Arrays.asList("", "", "", "", "1", "2", "3"), texts(cells.subList(0, 7), false));
		// Day 29 sits at index 4 + 28 = 32, followed by two blanks.
		assertEquals(Arrays.asList("29", "", ""), texts(cells.subList(32, 35), false));
		// Day 30 is asked for but February has no such cell, so only 1 and 29 are marked.
		assertEquals(Arrays.asList("1", "29"), texts(cells, true));
		// Day 10 sits at index 4 + 9 = 13; it is bold and the next day, 11, is not.
		assertEquals("10", cells.get(13).getText().toString());
		assertEquals(Typeface.DEFAULT_BOLD, cells.get(13).getTypeface());
		assertNotEquals(Typeface.DEFAULT_BOLD, cells.get(14).getTypeface());

		// February 2015 fills four weeks from a Sunday; March 2025 needs six from a Saturday.
		assertEquals(28, cells(new CalendarCard(RuntimeEnvironment.getApplication(), new CustomDate(2015, 2, 1), new ArrayList<Integer>(), null)).size());
		List<TextView> march = cells(new CalendarCard(RuntimeEnvironment.getApplication(), new CustomDate(2025, 3, 1), new ArrayList<Integer>(), null));
		// March 2025 begins on a Saturday, so there are six blanks; 6 + 31 = 37 cells need six
		// weeks, 42 cells, with the 31st at index 6 + 30 = 36.
		assertEquals(42, march.size());
		assertEquals("1", march.get(6).getText().toString());
		assertEquals("31", march.get(36).getText().toString());
	}
}

package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.app.App;
import com.raltedex.common.CommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import com.elmerio.niuba.R;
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
		LoginNewActivity1 login = Robolectric.buildActivity(LoginNewActivity1.class).setup().get();
		((TextView) login.findViewById(R.id.act_login_et_mobile)).setText(mobile);
		((TextView) login.findViewById(R.id.act_login_et_pwd)).setText("pw");
		login.findViewById(R.id.act_login_tv_login).performClick();
		await(() -> App.getApplication().getmLocalUser() != null);
		Store.User user = server.store().userByMobile(mobile);
		user.money = new BigDecimal(coins);
		CommonInterface.refreshLocalUser();
		await(() -> String.valueOf(coins).equals(App.getApplication().getmLocalUser().getMoney()));
		return user;
	}

	private static Intent started(Activity activity) throws Exception
	{
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent)
	{
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theRaffleHomeShowsTheGrandAndTheSmallPrizes() throws Exception
	{
		logIn("13900000011", 5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_main01_tab_account).performClick();
		main.findViewById(R.id.act_main01_tv_raffle).performClick();
		RaffleIndexActivity home = open(RaffleIndexActivity.class, started(main));
		await(() -> home.findViewById(R.id.frag_raffle_index_awards_balance) != null);
		assertEquals("5兑币", text(home, R.id.frag_raffle_index_awards_balance));
		assertEquals("10兑币", text(home, R.id.frag_raffle_index_awards_money));
		assertTrue(text(home, R.id.frag_raffle_index_awards_time).startsWith("剩余6天 23:"));
		ViewGroup small = (ViewGroup) home.findViewById(R.id.frag_raffle_index_ll_container);
		assertEquals(8, small.getChildCount());
		assertEquals("移动电源", ((TextView) small.getChildAt(0).findViewById(R.id.item_raffle_index_small_name)).getText().toString());
		assertEquals("未开始", ((TextView) small.getChildAt(4).findViewById(R.id.item_raffle_index_small_tv_time)).getText().toString());

		home.findViewById(R.id.frag_raffle_index_awards_img).performClick();
		Intent awards = started(home);
		assertEquals(RaffleAwardsDetailActivity.class.getName(), awards.getComponent().getClassName());
		assertEquals("1", awards.getStringExtra("raffle_id"));
		small.getChildAt(2).performClick();
		assertEquals("3", started(home).getStringExtra("raffle_id"));
		home.findViewById(R.id.frag_raffle_index_awards_get).performClick();
		assertEquals(SignInActivity.class.getName(), started(home).getComponent().getClassName());
	}
}

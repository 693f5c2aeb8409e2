/*
 * Exercises four public helpers under Robolectric, one independent test each: payment URL
 * building, two-level JSON assembly, a share call whose listener reports back, and the custom
 * dialog with its button callback. Each test checks only return values or what its own callbacks
 * record.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.raltedex.dial.JSONObjectMaker;
import com.raltedex.umeng.UmengSocialSingle;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDPayUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.elmerio.niuba.R;

/**
 * The app's public helpers: payment URLs, the JSON builder, the share service and the custom dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest
{
	@Test
	public void payUrlsNeedAnOrderAndATradeNumber()
	{
		// Both payment URLs append the order id as order_id and then the trade number as
		// out_trade_no.
		assertEquals("http://www.mall.example/wtenpay_web/wtenpayapi.php?order_id=5&out_trade_no=T9", SDPayUtil.getWtenpayUrl("5", "T9"));
		assertEquals("http://www.mall.example/alipay_web/alipayapi.php?order_id=5&out_trade_no=T9", SDPayUtil.getWalipayUrl("5", "T9"));
		// A null or empty value in either argument makes both builders return null instead of a
		// URL.
		assertNull(SDPayUtil.getWtenpayUrl(null, "T9"));
		assertNull(SDPayUtil.getWtenpayUrl("5", ""));
		assertNull(SDPayUtil.getWalipayUrl("", "T9"));
		assertNull(SDPayUtil.getWalipayUrl("5", null));
	}

	@Test
	public void jsonMakerNestsSecondLevelKeysUnderTheirParent() throws Exception
	{
		JSONObjectMaker maker = new JSONObjectMaker();
		maker.addParams("act", "login");
		maker.addParams("user", "name", "wang");
		maker.addParams("user", "pwd", "1");
		maker.addParams("page", "2");
		// "page" first holds a plain value, and adding a nested key under the same name turns it
		// into an object; getJSONObject("page") below would fail if the string had survived.
		maker.addParams("page", "no", "3");
		JSONObject json = new JSONObject(maker.getJSONString());
		assertEquals("login", json.getString("act"));
		assertEquals("wang", json.getJSONObject("user").getString("name"));
		assertEquals("1", json.getJSONObject("user").getString("pwd"));
		assertEquals("3", json.getJSONObject("page").getString("no"));
		// Equality with a reprint of the parsed object pins the exact text, not just the keys and
		// values.
		assertEquals(json.toString(), maker.getJSONString());
	}

	@Test
	public void shareServiceSharesTheGivenContent()
	{
		QQShareContent content = new QQShareContent();
		content.setShareContent("来牛吧抽奖");
		// The list is read right after postShare returns, so the test holds only if onComplete
		// runs on the calling thread before that.
		List<Integer> codes = new ArrayList<Integer>();
		UmengSocialSingle.getUMService(content).postShare(null, SHARE_MEDIA.QQ, new SnsPostListener()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity)
			{
				codes.add(code);
			}
		});
		assertEquals(List.of(200), codes);
	}

	@Test
	public void customDialogHidesWhatItIsNotGivenAndItsButtonsAnswerAndClose()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> clicks = new ArrayList<String>();
		Dialog dialog = SDDialogUtil.showCustomView(activity, "提示", null, "取消", "确定", false, new SDDialogUtil.CustomDialogClickListener()
		{
			@Override
			public void onLeftButtonClick(View v)
			{
				clicks.add("left");
			}

			@Override
			public void onRightButtonClic(View v)
			{
				clicks.add("right");
			}
		});
		// A null message hides the message view with GONE rather than leaving it empty.
		assertEquals(View.GONE, dialog.findViewById(R.id.view_custom_msg).getVisibility());
		assertTrue(dialog.isShowing());
		// The right button both reports to the listener and dismisses the dialog; the left
		// callback must stay silent.
		dialog.findViewById(R.id.view_custom_btn_right).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("right"), clicks);
		// alert takes no activity argument and its dialog is showing as soon as it returns.
		assertTrue(SDDialogUtil.alert("提示", "已保存").isShowing());
	}
}

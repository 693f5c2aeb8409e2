/*
 * Builds the first row of many list adapters from one-element JSON arrays parsed by
 * ListAdapterTest.rows, then prints the visible texts of that row. It clicks either the row or one
 * of its child views and reads the next intent started on the logged-in activity. If the click
 * started an activity, it builds that activity from the same intent and prints its class and
 * extras. The second test opens a series of SDDialogUtil dialogs on a bare activity, prints
 * whether each is showing and what it shows, and dismisses each one. Both tests first set the
 * shared activity field, which the adapter show and label read.
 */
package com.raltedex;

import static com.raltedex.ListAdapterTest.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedex.adapter.*;
import com.raltedex.model.*;
import com.raltedex.model.act.*;
import com.raltedex.my_raffle.MyRaffleAdapter;
import com.raltedex.utils.SDDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.elmerio.niuba.R;

/**
 * With stubs/server running and a user logged in, builds a row of each list adapter that no screen
 * of the app uses, from rows of JSON as the server sends them; prints what the row shows, taps it
 * and opens the screen the tap starts, printing its name and extras. Then opens each of
 * SDDialogUtil's dialogs and prints what it shows. Run it with: mvn test -Dtest=AdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample extends ServerTest
{
	/**
	 * Set at the start of each test before anything reads it: show(BaseAdapter, int) takes started
	 * intents from its shadow, and label creates views on it.
	 */
	private Activity activity;

	@Test
	public void rowsAndTargets() throws Exception
	{
		// Every adapter below is built on this logged-in main activity, so any activity a row's
		// click starts is recorded on the activity's shadow and read back in show.
		activity = loggedInMain("13900000088");
		// The goods array feeds both shop-list adapters, and the deal array feeds the two
		// recommend-goods adapters and the online group-buy list, so one edit changes all of their
		// rows.
		String goods = "[{goods_id:'7',title:'枸杞',sub_name:'宁夏枸杞',goods_brief:'特级',image:'http://www.shop.example/images/goods_7.png',"
				+ "cur_price_format:'￥25',ori_price_format:'￥40',buy_count:'9',comment:'13',comment_count:'3'}]";
		String deal = "[{id:'4',sub_name:'海底捞',brief:'火锅双人餐',current_price:'158',origin_price:'198',current_price_format:'￥158',"
				+ "origin_price_format:'￥198',buy_count_format:'已售12',comment:'9',comment_count:'2'}]";
		show(new HealthyListAdapter(rows(goods, ECshoplistActItemModel.class), activity), 0);
		show(new SpecialChinaAdapter(rows(goods, ECshoplistActItemModel.class), activity), 0);
		show(new HealthyIndexAdapter(rows("[{id:'3',name:'养生'}]", Bcate_listBcate_typeModel.class), activity), 0);
		show(new HomeGuessYouLikeAdapter(rows("[{id:'1',name:'烤鸭套餐',current_price:98,origin_price:128,discount:'7.7'}]",
				GuessLikeListModel.class), activity), 0);
		show(new HomeGuessYouLikeAdapter01(rows("[{id:'2',name:'海底捞',address:'五道口',comment_number:'12',distance:'1530',"
				+ "avg_point:4.5}]", GuessLikeListModel01.class), activity), 0);
		// HomeNewIndexAdapter takes the activity first and an extra int, unlike the other
		// adapters, which take the rows first.
		show(new HomeNewIndexAdapter(activity, rows("[{id:'1',name:'美食'}]", SaleInforListModel.class), 0), 0);
		show(new HomeNewRecommendGoodsAdapter(rows(deal, IndexActDeal_listModel.class), activity), 0);
		show(new HomeRecommendGoodsAdapter(rows(deal, IndexActDeal_listModel.class), activity), 0);
		// A nonzero tapId clicks that child view instead of the row, here the row's quick-buy
		// button.
		show(new HomeRecommendTuanOnlineListAdapter(rows(deal, TuanOnlineListMode.TuanOnlineMode.class), activity), R.id.btn_quick_buy);
		String tuan = "[{name:'火锅双人餐',sub_name:'海底捞',goods_brief:'周末通用',current_price:'158',origin_price:'198',buy_count:'12',"
				+ "stock:'7',distance_format:'800米',auto_order:'1'}]";
		show(new TuanListAdapter(rows(tuan, TuanGoodsModel.class), activity), 0);
		show(new TuanOnlineListAdapter(rows(tuan, TuanGoodsModel.class), activity), 0);
		show(new MerchantNewListAdapter(rows("[{id:'3',name:'三里屯日料',avg_point:'3.5',comment_count:'21',mobile_brief:'日式料理',"
				+ "distance:'320'}]", MerchantlistActItemModel.class), activity), 0);
		show(new MyOrderListAdapter(rows("[{sn:'A1001',num:'2',total_money_format:'￥116',status_format:'待付款',"
				+ "create_time_format:'2024-05-01',orderGoods:[{name:'烤鸭套餐',attr:'大份',number:'1',unit_price_format:'￥98',"
				+ "total_price_format:'￥98'}]}]", My_order_listActItemModel.class), activity), 0);
		String share = "[{share_id:'8',uid:'21',user_name:'小王',time:'刚刚',content:'好吃[笑]',collect_count:'3',comment_count:'1',"
				+ "relay_count:'0',parse_expres:[{key:'[笑]',value:'http://www.shop.example/images/smile.png'}],is_relay:'1',"
				+ "relay_share:{share_id:'3',user_name:'小李',content:'推荐烤鸭'}}]";
		// The same share row is built three times because each show clicks one target: the whole
		// row, the user avatar, and the block for the relayed share (is_relay '1' with a
		// relay_share object).
		show(new ShareContentAdapter(rows(share, UItemModel.class), activity), 0);
		show(new ShareContentAdapter(rows(share, UItemModel.class), activity), R.id.item_share_content_iv_user_avatar);
		show(new ShareContentAdapter(rows(share, UItemModel.class), activity), R.id.item_share_content_ll_original_fenxiang);
		// The trailing 0 asks show to click the row itself.
		show(new MyRaffleAdapter(rows("[{id:'1',name:'智能手机',money:'50',raffleState:'3',myState:'2'}]", RaffleIndexModle.class), activity),
				0);
	}

	/** Prints the row's texts, taps the row (or its view tapId) and opens the screen the tap starts. */
	private void show(BaseAdapter adapter, int tapId) throws Exception
	{
		// A null convertView and parent make the adapter inflate a fresh row for position 0, so
		// only the first element of each JSON array is ever shown.
		View row = adapter.getView(0, null, null);
		System.out.println(adapter.getClass().getSimpleName() + " row:" + texts(row));
		(tapId == 0 ? row : row.findViewById(tapId)).performClick();
		// getNextStartedActivity removes and returns the oldest intent started on the activity's
		// shadow, so reading it right after the click ties it to this tap.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A null intent means the click started no activity, so there is no target to build.
		if (intent == null)
		{
			System.out.println("  tap opens nothing");
			return;
		}
		// The target class is loaded by the name in the intent's component and built with setup(),
		// which runs create, start and resume with the same intent, so it sees the same extras;
		// isFinishing afterwards marks a screen that closed itself during setup.
		Activity target = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println("  tap opens " + target.getClass().getSimpleName() + (target.isFinishing() ? " (closed)" : "") + " with "
				+ intent.getExtras());
	}

	@Test
	public void dialogs()
	{
		// A bare Activity is enough here; it must be set before label creates its TextViews on it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each factory's returned dialog goes straight to show, which reports whether it is
		// showing and then dismisses it.
		show("alert", SDDialogUtil.alert("提示", "已保存"));
		// The ByXmlString variants take string resource ids instead of strings; app_name is passed
		// for both title and message.
		show("alertByXmlString", SDDialogUtil.alertByXmlString(R.string.app_name, R.string.app_name));
		// The lambdas are empty click listeners, and some calls pass null for a listener.
		show("confirm", SDDialogUtil.confirm("确认", "删除这条消息？", (d, w) -> {}, (d, w) -> {}));
		show("confirm with a view", SDDialogUtil.confirm("确认", "删除？", label("附加内容"), 0, (d, w) -> {}, null));
		show("confirmByXmlString", SDDialogUtil.confirmByXmlString(R.string.app_name, R.string.app_name, (d, w) -> {}, null));
		show("showView", SDDialogUtil.showView("标题", label("自定义内容"), (d, w) -> {}, null));
		show("showView(view)", SDDialogUtil.showView(label("只有内容")));
		show("showViewByXmlString", SDDialogUtil.showViewByXmlString(R.string.app_name, label("内容"), null, (d, w) -> {}));
		show("showMsg", SDDialogUtil.showMsg("提示", "正在处理"));
		show("showMsgByXmlString", SDDialogUtil.showMsgByXmlString(R.string.app_name, R.string.app_name));
		// showCustomView is the only factory here given the activity explicitly.
		show("showCustomView", SDDialogUtil.showCustomView(activity, "提示", "确定退出？", "取消", "确定", true, null));
	}

	/**
	 * Custom content for the view-taking dialogs; its text appears in the printed output because
	 * texts walks the whole dialog window.
	 */
	private TextView label(String text)
	{
		TextView label = new TextView(activity);
		label.setText(text);
		return label;
	}

	private static void show(String name, Dialog dialog)
	{
		// Walking the window's decor view picks up the title, message, buttons and any custom view
		// together.
		System.out.println(name + (dialog.isShowing() ? " shows:" : " is closed:") + texts(dialog.getWindow().getDecorView()));
		// Dismissing after printing keeps each dialog from staying open while the next one is
		// opened and printed.
		dialog.dismiss();
	}

	/**
	 * Depth-first, parent before children. A view adds " [text]" only when it is itself visible,
	 * is a TextView (buttons count, being TextView subclasses) and has non-empty text. Visibility
	 * is checked per view, so children of a hidden group are still walked.
	 */
	private static String texts(View view)
	{
		String texts = "";
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			texts += " [" + ((TextView) view).getText() + "]";
		}
		// The loop condition re-tests instanceof, so a non-group view runs no iterations. For
		// example, a LinearLayout holding TextViews "A" and "B" yields " [A] [B]".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}

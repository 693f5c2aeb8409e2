package com.raltedex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltedex.app.App;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.event.EventTag;
import com.raltedex.fragment.CategoryFragmentWebView;
import com.raltedex.fragment.DialFragment;
import com.raltedex.fragment.HomeSaleInforFragment02;
import com.raltedex.fragment.HomeTitleBarFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.Down_region_confActModel;
import com.raltedex.model.act.InitActModel;
import com.raltedex.my_raffle.MyRaffleIndexActivity;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.work.RegionSaver;

import com.elmerio.niuba.R;

/**
 * The main screen: pages switched by the bottom tab bar. It needs a logged-in user. The home page
 * shows the title bar and the category grid, the category page the category web page; both use the
 * start-up data that this screen loads. The account page registers a dial account, opens the daily
 * sign-in, the cart and the messages, changes the city and logs out (tag 3). The dial page's
 * fragment is made when its tab is first shown; a tap on that tab while it is shown toggles the
 * keypad (tag 10), and the call bar shows the number the keypad sends (tag 9).
 */
public class MainActivity extends BaseActivity
{
	private static final int REQUEST_CODE_REGISTER_DIAL = 1;

	private static final int[] TAB_IDS = { R.id.act_main01_tab_home, R.id.act_main01_tab_category, R.id.act_main01_tab_dial,
			R.id.act_main01_tab_account };
	private static final int TAB_DIAL = 2;
	private static final int[] PAGE_IDS = { R.id.act_main01_fl_home, R.id.act_main01_fl_category, R.id.act_main01_fl_dial,
			R.id.act_main01_ll_account };

	private DialFragment mFragDial;
	private String mCallName, mCallNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main01);
		for (int i = 0; i < TAB_IDS.length; i++)
		{
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (index == TAB_DIAL && v.isSelected())
					{
						SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_KEYBOARD);
					}
					selectTab(index);
				}
			});
		}
		selectTab(0);
		findViewById(R.id.dial_call_bar_call).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new CallMaker(MainActivity.this, mCallName, mCallNumber).startCalling();
			}
		});
		findViewById(R.id.act_main01_tv_register_dial).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivityForResult(new Intent(MainActivity.this, RegisterDialActivity.class), REQUEST_CODE_REGISTER_DIAL);
			}
		});
		findViewById(R.id.act_main01_tv_sign_in).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, SignInActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_shop_cart).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, ShopCartNewActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_push_message).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, PushMessageActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_change_city).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, ChangeCityActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_raffle).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, RaffleIndexActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_my_raffle).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MainActivity.this, MyRaffleIndexActivity.class));
			}
		});
		findViewById(R.id.act_main01_tv_logout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_LOGOUT);
			}
		});
		showDialAccount();
		if (!isFinishing())
		{
			addFragment(new HomeTitleBarFragment(), R.id.act_main01_fl_home);
			addFragment(new HomeSaleInforFragment02(), R.id.act_main01_fl_home);
			addFragment(new CategoryFragmentWebView(), R.id.act_main01_fl_category);
			requestInitData();
		}
	}

	/**
	 * Loads the start-up data into App.model and tells the screens (tag 4); has RegionSaver
	 * import the region file that down_region_conf names.
	 */
	private void requestInitData()
	{
		RequestModel model = new RequestModel();
		model.put("act", "init");
		InterfaceServer.getInstance().requestInterface(model, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				InitActModel actModel = JsonUtil.json2Object(responseInfo.result, InitActModel.class);
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1)
				{
					App.getApplication().model = actModel;
					SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_REFRESH_QUANLIST_CITYID_CITYNAME_SUCCESS);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
		RequestModel region = new RequestModel();
		region.put("act", "down_region_conf");
		InterfaceServer.getInstance().requestInterface(region, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				new RegionSaver().save(JsonUtil.json2Object(responseInfo.result, Down_region_confActModel.class));
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
	}


	/**
	 * The dial account entry shows the account once one is registered.
	 */
	private void showDialAccount()
	{
		String account = SharedPreferencesWrap.getInstance().getString(SharedPreferencesWrap.ACCOUNT);
		((TextView) findViewById(R.id.act_main01_tv_register_dial)).setText(TextUtils.isEmpty(account) ? "注册拨号账号" : "拨号账号：" + account);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_REGISTER_DIAL && resultCode == RegisterDialActivity.RESULT_CODE_REGISTER_SUCCESS)
		{
			showDialAccount();
		}
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString, int tagInt)
	{
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		if (tagInt == EventTag.EVENT_CALL_BTN_VIDIBILE)
		{
			mCallName = intent.getStringExtra("callname");
			mCallNumber = intent.getStringExtra("callnumber");
			((TextView) findViewById(R.id.dial_call_bar_tv)).setText(mCallNumber);
			findViewById(R.id.dial_call_bar_call).setVisibility(intent.getIntExtra("visible", View.GONE));
		}
	}

	/**
	 * Shows the page of the given tab and marks that tab as the selected one.
	 */
	private void selectTab(int index)
	{
		if (index == TAB_DIAL && mFragDial == null)
		{
			mFragDial = new DialFragment();
			addFragment(mFragDial, R.id.act_main01_fl_dial);
		}
		for (int i = 0; i < TAB_IDS.length; i++)
		{
			findViewById(TAB_IDS[i]).setSelected(i == index);
			findViewById(PAGE_IDS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}
}

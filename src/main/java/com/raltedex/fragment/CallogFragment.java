/*
 * Shows the phone's call log in a pull-to-refresh list and filters it from an on-screen keypad
 * whose digits go into a number field, and changes to that field drive most of the screen. A
 * non-empty number hides the ad strip, sends a local broadcast carrying the number with VISIBLE,
 * and queues a search of a contacts list loaded once on a background thread. An empty number puts
 * the full call log back, or queues a fresh read if that log is empty. Background reads and
 * searches post their results to mHandler, which swaps the adapter's data on the main thread.
 * Touching or scrolling the list hides the keypad, and EVENT_KEYBOARD broadcasts toggle it.
 */
package com.raltedex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltedex.adapter.CallLogAdapter;
import com.raltedex.customview.AbSlidingPlayView;
import com.raltedex.dial.CallLogData;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.DialAdvsDisplay;
import com.raltedex.dial.DialHelper;
import com.raltedex.dial.FloatWindowService;
import com.raltedex.dial.PhoneUtilsFunction;
import com.raltedex.dial.PlaySoundPool;
import com.raltedex.dial.SharedPreferencesWrap;
import com.raltedex.event.EventTag;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDBroadcastUtil;
import com.raltedex.utils.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.elmerio.niuba.R;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallogFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * arg1 codes that mHandler branches on: 1 shows the current searchList, and 2 replaces
	 * mCallLogList with the freshly read log carried in msg.obj.
	 */
	private static final int HANDLER_MSG_ARG1_REFRESH_LISTVIEW = 2;
	private static final int HANDLER_MSG_UPDATE_LISTVIEW = 1;

	private static final String TAG = "CallogFragment";
	
	/**
	 * Key of the number string in EVENT_DELETE_CALLBACK_NUMBER broadcasts; call log entries for
	 * that number are deleted.
	 */
	public static final String EXTRA_CALLBACK_NUMBER = "extra_callback_number";

	@ViewInject(id = R.id.frag_callog_ll_pupop_keybord)
	private LinearLayout mLlkeyboard;
	
	@ViewInject(id=R.id.frag_callog_advs_spv_ad)
	private AbSlidingPlayView mSpvAd;

	@ViewInject(id = R.id.frag_callog_rl_ad_keyboard)
	private RelativeLayout mRlAdKeyboard;

	/**
	 * Created in loadAds during onCreateView and stopped in onPause, so onPause depends on the
	 * view having been created.
	 */
	private DialAdvsDisplay mAdvsDisplay;

	@ViewInject(id = R.id.popup_key_btn1)
	private ImageButton btn1 = null;

	@ViewInject(id = R.id.popup_key_btn0)
	private ImageButton btn10 = null;

	@ViewInject(id = R.id.popup_key_btn11_down)
	private ImageButton btn11 = null;

	@ViewInject(id = R.id.popup_key_btn12_del)
	private ImageButton btn12 = null;

	@ViewInject(id = R.id.popup_key_btn2)
	private ImageButton btn2 = null;

	@ViewInject(id = R.id.popup_key_btn3)
	private ImageButton btn3 = null;

	@ViewInject(id = R.id.popup_key_btn4)
	private ImageButton btn4 = null;

	@ViewInject(id = R.id.popup_key_btn5)
	private ImageButton btn5 = null;

	@ViewInject(id = R.id.popup_key_btn6)
	private ImageButton btn6 = null;

	@ViewInject(id = R.id.popup_key_btn7)
	private ImageButton btn7 = null;

	@ViewInject(id = R.id.popup_key_btn8)
	private ImageButton btn8 = null;

	@ViewInject(id = R.id.popup_key_btn9)
	private ImageButton btn9 = null;

	/**
	 * Played with the pressed digit's value as the sound id.
	 */
	private PlaySoundPool mPlaySoundPool;

	/**
	 * Holds the typed number; keypad buttons rewrite its text and its TextWatcher reacts to every
	 * change.
	 */
	@ViewInject(id = R.id.edt_number)
	private EditText mEditTNumber;

	@ViewInject(id = R.id.frag_callog_list_ptrlv_content)
	private PullToRefreshListView mListVCallog;

	private CallLogAdapter mCallLogAdapter;
	private SlideExpandableListAdapter mSlideExLA;

	/**
	 * Full call log from the last read, replaced by the handler on each refresh; when it is empty,
	 * clearing the number triggers a new read instead of reusing it.
	 */
	private List<CallLogData> mCallLogList;

	/**
	 * Written by background searches under the fragment's lock and read by the handler on the main
	 * thread.
	 */
	private ArrayList<CallLogData> searchList = new ArrayList<CallLogData>();
	/**
	 * Contacts list loaded once at init; every search filters this list rather than the call log.
	 */
	private ArrayList<CallLogData> mCotactsListForSearch = new ArrayList<CallLogData>();

	/**
	 * Built in init before any task that posts to it is started.
	 */
	private Handler mHandler;

	/**
	 * The call log's reads and the keypad's searches run one at a time in the order started: a
	 * longer search narrows the previous one's result, and a read's list is taken on the main thread.
	 */
	private static final ExecutorService CALL_LOG_EXECUTOR = Executors.newSingleThreadExecutor();

	private int mSpvAdHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_callog, container, false);

		// Fills the @ViewInject fields from the inflated view; init() uses those fields, so it has
		// to come after this call.
		IocUtil.initInjectedView(this, view);

		init();

		return view;
	}

	private void init()
	{
		// The handler comes first because bindDefaultData requests a refresh whose result is
		// posted to it.
		initHandler();
		getPhoneContactsForCallLog();
		bindDefaultData();
		initPlaySoundPool();
		initEtNumberChangeSearch();
		registeClick();
		loadAds();
		showFloatWindow();
	}
	
	//线程安全
	private synchronized List<CallLogData> accessContactsListForSearch(String act){
		
		if(act.equals("set")){
			this.mCotactsListForSearch = (ArrayList<CallLogData>) DialHelper.getInstance(getActivity()).getPhoneContactsForCallLog();
		}else if(act.equals("get")){
			return mCotactsListForSearch;
		}
		return null;
	}
	
	//加锁 防止多个线程同时更新searchList
	private synchronized void accessSearchList(List<CallLogData> pList){
		searchList = (ArrayList<CallLogData>) pList;
	}
	
	// 在通话记录使用
	private void getPhoneContactsForCallLog()
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				accessContactsListForSearch("set");
			}
		}).start();
	}

	// 此函数用在通话记录搜索
	private void searchPhoneContactsForCallLog(final String keyWorld)
	{
		CALL_LOG_EXECUTOR.execute(new Runnable()
		{
			
			@Override
			public void run()
			{
				accessSearchList(DialHelper.getInstance(getActivity()).searchPhoneContactsForCallLog(mCotactsListForSearch, keyWorld));
				
				Message msg =Message.obtain();
				msg.arg1 = HANDLER_MSG_UPDATE_LISTVIEW; //表示Handle处理刷新数据
				mHandler.sendMessage(msg);
			}
		});
	}

	private void initHandler()
	{
		// Overrides dispatchMessage and branches on arg1; the no-argument constructor ties the
		// handler to the thread that creates it, which is the main thread in onCreateView.
		mHandler = new Handler()
		{

			@Override
			public void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				if (msg.arg1 == HANDLER_MSG_UPDATE_LISTVIEW)
				{
					// Setting mSlideExLA on the list again rebuilds the rows from searchList, and
					// the ad strip stays hidden while results show.
					mCallLogAdapter.setDataResource(searchList);
					mListVCallog.setAdapter(mSlideExLA);
					mSpvAd.setVisibility(View.GONE);
				}
				if (msg.arg1 == HANDLER_MSG_ARG1_REFRESH_LISTVIEW)
				{
					if (mCallLogList != null)
					{
						mCallLogList.clear();
					}
					mCallLogList = (List<CallLogData>) msg.obj;
					mCallLogAdapter.setDataResource(mCallLogList);
					mCallLogAdapter.notifyDataSetChanged();
					// Ends the pull-to-refresh indicator that the refresh read started.
					mListVCallog.onRefreshComplete();
				}
			}

		};
	}

	/**
	 * 
	 * 查询通话记录
	 */
	private void updateMobilePhoneCallLog()
	{
		// Runs on CALL_LOG_EXECUTOR through queryCalllogRun. It reads the log with DialHelper and
		// hands the list to the main thread in msg.obj, where the handler makes it the new
		// mCallLogList.
		List<CallLogData> callLogList = DialHelper.getInstance(getActivity()).upDateCallLog();
		Message msg = Message.obtain();
		msg.arg1 = HANDLER_MSG_ARG1_REFRESH_LISTVIEW;
		msg.obj = callLogList;
		mHandler.sendMessage(msg);
	}

	private void loadAds()
	{
		mAdvsDisplay = new DialAdvsDisplay(getActivity(), mSpvAd, "call", 2);
		mAdvsDisplay.displayAdvs();
	}

	private void initPlaySoundPool()
	{
		mPlaySoundPool = new PlaySoundPool(getActivity());
	}

	private void initEtNumberChangeSearch()
	{
		// TYPE_NULL keeps the system keyboard from opening, so digits only come in through
		// keyPressed.
		mEditTNumber.setInputType(InputType.TYPE_NULL);
		mEditTNumber.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (s.length() > 0)
				{
					mSpvAd.setVisibility(View.GONE);
					sendLocalBroadcast("", s.toString(), View.VISIBLE);
					searchPhoneContactsForCallLog(s.toString());
				} else
				{
					mSpvAd.setVisibility(View.VISIBLE);
					sendLocalBroadcast("", s.toString(), View.GONE);
					// When the text becomes empty, a null or non-empty mCallLogList is put back on
					// the list; only an empty one queues a fresh read.
					if (mCallLogList != null && mCallLogList.size() == 0)
					{
						CALL_LOG_EXECUTOR.execute(queryCalllogRun);
					} else
					{
						mCallLogAdapter.setDataResource(mCallLogList);
						mListVCallog.setAdapter(mSlideExLA);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	private void bindDefaultData()
	{
		// Starts with an empty list so the adapter has data before the first read returns.
		mCallLogList = new ArrayList<CallLogData>();
		mCallLogAdapter = new CallLogAdapter(mCallLogList, getActivity(), getActivity());

		// Wraps the adapter so each row's toggle button expands its hidden layout; later data
		// swaps set mSlideExLA on the list, not the raw adapter.
		mSlideExLA = new SlideExpandableListAdapter(mCallLogAdapter, R.id.item_callog_btn_expandable_toggle, R.id.item_callog_ll_expandable);
		mListVCallog.setAdapter(mSlideExLA);
		mListVCallog.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListVCallog.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A pull queues the log read on the shared executor, behind any pending search.
				CALL_LOG_EXECUTOR.execute(queryCalllogRun);
			}
		});
		// Requests a refresh as soon as the list is set up, so the log is read on first display.
		mListVCallog.setRefreshing();
		mListVCallog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row comes from the adapter the parent list reports, so position is matched
				// against the same adapter that drew it; the call then starts for that row's name
				// and number.
				CallLogData _CallLogData = (CallLogData) parent.getAdapter().getItem(position);
				CallMaker call = new CallMaker(getActivity(), _CallLogData.getName(), _CallLogData.getNumber());
				call.startCalling();
			}
		});
		mListVCallog.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any touch hides the keypad and broadcasts GONE; returning true means the list's
				// own onTouchEvent does not get the event.
				mLlkeyboard.setVisibility(View.GONE);
				sendLocalBroadcast("", "", View.GONE);
				return true;
			}
		});
		mListVCallog.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// A scroll state change hides the keypad the same way a touch does.
				mLlkeyboard.setVisibility(View.GONE);
				sendLocalBroadcast("", "", View.GONE);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});
	}

	/**
	 * One shared Thread used only as a Runnable: the executor calls its run(), which runs the
	 * wrapped read, so it can be queued many times without being started.
	 */
	Thread queryCalllogRun = new Thread(new Runnable()
	{

		@Override
		public void run()
		{
			updateMobilePhoneCallLog();
		}
	});

	private void registeClick()
	{
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn10.setOnClickListener(this);
		btn11.setOnClickListener(this);
		btn12.setOnClickListener(this);

		// Clears the whole number, shows keypad and ads and broadcasts GONE. Returning false lets
		// the ordinary click still fire on release, and keyPressed(12) then finds an empty field
		// and does nothing.
		btn12.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				mEditTNumber.setText("");
				mSpvAd.setVisibility(View.VISIBLE);
				mLlkeyboard.setVisibility(View.VISIBLE);
				sendLocalBroadcast("", "", View.GONE);
				return false;
			}
		});

	}

	/**
	 * Rebuilds the text from the field and writes it back, which fires the TextWatcher. Code 12
	 * removes the last character and any other value appends its digits. For example, "135"
	 * becomes "13" with 12 and "1357" with 7; delete on an empty field leaves it untouched and
	 * fires nothing.
	 */
	private void keyPressed(int param)
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(mEditTNumber.getText());
		if (param == 12)
		{
			if (stringBuffer != null && stringBuffer.length() > 0)
			{
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				mEditTNumber.setText(stringBuffer.toString());
			}
		} else
		{
			stringBuffer.append(String.valueOf(param));
			mEditTNumber.setText(stringBuffer.toString());

		}

	}

	private void showFloatWindow()
	{
		// The float window service is started only when the floatIcon setting is true.
		if (SharedPreferencesWrap.getInstance().getSettingBoolean("floatIcon"))
		{
			Intent _Intent = new Intent(getActivity().getApplicationContext(), FloatWindowService.class);
			getActivity().startService(_Intent);
		}
	}

	@Override
	public void onClick(View v)
	{
		int _ID = v.getId();
		// soundId stays -1 for the hide and delete keys, so they play no click; each digit uses
		// its own value.
		int soundId = -1;
		switch (_ID)
		{
		case R.id.popup_key_btn1:
			keyPressed(1);
			soundId = 1;
			break;
		case R.id.popup_key_btn2:
			keyPressed(2);
			soundId = 2;
			break;
		case R.id.popup_key_btn3:
			keyPressed(3);
			soundId = 3;
			break;
		case R.id.popup_key_btn4:
			keyPressed(4);
			soundId = 4;
			break;
		case R.id.popup_key_btn5:
			keyPressed(5);
			soundId = 5;
			break;
		case R.id.popup_key_btn6:
			keyPressed(6);
			soundId = 6;
			break;
		case R.id.popup_key_btn7:
			keyPressed(7);
			soundId = 7;
			break;
		case R.id.popup_key_btn8:
			keyPressed(8);
			soundId = 8;
			break;
		case R.id.popup_key_btn9:
			keyPressed(9);
			soundId = 9;
			break;
		case R.id.popup_key_btn11_down:
			mEditTNumber.setText("");
			mLlkeyboard.setVisibility(View.GONE);
			mSpvAd.setVisibility(View.GONE);
			sendLocalBroadcast("", "", View.GONE);
			break;
		case R.id.popup_key_btn0:
			keyPressed(0);
			soundId = 0;
			break;
		case R.id.popup_key_btn12_del:
			keyPressed(12);
			break;
		default:
			break;
		}

		// A sound plays only when clickSound is on (default false) and a digit was pressed.
		if (SharedPreferencesWrap.getInstance().getSettingBoolean("clickSound", false) && soundId >= 0)
		{
			LogUtil.i("mPlaySoundPool");
			mPlaySoundPool.play(soundId, 0);
		}

	}

	/**
	 * Sends the name, the number and a View visibility constant under EVENT_CALL_BTN_VIDIBILE;
	 * every caller here passes an empty name.
	 */
	private void sendLocalBroadcast(String pName, String pNumber, int visible)
	{
		Intent locIntent = new Intent();
		locIntent.putExtra("callname", pName);
		locIntent.putExtra("callnumber", pNumber);
		locIntent.putExtra("visible", visible);
		LogUtil.i("sendLocalBroadcast");
		SDBroadcastUtil.sendBroadcast(locIntent, EventTag.EVENT_CALL_BTN_VIDIBILE);
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent, String tagString, int tagInt)
	{
		super.onReceiveBroadcast(context, intent, tagString, tagInt);
		// Flips the keypad and ad strip together between shown and hidden, keyed on the keypad's
		// current visibility.
		if (tagInt == EventTag.EVENT_KEYBOARD)
		{
			if (mLlkeyboard.getVisibility() == View.GONE)
			{
				mLlkeyboard.setVisibility(View.VISIBLE);
				mSpvAd.setVisibility(View.VISIBLE);
			} else
			{
				mSpvAd.setVisibility(View.GONE);
				mLlkeyboard.setVisibility(View.GONE);
			}
		}
		if(tagInt==EventTag.EVENT_DELETE_CALLBACK_NUMBER){
			String callBack = intent.getStringExtra(EXTRA_CALLBACK_NUMBER);
			LogUtils.i("callBack"+callBack);
			// Empty or missing numbers are ignored, and any exception from the deletion is caught
			// and dropped.
			if(!TextUtils.isEmpty(callBack)){
				try
				{
					PhoneUtilsFunction.deleteCallLogByNumber(getActivity(), callBack);
				} catch (Exception e)
				{
				}
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stops the ad playback started in loadAds.
		mAdvsDisplay.stopPlay();
		Log.e(TAG, "onPause()");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.e(TAG, "onResume()");
		if (mListVCallog != null)
		{
			// Each resume asks the list to refresh, which rereads the call log.
			mListVCallog.setRefreshing();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.e(TAG, "onDestroy()");
	}

}

/*
 * Shows the detail page of one raffle prize and runs the flow for joining it. The page is built
 * from a RaffleIndexModle that setRaffleDetailActModle must supply before the view is created.
 * initView picks one of three looks from the raffle state. It also either embeds a
 * HomeAdvsFragment carousel for the gallery or shows a single image. Tapping join starts a chain
 * of steps. First the user's address list is fetched. Only when an address exists does joinRaffle
 * compare the user's money with the cost. It then either posts the join request or offers a dialog
 * that leads to SignInActivity. A successful join switches the button to its joined look and opens
 * RaffleJoinSuccessActivity.
 */
package com.raltedex.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.RaffleCodeActivity;
import com.raltedex.RaffleJoinSuccessActivity;
import com.raltedex.SignInActivity;
import com.raltedex.WebViewActivity;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.common.CommonInterface;
import com.raltedex.http.InterfaceServer;
import com.raltedex.model.DeliveryModel;
import com.raltedex.model.IndexActAdvsDataModel;
import com.raltedex.model.IndexActAdvsModel;
import com.raltedex.model.RaffleIndexModle;
import com.raltedex.model.RequestModel;
import com.raltedex.model.act.BaseActModel01;
import com.raltedex.model.act.GetRaffleDetailActModle;
import com.raltedex.model.act.User_addr_listActModel;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.JsonUtil;
import com.raltedex.utils.LogUtil;
import com.raltedex.utils.SDDialogUtil;
import com.raltedex.utils.SDInterfaceUtil;
import com.raltedex.utils.SDTimerDown;
import com.raltedex.utils.SDToast;
import com.raltedex.utils.SDTupleUtil;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.SDViewUtil;
import com.raltedex.utils.ViewInject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmerio.niuba.R;

import java.util.ArrayList;
import java.util.List;

public class RaffleAwardsDetailFirstFragment extends BaseFragment
{
	/**
	 * Read by almost every method here, and only set through the setter. If it is still null when
	 * the view is created, initView fills no views.
	 */
	private RaffleIndexModle mModle;

	@ViewInject(id = R.id.frag_raffle_awards_detail_fl_img)
	private FrameLayout mFlImg;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_name)
	private TextView mTvName;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_money)
	private TextView mTvMoney;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_price)
	private TextView mTvPrice;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_num)
	private TextView mTvNum;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_info)
	private TextView mTvInfo;

	@ViewInject(id = R.id.frag_raffle_awards_detail_btn_join)
	private Button mBtnJion;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_copies)
	private TextView mTvCopies;

	@ViewInject(id = R.id.frag_raffle_awards_detail_tv_time)
	private TextView mTvTime;

	@ViewInject(id = R.id.frag_raffle_awards_detail_iv_img)
	private ImageView mIvImg;

	@ViewInject(id = R.id.frag_raffle_awards_detail_rl_descr)
	private RelativeLayout mRlDescr;

	private List<IndexActAdvsModel> mListAdvsModel = null;

	/**
	 * Counts down on mTvTime while the raffle is running. onDestroy stops it so that no countdown
	 * outlives the fragment.
	 */
	private SDTimerDown mCounter = new SDTimerDown();

	private List<DeliveryModel> mListModel = new ArrayList<DeliveryModel>();

	/**
	 * A new instance is created on each bindSlidingImg call and placed in mFlImg.
	 */
	private HomeAdvsFragment mFragAdvs = null;

	public void setRaffleDetailActModle(RaffleIndexModle modle)
	{
		mModle = modle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_raffle_awards_detail_first, container, false);
		// This must run before init, because init uses the @ViewInject fields, which stay null
		// until this call binds them to the inflated view.
		IocUtil.initInjectedView(this, view);
		init();
		return view;
	}

	@Override
	public void onDestroy()
	{
		mCounter.stopCount();
		super.onDestroy();
	}

	private void init()
	{
		CommonInterface.refreshLocalUser();
		initView();
		registClick();
	}

	// 初始化控件
	private void initView()
	{
		if (mModle != null)
		{

			SDViewBinder.setTextView(mTvName, mModle.getName());

			SDViewBinder.setTextView(mTvMoney, mModle.getMoney());

			SDViewBinder.setTextView(mTvPrice, "￥" + mModle.getPrice());

			// setFlags replaces the whole flag set of the paint, so any other flags on it are
			// cleared and only the strike-through remains.
			mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			SDViewBinder.setTextView(mTvNum, mModle.getNumber() + "人参与");

			SDViewBinder.setTextView(mTvCopies, "共" + mModle.getCopies() + "件");

			// 未开始
			if (mModle.getRaffleState().equals("1"))
			{
				// State "1": the participant count and info link are hidden, and no countdown is
				// started.
				mTvNum.setVisibility(View.GONE);
				mTvInfo.setVisibility(View.GONE);
				SDViewBinder.setTextView(mTvTime, "未开始");

				mBtnJion.setBackgroundResource(R.color.bg_color_raffle_gray4);
				mBtnJion.setText("未开始");
				mBtnJion.setClickable(false);

			}
			// 已过期
			else if (mModle.getRaffleState().equals("3"))
			{
				// State "3": the time text is fixed, and setTime is not called, so no countdown
				// runs.
				SDViewBinder.setTextView(mTvTime, "已过期");
				mBtnJion.setBackgroundResource(R.color.bg_color_raffle_gray4);
				mBtnJion.setText("已过期");
				mBtnJion.setClickable(false);
				mTvNum.setVisibility(View.VISIBLE);
			}
			else
			{
				// 如果已经抽过奖了
				if (mModle.getMyRaffleCode() != null && mModle.getMyRaffleCode().size() > 0)
				{
					// Making mTvInfo visible gives access to checkRaffleInfo, which lists this
					// user's codes.
					mBtnJion.setText("我已抽奖");
					mTvNum.setVisibility(View.GONE);
					mTvInfo.setVisibility(View.VISIBLE);
					mBtnJion.setBackgroundResource(R.color.bg_color_raffle_gray3);
					mBtnJion.setClickable(false);

				}
				else
				{
					mTvNum.setVisibility(View.VISIBLE);
					mTvInfo.setVisibility(View.GONE);
				}
				// Only the branch for states other than "1" and "3" starts the countdown. For
				// example, state "2" reaches it whether or not the user has already joined.
				setTime();
			}
			// Runs for every state, so the image area is filled even for raffles that have not
			// started or have expired.
			setSlidingImag();

		}
	}

	/**
	 * 设置抽奖时间
	 */
	private void setTime()
	{
		// The tuple is built from the begin, end and current times. first is the text shown at
		// once, and second is the count handed to the timer.
		SDTupleUtil.TwoTuple<String, Long> tp = SDViewUtil.getCountTimeTuple(mModle.getBegin_time(), mModle.getEnd_time(), mModle.getCurtime());
		if (tp != null)
		{
			SDViewBinder.setTextView(mTvTime, tp.first);
			// Only a positive count starts the timer. Zero or a negative value leaves just the
			// static text from first.
			if (tp.second > 0)
			{
				mCounter.startCount(mTvTime, tp.second, new SDTimerDown.SDTimerDownListener()
				{

					@Override
					public void onTickFinish()
					{

					}

					@Override
					public void onTick()
					{
					}

					@Override
					public void onStart()
					{

					}
				});
			}
		}
	}

	// 注册监听器
	private void registClick()
	{
		mBtnJion.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Joining checks in a fixed order: first that an address exists, then the balance
				// in joinRaffle, and only then the join request.
				requestUserAddress();
			}
		});

		mRlDescr.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickDescr();
			}
		});

		mTvInfo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				checkRaffleInfo();
			}
		});
	}

	private void checkRaffleInfo()
	{
		Intent intent = new Intent(getActivity(), RaffleCodeActivity.class);
		// The raffle id goes under the "raffle_id" extra, which is the same key
		// onRaffleJoinSuccess uses.
		intent.putExtra("raffle_id", mModle.getId());
		startActivity(intent);
	}

	/**
	 * 加入抽奖
	 */
	private void joinRaffle()
	{
		// If the balance is short, nothing is sent. For example, a cost of "5" against a user
		// balance of "3.5" gives 5 <= 3.5, which is false, so the dialog is shown.
		boolean isBalanceEnough = isBalanceEnough();
		if (isBalanceEnough)
		{
			RequestParams params = new RequestParams();
			params.addBodyParameter("act", "raffle");
			// The mobile number and user id come from the locally held user at the moment of the
			// tap.
			params.addBodyParameter("mobile", App.getApplication().getmLocalUser().getUser_mobile());
			params.addBodyParameter("user_id", App.getApplication().getmLocalUser().getUser_id());
			params.addBodyParameter("id", mModle.getId());

			RequestCallBack<String> hanlder = new RequestCallBack<String>()
			{
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					String result = responseInfo.result;
					LogUtil.i("result = " + result);
					// Only err and errMsg of the parsed result are read, so it is handled through
					// the base type.
					BaseActModel01 modle = JsonUtil.json2Object(responseInfo.result, GetRaffleDetailActModle.class);
					if (modle != null)
					{
						// An err of "0" means success. Any other value shows the server's message.
						// A reply that cannot be parsed gives a null model, and the user sees
						// nothing.
						if (modle.getErr().equals("0"))
						{
							LogUtil.i("modle = " + modle);
							// The UI switches to the joined state before the success screen opens.
							// Then the local user is refreshed so that the money matches the new
							// balance.
							onRaffleJoinSuccess(mModle.getId());
							CommonInterface.refreshLocalUser();

						}
						else
						{
							SDToast.showToast(modle.getErrMsg());
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					// The button is left unchanged on a network failure, so the user can tap join
					// again.
					SDToast.showToast("请求失败");
				}

			};
			InterfaceServer.getInstance().requestInterface(params, hanlder, "https://api.example/dui8/raffle.php");

		}
		else
		{
			showDialogEarnDuiBi();
		}
	}

	/**
	 * 请求地址信息，有地址时才加入抽奖
	 */
	private void requestUserAddress()
	{
		RequestModel model = new RequestModel();
		model.put("act", "user_addr_list");
		model.putUser();
		RequestCallBack<String> handler = new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				// This pairs with hideLoadingDialog in onFinish, which closes the dialog whether
				// the request succeeds or fails.
				AppHelper.showLoadingDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				User_addr_listActModel actModel = JsonUtil.json2Object(responseInfo.result, User_addr_listActModel.class);
				LogUtil.i("result = " + responseInfo.result);
				// A null act model, or any response_code other than 1, ends the flow without a
				// message to the user.
				if (!SDInterfaceUtil.isActModelNull(actModel))
				{
					LogUtil.i("actModel = " + actModel);
					if (actModel.getResponse_code() == 1)
					{
						mListModel.clear();
						List<DeliveryModel> listDelivery = actModel.getItem();

						// The content of the addresses is never read. Only whether the list has at
						// least one entry decides if joinRaffle runs.
						if (listDelivery != null && listDelivery.size() > 0)
						{
							joinRaffle();
						}
						else
						{
							SDToast.showToast("您的地址信息不完整，请完善地址信息");
						}
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				SDToast.showToast("请求失败");
			}

			@Override
			public void onFinish()
			{
				AppHelper.hideLoadingDialog();
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler);
	}

	private void showDialogEarnDuiBi()
	{
		// Shown when joinRaffle finds the balance too small. The left button opens SignInActivity,
		// and the right button's handler is empty.
		SDDialogUtil.showCustomViewRaffle(getActivity(), "温馨提示", "你当前兑币不足1兑币，赚取足够的兑币再来抽奖吧！", "赚取兑币", "确定", true, new SDDialogUtil.CustomDialogClickListener()
		{

			@Override
			public void onRightButtonClic(View view)
			{
				// 点击确认,什么也不做
			}

			@Override
			public void onLeftButtonClick(View view)
			{
				// 赚取兑币
				Intent intent = new Intent(getActivity(), SignInActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 判断余额是否充足
	 *
	 * @return true：充足
	 */
	private boolean isBalanceEnough()
	{
		boolean is = false;
		// The comparison is inclusive, so a balance equal to the cost is enough. For example, a
		// cost of 1.0 with a balance of 1.0 returns true.
		if (getRaffleMoney() <= getUserMoney())
		{
			is = true;
		}

		return is;
	}

	private float getUserMoney()
	{
		String money = App.getApplication().getmLocalUser().getMoney();
		float fMoney = 0;
		try
		{
			// A null or non-numeric balance is caught and counts as 0. For example, "abc" gives 0,
			// so any positive cost then fails the check.
			fMoney = Float.parseFloat(money);
		} catch (Exception e)
		{
		}
		return fMoney;
	}

	private float getRaffleMoney()
	{
		float money = 0;
		try
		{
			// A cost that cannot be parsed becomes 0, so any balance of 0 or more passes
			// isBalanceEnough.
			money = Float.parseFloat(mModle.getMoney());
		} catch (Exception e)
		{
		}
		return money;
	}

	/**
	 * 抽奖成功回调，跳转至抽奖成功页面
	 */
	private void onRaffleJoinSuccess(String raffle_id)
	{
		// This repeats the already-joined look that initView sets, but with the bg_activity_gray
		// background instead of bg_color_raffle_gray3.
		mTvNum.setVisibility(View.GONE);
		mTvInfo.setVisibility(View.VISIBLE);
		mBtnJion.setText("我已抽奖");
		mBtnJion.setBackgroundResource(R.color.bg_activity_gray);
		mBtnJion.setClickable(false);
		Intent intent = new Intent(getActivity(), RaffleJoinSuccessActivity.class);
		intent.putExtra("raffle_id", raffle_id);
		startActivity(intent);
	}

	// 设置轮播图片
	private void setSlidingImag()
	{
		// A non-empty gallery hides the single image and shows the carousel frame. Otherwise only
		// mModle.getImg() is shown, and mFlImg keeps its layout visibility.
		if (mModle.getGallery() != null && mModle.getGallery().size() > 0)
		{
			mIvImg.setVisibility(View.GONE);
			mFlImg.setVisibility(View.VISIBLE);
			setmListAdvsModel(mModle);
			bindSlidingImg();
		}
		else
		{
			mIvImg.setVisibility(View.VISIBLE);
			SDViewBinder.setImageView(mIvImg, mModle.getImg());
		}

	}

	// 构建轮播图片数据
	private void setmListAdvsModel(RaffleIndexModle pModel)
	{
		// The list is built from scratch on each call, one entry per gallery URL, in gallery
		// order.
		mListAdvsModel = new ArrayList<IndexActAdvsModel>();
		for (String imagUrl : pModel.getGallery())
		{
			IndexActAdvsModel model01 = new IndexActAdvsModel();
			IndexActAdvsDataModel data = new IndexActAdvsDataModel();
			data.setUrl("");
			model01.setImg(imagUrl);
			model01.setName("");
			// Every entry gets the same fixed type, an empty name and a data object with an empty
			// url. Only the image varies.
			model01.setType("2");
			model01.setData(data);
			mListAdvsModel.add(model01);
		}
	}

	// 绑定轮播图片
	private void bindSlidingImg()
	{
		// replaceFragment puts the carousel into the frag_raffle_awards_detail_fl_img container,
		// replacing any earlier one.
		mFragAdvs = new HomeAdvsFragment();
		mFragAdvs.setListIndexActAdvsModel(mListAdvsModel);
		replaceFragment(mFragAdvs, R.id.frag_raffle_awards_detail_fl_img);
	}

	/**
	 * 点击商品描述的时候跳转至Web界面
	 */
	private void clickDescr()
	{
		if (mModle != null)
		{
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("extra_title", mModle.getName());
			// The brief is passed as HTML content, with the prize name as the title. When mModle
			// is null, the tap does nothing.
			intent.putExtra("extra_html_content", mModle.getBrief());
			startActivity(intent);
		}
	}
}

/*
 * Shows push messages, each with a sender, a time, a remark and a selection checkbox. Each
 * message's selected flag is kept in its own model. Every checkbox change and every
 * notifyDataSetChanged recounts the selected models across the whole list and passes the count to
 * the fragment's callback. Tapping the supplier area opens MerchantDetailActivity01 for the
 * message's supplier id.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.MerchantDetailActivity01;
import com.raltedex.app.App;
import com.raltedex.fragment.PushMessageListFragment;
import com.raltedex.model.act.PushMessageListModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * 消息列表
 * 
 */
public class PushMessageListAdapter extends
		SDBaseAdapter<PushMessageListModel> {
	/**
	 * Receives the number of selected messages after every check change and data change.
	 */
	private PushMessageListFragment.PushMessageListInterface mCallback;

	public PushMessageListAdapter(List<PushMessageListModel> listModel,
			Activity activity, PushMessageListFragment.PushMessageListInterface intf) {
		super(listModel, activity);
		this.mCallback = intf;
	}

	/**
	 * position is final so the checkbox listener can look the item up again when the box changes.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.item_push_message, null);
		}
		TextView tvName = ViewHolder.get(convertView,
				R.id.item_push_message_tv_name);
		TextView tvTime = ViewHolder.get(convertView,
				R.id.item_push_message_tv_time);
		TextView tvMessage = ViewHolder.get(convertView,
				R.id.item_push_message_tv_msg);

		CheckBox cbSelect = ViewHolder.get(convertView,
				R.id.item_push_message_cb_select);

		LinearLayout llSupllier = ViewHolder.get(convertView,
				R.id.item_push_message_ll_supplier);
		final PushMessageListModel model = getItem(position);
		if (model != null) {
			SDViewBinder.setTextView(tvName, model.getAgentId());
			SDViewBinder.setTextView(tvTime, model.getCreateDate());
			SDViewBinder.setTextView(tvMessage, model.getRemark());
			// Unread messages (isRead "0") get a red name, read ones the normal colour.
			tvName.setTextColor(mActivity.getResources().getColor(
					model.getIsRead().equals("0") ? R.color.main_color_red : R.color.black));
			// The checkbox's visibility is set per message from the model's visible flag.
			if (model.getVisible()) {
				cbSelect.setVisibility(View.VISIBLE);
			} else {
				cbSelect.setVisibility(View.GONE);
			}
			// The previous bind's listener is dropped before the checkbox state is restored from
			// the model, so a reused row never changes another message's selection.
			cbSelect.setOnCheckedChangeListener(null);
			cbSelect.setChecked(model.getSelected());
			cbSelect.setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// The listener writes the new state into the item at its position,
							// then recounts the selections over the whole list.
							if (getItem(position) != null) {
								getItem(position).setSelected(isChecked);
								reportSelectedCount();
							}
						}
					});
			// The listener captures this bind's model, so it opens the supplier of the message now
			// shown in the row.
			llSupllier.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(App.getApplication(),
							MerchantDetailActivity01.class);
					intent.putExtra("extra_merchant_id",
							model.getSupplier_id());
					mActivity.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * After any data change the count is sent again, so the callback stays in step when items are
	 * replaced or their flags are reset.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		reportSelectedCount();
	}

	/**
	 * Reports the number of selected messages in the whole list to the callback.
	 */
	private void reportSelectedCount() {
		// For five messages with two selected, the count sent is 2, and an empty list sends 0.
		int selectedCount = 0;
		for (PushMessageListModel model : mListModel) {
			if (model.getSelected()) {
				selectedCount++;
			}
		}
		mCallback.setSelectedCount(selectedCount);
	}
}

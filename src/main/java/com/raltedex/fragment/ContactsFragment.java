/*
 * Inflates the contacts layout, injects the list view, and loads the device's phone contacts
 * through DialHelper inside onCreateView. It adds each number's location and binds the list to a
 * ContactsAdapter. A row tap passes that contact to a CallMaker, so the call goes out the way the
 * callType setting says.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.adapter.ContactsAdapter;
import com.raltedex.dial.CallMaker;
import com.raltedex.dial.DialHelper;
import com.raltedex.dial.KaguPhones;
import com.raltedex.dial.SearchPhoneNumberInfoHelper;
import com.raltedex.utils.IocUtil;
import com.raltedex.utils.ViewInject;
import com.elmerio.niuba.R;

import java.util.List;

/**
 * The device's contacts from A to Z, each number with its location; a tap calls the number.
 */
public class ContactsFragment extends BaseFragment
{
	@ViewInject(id = R.id.frag_contacts_lv_contacts)
	private ListView mLvContacts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_contacts, container, false);
		// Injection must run before mLvContacts is used below; until then the field is null.
		IocUtil.initInjectedView(this, view);
		List<KaguPhones> contacts = DialHelper.getInstance(getActivity()).getMobilePhoneContacts();
		for (KaguPhones phone : contacts)
		{
			// The location is looked up by the number's first seven digits.
			if (phone.getPhoneNum().length() >= 7)
			{
				phone.setPhoneInfor(SearchPhoneNumberInfoHelper.getMoblieAndCityByPhoneNumber(phone.getPhoneNum()));
			}
		}
		mLvContacts.setAdapter(new ContactsAdapter(getActivity(), contacts));
		mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// getItemAtPosition reads from the adapter, so it yields the KaguPhones shown in
				// the tapped row.
				KaguPhones phone = (KaguPhones) parent.getItemAtPosition(position);
				new CallMaker(getActivity(), phone.getDisplayName(), phone.getPhoneNum()).startCalling();
			}
		});
		return view;
	}
}

package com.raltedex.dial;

/**
 * A phone number of a device contact, as the contacts list shows it: name, number, pinyin sort key
 * and the number's location.
 */
public class KaguPhones
{
	private String displayName;
	private String id;
	private String phoneNum;
	private String sort_key;
	private String phoneInfor;
	private String pinyin;
	private String t9num;
	private Long contactId;
	private String photoId;

	public KaguPhones(String displayName, String id, String phoneNum, String sort_key, String phoneInfor, String pinyin, String t9num,
			Long contactId, String photoId)
	{
		this.displayName = displayName;
		this.id = id;
		this.phoneNum = phoneNum;
		this.sort_key = sort_key;
		this.phoneInfor = phoneInfor;
		this.pinyin = pinyin;
		this.t9num = t9num;
		this.contactId = contactId;
		this.photoId = photoId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getPhoneNum()
	{
		return phoneNum;
	}

	public String getSort_key()
	{
		return sort_key;
	}

	public String getPhoneInfor()
	{
		return phoneInfor;
	}

	public void setPhoneInfor(String phoneInfor)
	{
		this.phoneInfor = phoneInfor;
	}
}

/*
 * Holds one page of a message list response: the base response fields from BaseActModel01 plus the
 * total page count, the current page number and the list of message entries, each only stored and
 * returned by its getter and setter.
 */
package com.raltedex.model.act;

import java.util.List;

/**
 * 消息列表
 *
 */
public class PushMessageActModel extends BaseActModel01 {

	@Override
	public String toString() {
		return "{" + ",page_total = " + page_total + ",page = " + page + ",msgList = " + msgList + "}\n";
	}

	private int page_total;
	private int page;
	private List<PushMessageListModel> msgList;

	public int getPage_total() {
		return page_total;
	}

	public int getPage() {
		return page;
	}

	public List<PushMessageListModel> getMsgList() {
		return msgList;
	}

	public void setPage_total(int page_total) {
		this.page_total = page_total;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setMsgList(List<PushMessageListModel> msgList) {
		this.msgList = msgList;
	}

}

/*
 * Describes one entry in the message list: server values kept as strings, including the read flag,
 * creation date and supplier id, plus two booleans, selected and visible, that toString leaves
 * out.
 */
package com.raltedex.model.act;

public class PushMessageListModel {

	@Override
	public String toString() {
		return "{" + ",id = " + id + ",userId = " + userId + ",agentId = " + agentId + ",createDate = " + createDate
				+ ",remark = " + remark + ",isRead = " + isRead + ",supplier_id =" + supplier_id + "}\n";
	}

	private String id;
	private String userId;
	private String agentId;
	private String createDate;
	private String remark;
	/**
	 * The read flag is a string rather than a boolean, so callers compare its text.
	 */
	private String isRead;
	private String supplier_id;
	/**
	 * Selected and visible default to false until a setter runs.
	 */
	private boolean selected;
	private boolean visible;

	public String getSupplier_id() {
		return supplier_id;
	}

	public boolean getSelected() {
		return selected;
	}

	public boolean getVisible() {
		return visible;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getAgentId() {
		return agentId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Unlike the other setters this one returns the same instance, so a visibility change can be
	 * chained into another call on the object.
	 */
	public PushMessageListModel setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setSupplier_id(String supplier_id) {
		this.supplier_id = supplier_id;
	}

}

package com.raltedex.constant;

import com.raltedex.model.AgentInfoModel;

/**
 * The app's run-wide values.
 */
public class ApkConstant
{
	/** The agent (supplier) logged in on this device; null when none is. */
	public static AgentInfoModel mAgentInfo = null;
}

/* Stand-in for ThinkAndroid's TANetChangeObserver: told when the network comes and goes. */
package com.ta.util.netstate;

public interface TANetChangeObserver
{
	void onConnect(TANetWorkUtil.netType type);

	void onDisConnect();
}

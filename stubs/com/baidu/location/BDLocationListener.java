/* Plain stand-in for the Baidu location service's listener (the Baidu SDK is not served). */
package com.baidu.location;

public interface BDLocationListener
{
	void onReceiveLocation(BDLocation location);
}

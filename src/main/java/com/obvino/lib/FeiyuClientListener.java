package com.obvino.lib;

/**
 * Global listener for feiyu sdk
 *
 */
public interface FeiyuClientListener {

    /**
     * 已经连接到 server，可以发起通话或接听了
     */
    void onConnectionSuccessful();

    /**
     * 连接到 server 失败
     *
     * @param error {@link com.obvino.lib.FeiyuError}
     */
    void onConnectionFailed(FeiyuError error);

    /**
     * 连接到 server 中
     */
    void onConnecting();

}

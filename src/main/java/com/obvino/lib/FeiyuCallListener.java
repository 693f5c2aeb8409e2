package com.obvino.lib;

// FeiyuSdk Call session delegate
public interface FeiyuCallListener {
    // 呼叫失败
    //
    // @param error 错误信息
    void onCallFailed(FeiyuError error);

    // 呼出中

    // @param callee 被叫号码
    void onOutgoingCall(String callee);

    // 来电一方

    // @param caller 来电号码
    void onIncomingCall(String caller);

    // 通话中

    // @param peerNumber 对端号码
    void onCallRunning(String peerNumber);

    // 通话结束
    void onCallEnd();

    // 通话振铃中

    // @param peerNumber 对端号码
    void onCallAlerting(String peerNumber);

    // 回拨成功
    void onCallbackSuccessful();

    // 回拨失败
    void onCallbackFailed(FeiyuError error);
}

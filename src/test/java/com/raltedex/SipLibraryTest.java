/*
 * Runs the SIP library's client and call singletons against the stub calling platform and checks
 * the listener events they report together with the platform's own records of registrations and
 * calls. Events from SipExample records every callback, and each await returns the events that
 * arrived since the previous matched one. Most tests connect first and then wait for named events
 * in order. The library's feature flag is static, so the tests that change it restore it in
 * finally.
 */
package com.raltedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvino.lib.FeiyuCall;
import com.obvino.lib.FeiyuFeatures;
import com.obvino.lib.task.common.CommonResultVO;
import com.obvino.lib.task.common.HttpUtil;
import com.obvino.lib.utils.DateTimeUtil;
import com.raltedex.event.EventTag;
import com.raltedex.utils.SDBroadcastUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.GregorianCalendar;

import server.CallingPlatform;

/**
 * The SIP library's jobs against stubs/server's calling platform: connect, network call, callback,
 * call control, and the app's RegisterNetCall.
 */
@RunWith(HttpsTestRunner.class)
public class SipLibraryTest extends ServerTest
{
	/**
	 * The same callee as SipExample uses, so the platform's call records match in both.
	 */
	private static final String NUMBER = SipExample.NUMBER;

	/**
	 * A new Events for each test registers fresh listeners when it is constructed.
	 */
	private final SipExample.Events events = new SipExample.Events();

	@After
	public void closeLibrary()
	{
		// Disconnecting and removing the listeners here keeps one test's callbacks out of the next
		// test's list, even after a failure.
		events.close();
	}

	private void connect() throws Exception
	{
		connect("onConnectionSuccessful");
	}

	/**
	 * The event can be a success or a failure string, so the same helper also covers connects that
	 * are expected to fail.
	 */
	private void connect(String event) throws Exception
	{
		SipExample.connect(CallingPlatform.ACCOUNT_PWD);
		events.await(event);
	}

	@Test
	public void connectRegistersAndLogoutDisconnects() throws Exception
	{
		SipExample.connect(CallingPlatform.ACCOUNT_PWD);
		// await returns everything since the last match, so onConnecting is seen before the
		// success event.
		assertEquals(Arrays.asList("onConnecting", "onConnectionSuccessful"), events.await("onConnectionSuccessful"));
		assertTrue(server.platform().isRegistered(CallingPlatform.SIP_ID));

		SDBroadcastUtil.sendBroadcast(null, EventTag.EVENT_LOGOUT);
		await(() -> !server.platform().isRegistered(CallingPlatform.SIP_ID));
		FeiyuCall.instance().call(NUMBER, 0, 0, null);
		// After logout unregisters the account, both a call and a callback fail with 302004; the
		// repeated string matches only because await searches past the previous match.
		events.await("onCallFailed code:302004 msg:未知错误");
		FeiyuCall.instance().callBack(NUMBER, 0, null);
		events.await("onCallFailed code:302004 msg:未知错误");
		FeiyuCall.instance().call(NUMBER, 2, 0, null);
		// Call type 2 is rejected as invalid with code 300009.
		events.await("onCallFailed code:300009 msg:callType is invalid");
	}

	@Test
	public void connectFailsOnAWrongPasswordOrAMissingParameter() throws Exception
	{
		SipExample.connect("wrong");
		// A wrong password gets the platform's 401 and leaves the SIP account unregistered.
		events.await("onConnectionFailed code:401 msg:账号或密码错误");
		assertFalse(server.platform().isRegistered(CallingPlatform.SIP_ID));

		SipExample.connect(null);
		// A null password is reported as code 301001.
		events.await("onConnectionFailed code:301001 msg:init params is null");
	}

	@Test
	public void connectWithTheSipAccountThePlatformGivesAfterTheProbe() throws Exception
	{
		// With the custom server feature off, the library takes the SIP server the platform gives
		// after a probe instead of the one passed to initSipInfo.
		FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER = false;
		try
		{
			connect();
			assertTrue(server.platform().isRegistered(CallingPlatform.SIP_ID));
		} finally
		{
			FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER = true;
		}
	}

	@Test
	public void connectFailsWhenNoSipServerAnswersTheProbeOrTheProbePortIsTaken() throws Exception
	{
		FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER = false;
		// The platform advertises a port one above the stub's SIP port, and the probe gets no
		// answer there.
		server.platform().sipServers = "127.0.0.1:" + (CallingPlatform.SIP_PORT + 1);
		// The socket is created unbound so that it can be bound to the probe's port 9898 later.
		try (DatagramSocket probePort = new DatagramSocket(null))
		{
			connect("onConnectionFailed code:302003 msg:未知错误");
			// The prober's socket is let go once its receiver thread leaves receive.
			await(() -> {
				try
				{
					probePort.bind(new InetSocketAddress(9898));
					return true;
				} catch (BindException stillHeld)
				{
					return false;
				}
			});
			// With 9898 now held by the test, the second probe cannot bind its port and the
			// connect fails with the same code.
			connect("onConnectionFailed code:302003 msg:未知错误");
			int count = events.list.size();
			Thread.sleep(1500);
			await(() -> true);
			// After 1.5 s and one more pass of await, the event count has not changed: the failed
			// connects report nothing later.
			assertEquals(count, events.list.size());
		} finally
		{
			FeiyuFeatures.FEIYU_SDK_FEATURE_CUSTOM_SIP_SERVER = true;
		}
	}

	@Test
	public void networkCallRingsRunsAndEnds() throws Exception
	{
		connect();
		FeiyuCall.instance().call(NUMBER, 0, 0, "extra");
		assertEquals(Arrays.asList("onOutgoingCall " + NUMBER, "onCallAlerting " + NUMBER, "onCallRunning " + NUMBER),
				events.await("onCallRunning " + NUMBER));
		// The library's call id is the key of the platform's record, whose callee is the dialled
		// number.
		assertEquals(NUMBER, server.platform().calls.get(FeiyuCall.instance().getCallId()).to);

		FeiyuCall.instance().endCall();
		events.await("onCallEnd");
		// The platform learns of the hang-up asynchronously, so the test waits for its record to
		// read ended.
		await(() -> server.platform().calls.values().stream().anyMatch(c -> c.to.equals(NUMBER) && c.state.equals("ended")));
	}

	@Test
	public void callbackGetsANewCallIdOrThePlatformsError() throws Exception
	{
		connect();
		FeiyuCall.instance().callBack(NUMBER, 1, null);
		events.await("onCallbackSuccessful");
		assertEquals(NUMBER, server.platform().calls.get(FeiyuCall.instance().getCallId()).to);

		// A two-digit callee is refused by the platform, and its code 400 and message are passed
		// through to onCallbackFailed.
		FeiyuCall.instance().callBack("12", 1, null);
		events.await("onCallbackFailed code:400 msg:被叫号码无效");
	}

	@Test
	public void incomingCallsAreAnsweredControlledAndRejected() throws Exception
	{
		connect();
		FeiyuCall call = FeiyuCall.instance();
		String id = server.platform().callIn(CallingPlatform.SIP_ID, "8613900139000");
		// The caller is pushed as 8613900139000 but reported as 13900139000; the unprefixed caller
		// at 613 arrives unchanged.
		events.await("onIncomingCall 13900139000");
		call.answerCall();
		events.await("onCallRunning 13900139000");
		call.setMuteEnabled(true);
		call.setSpeakerEnabled(true);
		assertTrue(call.isMuted() && call.isSpeakerEnabled());
		call.sendDtmf('5');
		call.sendDtmf('#');
		// The digits reach the platform in the order sent, and the call keeps running.
		await(() -> server.platform().calls.get(id).dtmf.toString().equals("5#"));
		assertEquals("running", server.platform().calls.get(id).state);
		call.endCall();
		events.await("onCallEnd");
		await(() -> server.platform().calls.get(id).state.equals("ended"));

		String rejected = server.platform().callIn(CallingPlatform.SIP_ID, "13700137000");
		events.await("onIncomingCall 13700137000");
		// Rejecting a ringing call also ends with onCallEnd, and the platform marks that call
		// ended.
		call.rejectCall();
		events.await("onCallEnd");
		await(() -> server.platform().calls.get(rejected).state.equals("ended"));
	}

	@Test
	public void aSignedGetCarriesTheDeviceInfo() throws Exception
	{
		connect();
		assertTrue(CommonResultVO.getCommonResultVO(HttpUtil.securityGet(RuntimeEnvironment.getApplication(),
				"https://api.example/accountau/auth!authAccount.action", null)).isSuccess());
	}

	@Test
	public void dateTimesTakeTheDaysHourAndAFailedParseGivesNoTime()
	{
		// GregorianCalendar counts months from 0, so 2 is March; the hour is written as 15 in the
		// yyyyMMddHHmmss result.
		assertEquals("20150329153000", DateTimeUtil.getDateTime(new GregorianCalendar(2015, 2, 29, 15, 30).getTime()));
		assertNull(DateTimeUtil.stringToDate("soon", "yyyyMMdd"));
		// A string that cannot be parsed gives null as a Date and 0 as a time.
		assertEquals(0, DateTimeUtil.getDateTime("soon", "yyyyMMdd"));
	}

	@Test
	public void commonResultCodes()
	{
		assertTrue(CommonResultVO.getCommonResultVO("{\"resultCode\":\"0\",\"result\":{\"fyCallId\":\"fy1\"}}").isSuccess());
		// An empty body gives 300003, a body that is not JSON gives 300002, and a resultCode that
		// is not numeric gives 300001.
		assertEquals(300003, CommonResultVO.getCommonResultVO("").getErrorCode());
		assertEquals(300002, CommonResultVO.getCommonResultVO("<html>").getErrorCode());
		assertEquals(300001, CommonResultVO.getCommonResultVO("{\"resultCode\":\"x\"}").getErrorCode());
	}
}

/*
 * Tests cloud account services in remote mode: each test logs in as the owner first and logs out
 * after. Helpers register a number by waiting for its SMS code, bind a number to the home's pid,
 * read the login code and find a sub-account by mobile. The tests then check registration and
 * binding, activation and password change, listing and disabling a sub-account, failures while the
 * cloud is down, and granting device types, which is put back at the end.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cn.com.solsato.smarthometv.AppHost;

import com.solsato.smarthome.po.AccountInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import stub.gateway.Home;

/**
 * Accounts on the cloud stand-in: registration, binding, activation, password and sub-accounts.
 * Each test that changes a password works on a number it registers itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountServicesTest {

	/**
	 * A field, so each test instance reads the gateway's home when it is created.
	 */
	private final Home home = AppHost.gateway().home();

	@Before
	public void login() {
		Cloud.login();
	}

	@After
	public void logout() {
		Cloud.logout();
	}

	private static String body(MessageResult result) {
		// Only valid for results that are MessageResultByte; any other kind throws
		// ClassCastException.
		return new String(((MessageResultByte) result).getData());
	}

	/** The remote login's code: "0001" refused, "1111" accepted without a home, "0000" with one. */
	private static String loginCode(String u, String pwd) {
		return AppHost.await(cb -> GetPropertyListService.initPropertyList(Cloud.REMOTE, u, pwd, cb)).getCode();
	}

	private void register(String mobile, String pwd) {
		// Requesting a code makes the gateway stub store one for the number, and the wait ensures
		// reg uses a code that exists.
		RegService.getRegCode(mobile, 1);
		AppHost.waitUntil("the SMS code", () -> home.smsCode(mobile) != null);
		assertEquals("0000", body(AppHost.await(cb -> RegService.reg(mobile, pwd, home.smsCode(mobile), cb))));
	}

	private void bind(String mobile, String pwd) {
		assertEquals("0000", body(AppHost.await(cb -> BindPropertyService.bindProperty(mobile, pwd, home.pid(), cb))));
	}

	@SuppressWarnings("unchecked")
	private static AccountInfo subAccount(String mobile) {
		// Lists the sub-accounts and matches on the private field "mobile" read through
		// AppHost.field. It returns null if no sub-account matches.
		MessageResult result = AppHost.await(AccountManageService::getAllSubAccounts);
		for (AccountInfo a : (List<AccountInfo>) ((MessageResultObject) result).getReturnObject()) {
			if (mobile.equals(AppHost.field(a, "mobile"))) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void aRegisteredNumberBindsToTheHome() {
		register("13713000001", "pw1");
		// Registered but not bound gives "1111"; after binding, the same login gives "0000".
		assertEquals("1111", loginCode("13713000001", "pw1"));
		bind("13713000001", "pw1");
		assertEquals("0000", loginCode("13713000001", "pw1"));
	}

	@Test
	public void activateAccountSetsTheNewPassword() {
		register("13713000002", "old");
		HashMap<String, String> params = new HashMap<>();
		params.put("userName", "13713000002");
		// sy is the current time in milliseconds, sent with the activation.
		params.put("sy", String.valueOf(System.currentTimeMillis()));
		params.put("oldPwd", "old");
		params.put("newPwd", "new");
		params.put("mobile", "13713000002");
		params.put("email", "me+tv@home.example");
		params.put("dpn", "");
		params.put("pName", "");
		assertEquals("0000", body(AppHost.await(cb -> ActivateService.activateAccount(params, cb))));
		// The old password is refused, and the new one logs in but finds no home because the
		// number was never bound.
		assertEquals("0001", loginCode("13713000002", "old"));
		assertEquals("1111", loginCode("13713000002", "new"));
		assertEquals("me+tv@home.example", home.account("13713000002").get("email"));
	}

	@Test
	public void modifyPwdReplacesThePassword() {
		register("13713000003", "old");
		HashMap<String, String> params = new HashMap<>();
		params.put("userName", "13713000003");
		params.put("oldPwd", "old");
		// The new password holds quotes and an ampersand, so it must survive request encoding and
		// storage unchanged.
		params.put("newPwd", "new \"&\" pw");
		MessageResult result = AppHost.await(cb -> ActivateService.modifyPwd(params, cb));
		assertEquals("0000", result.getCode());
		assertEquals("修改成功", result.getDesc());
		assertEquals("0001", loginCode("13713000003", "old"));
		assertEquals("1111", loginCode("13713000003", "new \"&\" pw"));
	}

	@Test
	public void aBoundNumberIsListedAndInActiveAccountDisablesIt() {
		register("13713000004", "pw4");
		bind("13713000004", "pw4");
		AccountInfo account = subAccount("13713000004");
		assertNotNull(account);
		// A newly bound sub-account has status "1". After inActiveAccount both the gateway's
		// record and a fresh listing show "2".
		assertEquals("1", AppHost.field(account, "status"));
		assertEquals(home.account("13713000004").get("id"), AppHost.field(account, "userID"));
		assertEquals("0000", body(AppHost.await(cb -> AccountManageService.inActiveAccount(AppHost.field(account, "userID"), cb))));
		assertEquals("2", home.account("13713000004").get("status"));
		assertEquals("2", AppHost.field(subAccount("13713000004"), "status"));
	}

	@Test
	public void withTheCloudDownEachCallBackGetsAFailure() {
		// The ids are read before the gateway is stopped.
		String id = home.account("13900000001").get("id"), pid = home.pid();
		HashMap<String, Boolean> none = new HashMap<>();
		// All five kinds are false, so authority has a full map to send.
		for (String kind : new String[] { "security", "light", "curtain", "ac", "jiadian" }) {
			none.put(kind, false);
		}
		AppHost.stopGateway();
		for (AppHost.Call call : Arrays.<AppHost.Call>asList(cb -> RegService.reg("13713000005", "pw", "123456", cb),
				cb -> BindPropertyService.bindProperty("13713000005", "pw", pid, cb), AccountManageService::getAllSubAccounts,
				cb -> AccountManageService.authority(id, none, cb), cb -> AccountManageService.inActiveAccount(id, cb))) {
			// Every call, including the one with no parameters, must reach its callback with a
			// failed flag rather than never answering.
			assertFalse(AppHost.await(call).isFlag());
		}
	}

	@Test
	public void authorityGivesTheChosenDeviceTypes() {
		String u = "13900000001";
		String id = home.account(u).get("id");
		String was = home.account(u).get("deviceTypeIds");
		Map<String, Boolean> kinds = new HashMap<>();
		for (String kind : new String[] { "security", "light", "curtain", "ac", "jiadian" }) {
			// Only light and jiadian are granted.
			kinds.put(kind, kind.equals("light") || kind.equals("jiadian"));
		}
		try {
			// Each call gets its own copy, because kinds is changed and sent again in finally.
			MessageResult result = AppHost.await(cb -> AccountManageService.authority(id, new HashMap<>(kinds), cb));
			assertEquals("0000", result.getCode());
			assertEquals("3,2,-8", home.account(u).get("deviceTypeIds"));
		} finally {
			// Revoking every kind must return deviceTypeIds to its earlier value, or to "" if
			// there was none.
			kinds.replaceAll((k, v) -> false);
			AppHost.await(cb -> AccountManageService.authority(id, new HashMap<>(kinds), cb));
			assertEquals(was == null ? "" : was, home.account(u).get("deviceTypeIds"));
		}
	}
}

/*
 * Starts the IR dongle once for the class and sends it two codes through WifiToIrSocket to
 * 127.0.0.1. The first is a known code, and the test checks that it arrives and shows no toast.
 * The second differs only in module address, and the test checks that the dongle's error answer
 * becomes the only toast shown.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import cn.com.solsato.smarthometv.AppHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.irdongle.IrDongleStub;

/** IR codes sent to the IR dongle stand-in: a code it knows goes out quietly, its error answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class WifiToIrSocketTest {

	/**
	 * A sendir command with module address 1:1; each send below appends a carriage return to it.
	 */
	private static final String POWER = "sendir,1:1,1,38000,1,1,342,171,21,21,21,64,21,1500";

	private static IrDongleStub dongle;

	@BeforeClass
	public static void startDongle() throws Exception {
		dongle = IrDongleStub.start();
	}

	@AfterClass
	public static void stopDongle() {
		dongle.stop();
	}

	@Test
	public void theDongleSendsAKnownCodeAndItsErrorAnswerIsShown() {
		new WifiToIrSocket(POWER + "\r", "127.0.0.1", RuntimeEnvironment.getApplication()).IrTcpClient();
		AppHost.waitUntil("the code sent", () -> dongle.sent().contains(POWER));

		// Only the module address changes, to 2:1, and the dongle answers that with an error.
		new WifiToIrSocket(POWER.replace("1:1", "2:1") + "\r", "127.0.0.1", RuntimeEnvironment.getApplication()).IrTcpClient();
		AppHost.waitUntil("the dongle's answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("无效的模块地址", ShadowToast.getTextOfLatestToast());
		// A toast count of exactly one shows that the first send produced none.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}

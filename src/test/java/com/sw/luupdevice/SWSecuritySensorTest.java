/*
 * Arms a security sensor built with a null argument and passes once AppHost.await sees the
 * callback of arm answered.
 */
package com.sw.luupdevice;

import cn.com.solsato.smarthometv.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A security sensor's arm request answers its callback. */
@RunWith(RobolectricTestRunner.class)
public class SWSecuritySensorTest {

	@Test
	public void armAnswersItsCallback() {
		AppHost.await(new SWSecuritySensor(null)::arm);
	}
}

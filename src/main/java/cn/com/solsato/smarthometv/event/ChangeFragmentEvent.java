/*
 * Carries one support-library Fragment reference, fixed at construction; MainChangeFragmentEvent
 * has the same shape but uses the platform Fragment type.
 */
package cn.com.solsato.smarthometv.event;

import android.support.v4.app.Fragment;

public class ChangeFragmentEvent {
	private Fragment fragment;

	public ChangeFragmentEvent(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	public Fragment getFragment() {
		return fragment;
	}
}

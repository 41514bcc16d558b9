/*
 * Carries one platform android.app.Fragment reference, fixed at construction; it mirrors
 * ChangeFragmentEvent but uses the non-support Fragment type.
 */
package cn.com.solsato.smarthometv.event;

import android.app.Fragment;

public class MainChangeFragmentEvent {
	private Fragment fragment;

	public MainChangeFragmentEvent(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	public Fragment getFragment() {
		return fragment;
	}
}

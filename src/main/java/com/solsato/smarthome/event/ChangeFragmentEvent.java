/*
 * Event object carrying the support-library Fragment to switch to; the reference is set once, in
 * the constructor.
 */
package com.solsato.smarthome.event;

import android.support.v4.app.Fragment;

/**
 * 更换fragment事件
 */
public class ChangeFragmentEvent {

	private Fragment fragment;
	
	public ChangeFragmentEvent(Fragment fragment){
		this.fragment = fragment;
	}
	
	public Fragment getFragment() {
		return fragment;
	}

}

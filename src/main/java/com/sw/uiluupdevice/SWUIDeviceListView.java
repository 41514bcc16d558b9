/*
 * List view for device rows whose constructors pass straight to ListView. Only the constructor
 * used when inflating from layout XML with attributes changes anything.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public final class SWUIDeviceListView extends ListView {

	private static String LOG_TAG = "SWUIRoom";
	
	private float downX;
	private float downY;	
	private float nowX;
	private float nowY;
	
	private boolean onXMoving = false;
	private boolean onYMoving = false;
	
	private boolean longPressCallFlag;
	private long startTime;
	private View itemLastClick;

	public SWUIDeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Scrollbars are drawn over the content inside the padding, so they take no layout width.
		this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
	}

	public SWUIDeviceListView(Context context) {
		super(context);
	}

	public SWUIDeviceListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}

/*
 * Shows short or long toasts restyled with the shape_toast background and 18sp white message text.
 */
package com.solsato.smarthome.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.smarthomelibrary.R;

public class ToastUtil {
	@SuppressWarnings("deprecation")
	public static void showToast(Context context, String message){
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.getView().setBackgroundResource(R.drawable.shape_toast);
		// The message view is found by the framework id android.R.id.message inside the toast's
		// own view, so the styling depends on that default layout.
		TextView messageText = (TextView) toast.getView().findViewById(android.R.id.message);
		messageText.setTextSize(18);
		messageText.setTextColor(Color.WHITE);
		toast.show();
	}
	public static void showToast(Context context, String message,boolean isLong){
		Toast toast ;
		
		// isLong picks LENGTH_LONG, otherwise LENGTH_SHORT; the styling matches the first
		// overload.
		if (isLong) {
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		toast.getView().setBackgroundResource(R.drawable.shape_toast);
		TextView messageText = (TextView) toast.getView().findViewById(android.R.id.message);
		messageText.setTextSize(18);
		messageText.setTextColor(Color.WHITE);
		toast.show();
	}
}

/*
 * Replaces Robolectric's Toast.makeText. The toast is still built through ShadowToast, so its text
 * stays recorded for tests. It is then given a TextView with the platform message id and the text,
 * so code that looks up that view finds one.
 */
package cn.com.solsato.smarthometv;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toast as the platform makes it for an app that targets SDK 28: Robolectric's own
 * makeText leaves the toast without a view, while the platform gives it one holding
 * android.R.id.message (ToastUtil restyles that view).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		toast.setView(message);
		return toast;
	}
}

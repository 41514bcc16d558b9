// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the latest video frame of the camera attached to it, scaled to fill the view. It can be
 * declared in a layout.
 */
public class TouchedView extends View implements IAVListener {
	private Bitmap m_bmpFrame;
	private final Rect m_rectDst = new Rect();

	public TouchedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts receiving cam's frames. */
	public void attachCamera(CamObj cam) {
		cam.regAVListener(this);
	}

	/** The frame now shown, or null before the first one. */
	public Bitmap getFrame() {
		return m_bmpFrame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (m_bmpFrame != null) {
			m_rectDst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(m_bmpFrame, null, m_rectDst, null);
		}
	}

	@Override
	public void updateFrameInfo(Object session, int nWidth, int nHeigh) {
	}

	@Override
	public void updateBmpFrame(Object session, byte[] rawVideoData, Bitmap bmp) {
		m_bmpFrame = bmp;
		invalidate();
	}

	@Override
	public void updateMsg(Object session, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {
	}
}

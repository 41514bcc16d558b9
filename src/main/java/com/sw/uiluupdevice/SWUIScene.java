/*
 * Binds one SWScene to a list row whose run button executes the scene. A tap calls the scene's
 * action with a callback that posts back to the row's handler. update redraws through init and
 * then clears the scene's change flag, so the same change is not applied again.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sw.luupdevice.SWScene;
import com.util.MessageCallBack;

import pub.net.MessageResult;

public final class SWUIScene {

	private SWScene swScene;
	private Handler handler;
	private View convertView;
	private Context mContext;
	private boolean isOn;
	private TextView name;
	private TextView title;
	private TextView info;
	private TextView detailText;
	private ImageButton runButton;
	private ImageView image;
	public SWScene getSwScene() {
		return swScene;
	}
	/**
	 * The parent argument is not stored; only the context, handler, view and scene are kept.
	 */
	public SWUIScene(Context context, Handler handler, View convertView,
			ViewGroup parent, SWScene swScene) {
		this.handler = handler;
		this.convertView = convertView;
		this.mContext = context;
		this.swScene = swScene;
		init();
		runButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SWUIScene.this.swScene.action(new MessageCallBack(){
					@Override
					public void result(MessageResult result) {
						SWUIScene.this.handler.post(new Runnable() {
							@Override
							public void run() {
								
							}
						});
						
					}
				});
			}
		});
	}
	private void init() {
	} 
	public void update() {
		init();
		// Cleared after the redraw, so the flag stays set if init throws.
		swScene.setChangeFlag(false);
	}

}

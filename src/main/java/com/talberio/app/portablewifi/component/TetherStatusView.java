package com.talberio.app.portablewifi.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows whether the hotspot is on; its background drawable tells the activated state apart.
 */
public class TetherStatusView extends View {

	public TetherStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTetherActive(boolean active) {
		setActivated(active);
	}
}

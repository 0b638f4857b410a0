package com.talberio.app.supportlib.ui.component;

/**
 * Told when the user slides or taps a SlideSwitch on or off.
 */
public interface SlideListener {
	public void onSlideOpen();

	public void onSlideClose();
}

package com.talberio.app.supportlib.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An on/off switch. setState only moves it; the user's slide or tap also tells the SlideListener.
 */
public class SlideSwitch extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean state;
	private SlideListener listener;
	private float downX;

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/**
	 * A slide to the right opens, to the left closes; a move shorter than the touch slop is a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				performClick();
			} else if (dx > 0 != state) {
				slide(dx > 0);
			}
		}
		return true;
	}

	/**
	 * A tap flips the switch.
	 */
	@Override
	public boolean performClick() {
		super.performClick();
		slide(!state);
		return true;
	}

	private void slide(boolean open) {
		setState(open);
		if (open) {
			listener.onSlideOpen();
		} else {
			listener.onSlideClose();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), r = getHeight() / 2f;
		paint.setColor(state ? 0xff2e7d32 : 0xff9e9e9e);
		canvas.drawRoundRect(0, 0, w, 2 * r, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(state ? w - r : r, r, r * 0.8f, paint);
	}
}

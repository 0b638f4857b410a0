package com.talberio.app.wifikingdom.wifi.signalenhance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度圆弧: an arc that moves one degree a step toward the progress set (0-100), with the
 * percentage in its middle while text is shown.
 */
public class LaView extends View {

	static final int STATE_IDLE = 0;
	static final int STATE_MOVING = 1;
	private static final int STEP_MS = 5;

	float currentAngle;
	float targetAngle;
	float sweepRatio;
	int currentState = STATE_IDLE;
	/** The state once the arc has reached targetAngle. */
	int finalState = STATE_IDLE;
	private int nextProgress;
	private boolean isShowText = true;
	private final LaViewAnimator animator = new LaViewAnimator(this);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public LaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(8 * density);
		arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(32 * density);
		textPaint.setColor(Color.DKGRAY);
	}

	public void setIsShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

	public int getNextProgress() {
		return nextProgress;
	}

	/**
	 * Sets the progress the arc moves to; starts the steps unless they are already running.
	 */
	public void setNextProgress(int progress) {
		nextProgress = progress;
		targetAngle = progress * 360 / 100F;
		if (currentState != STATE_MOVING) {
			currentState = STATE_MOVING;
			postNextStep();
		}
	}

	void postNextStep() {
		postDelayed(animator, STEP_MS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = arcPaint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, -90, sweepRatio * 360, false, arcPaint);
		if (isShowText) {
			canvas.drawText((int) (sweepRatio * 100) + "%", getWidth() / 2F,
					(getHeight() - textPaint.ascent() - textPaint.descent()) / 2F, textPaint);
		}
	}
}

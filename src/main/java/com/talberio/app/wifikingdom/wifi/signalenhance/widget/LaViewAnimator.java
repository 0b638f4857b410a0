/*
 * One step of LaView's angle animation: it moves currentAngle one degree toward targetAngle,
 * updates sweepRatio and redraws, then posts itself again through postNextStep. Once the integer
 * parts of the two angles match, it switches currentState to finalState instead.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance.widget;

class LaViewAnimator implements Runnable {

    final LaView view;

    LaViewAnimator(LaView view) {
	super();
	this.view = view;
    }

    @Override
    public void run() {
	// 当前角度逐步逼近目标角度
	if ((int) view.currentAngle < (int) view.targetAngle) {
	    // Comparison uses truncated ints, so a fractional target such as 45.7 counts as reached at
	    // 45.
	    if (view.currentAngle < 360.0F) {
		view.currentAngle++;
		// sweepRatio is the fraction of a full circle, so 90 degrees gives 0.25.
		view.sweepRatio = view.currentAngle / 360.0F;
		view.invalidate();
		view.postNextStep();
	    }
	} else if ((int) view.currentAngle > (int) view.targetAngle) {
	    if (view.currentAngle > 0.0F) {
		view.currentAngle--;
		view.sweepRatio = view.currentAngle / 360.0F;
		view.invalidate();
		view.postNextStep();
	    }
	} else {
	    view.currentState = view.finalState;
	    view.invalidate();
	}
    }

}

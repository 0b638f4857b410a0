/*
 * Runnable that only asks the host's fragment to refresh its signal display, so the refresh can be
 * posted or scheduled.
 */
package com.talberio.app.wifikingdom.wifi.signalenhance;

class SignalUpdateTask implements Runnable {

    final SignalHost host;

    SignalUpdateTask(SignalHost host) {
	super();
	this.host = host;
    }

    @Override
    public void run() {
	host.fragment.refreshSignal();
    }

}

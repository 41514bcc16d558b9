/*
 * Wraps java.util.Timer so callers can ask whether cancel() has run, which Timer itself cannot
 * report.
 */
package pub.type;

import java.util.Timer;

public class MyTimer extends Timer {
	private boolean cancelflag = false;

	public MyTimer(){
	
	}

	public MyTimer(String name){
		super(name);
	}
	
	
	public MyTimer(String name, boolean isDaemon) {
		super(name, isDaemon);
	}


	public MyTimer(boolean isDaemon) {
		super(isDaemon);
	}


	public void cancel() {
		// Never reset, since a cancelled Timer rejects any later scheduling.
		cancelflag = true;
		super.cancel();
	}
	
	public boolean isCancelflag(){
		return cancelflag;
	}
}

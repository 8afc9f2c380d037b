// Stand-in for the Afinal library (net.tsz.afinal): the handle of a running transfer; stop()
// cancels it.
package net.tsz.afinal.http;

public class HttpHandler<T> {

	private volatile boolean stopped;

	public void stop() {
		// Only sets the flag, unlike Afinal, where stop() halts the running transfer.
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}
}

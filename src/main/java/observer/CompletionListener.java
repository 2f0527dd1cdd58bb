package observer;

import disposable.Disposable;

/**
 * Unlike ValueObserver, this listener gets no items, only the terminal signal.
 */
public interface CompletionListener {

	/**
	 * Hands the listener the Disposable of its subscription.
	 * @param d the Disposable whose {@link Disposable#dispose()} releases the subscription
	 */
	void onSubscribe(Disposable d);

	/**
	 * Notifies the listener that the source has completed.
	 */
	void onComplete();

	/**
	 * Notifies the listener that the source has failed.
	 * @param e the exception encountered
	 */
	void onError(Throwable e);

}

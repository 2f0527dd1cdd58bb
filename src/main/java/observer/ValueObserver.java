package observer;

import disposable.Disposable;

/**
 * Provides a mechanism for receiving push-based notifications of a stream of events.
 */
public interface ValueObserver {

    /**
     * Provides the Observer with the means of cancelling (disposing) the
     * connection with the source.
     * @param d the Disposable of the subscription
     */
    void onSubscribe(Disposable d);

    /**
     * Provides the Observer with a new item to observe.
     * @param t the item
     */
    void onNext(Object t);

    /**
     * Notifies the Observer that the source has experienced an error condition.
     * @param e the error
     */
    void onError(Throwable e);

    /**
     * Notifies the Observer that the source has finished sending notifications.
     */
    void onComplete();
}

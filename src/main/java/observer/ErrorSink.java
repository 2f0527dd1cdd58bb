package observer;

import disposable.Disposable;

/**
 * Receives error notifications.
 */
public interface ErrorSink {

    /**
     * Provides the sink with the means of cancelling (disposing) the
     * connection with the source.
     * @param d the Disposable of the subscription
     */
    void onSubscribe(Disposable d);

    /**
     * Notifies the sink that the source has experienced an error condition.
     * @param e the error
     */
    void onError(Throwable e);

}

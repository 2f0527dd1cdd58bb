package observer;

import disposable.Disposable;

/**
 * Receives completion and error notifications.
 */
public interface CompletionSink {

  /**
   * Called when the source has completed.
   */
  void onComplete();

  /**
   * Called when an error condition is triggered during the normal operation.
   * @param e the error
   */
  void onError(Throwable e);
  
  /**
   * Hands the sink the Disposable that releases its subscription.
   */
  void onSubscribe(Disposable disposable);
  
}

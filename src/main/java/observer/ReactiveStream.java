/*
 * Base for sources that report to an a_2 observer; blockingGet subscribes, waits, then returns the
 * observer's field c or rethrows its field n.
 */
package observer;

import disposable.Disposable;
import errors.FatalErrors;

public abstract class ReactiveStream {
  
  public abstract void subscribeActual(io.reactivex.internal.observers.a_2 observer);
  
  /**
   * Subscribes and blocks until the observer has finished, then returns
   * the value it received or throws the error it received.
   * @return the value received
   */
	public final Object blockingGet() {
		io.reactivex.internal.observers.a_2 observer = new io.reactivex.internal.observers.a_2(1);
		try {
			subscribeActual(observer);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			// Fatal errors rethrow through throwIfFatal; any other non-NPE failure becomes the
			// cause of a new NPE.
			FatalErrors.throwIfFatal(e);
			NullPointerException npe = new NullPointerException("subscribeActual failed");
			npe.initCause(e);
			throw npe;
		}
		// Waits only while getCount is nonzero; an interrupt sets flag p, disposes the stored
		// upstream o if present, and rethrows wrapped in RuntimeException.
		if (observer.getCount() != 0L) {
			try {
				observer.await();
			} catch (InterruptedException e) {
				observer.p = true;
				Object upstream = observer.o;
				if (upstream != null) {
					((Disposable) upstream).dispose();
				}
				io.reactivex.internal.util.a_2 helper = io.reactivex.internal.util.b_2.a;
				throw new RuntimeException(e);
			}
		}
		Throwable error = observer.n;
		if (error == null) {
			return observer.c;
		}
		io.reactivex.internal.util.a_2 helper = io.reactivex.internal.util.b_2.a;
		// Errors propagate unchanged, RuntimeExceptions as they are, and checked throwables
		// wrapped in RuntimeException.
		if (!(error instanceof Error)) {
			throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
		}
		throw (Error) error;
	}
  
}

/*
 * Abstract Publisher; its static initializer reads system property rx2.buffer-size, defaulting to
 * 128.
 */
package observer;

import org.reactivestreams.Publisher;

public abstract class BufferedBase implements Publisher {

	static {
		int m = Integer.getInteger("rx2.buffer-size", 128).intValue();
		Math.max(1, m);
	}
	
	  
  }

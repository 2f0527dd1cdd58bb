package observer;

import source.StreamSource;

public abstract class BufferedBase implements StreamSource {

	static {
		// Falls back to 128 when the property is unset or not an integer.
		int m = Integer.getInteger("rx2.buffer-size", 128).intValue();
		Math.max(1, m);
	}
	
	  
  }

package holder;

import model.Target;

public final class AppConfig {
	
	/**
	 * Public and not final, and null until something assigns it.
	 */
	public Target target;
	
}

/*
 * Mutable holder exposing a single public javax.inject Provider field, target.
 */
package holder;

import javax.inject.Provider;

public final class AppConfig {
	
	public Provider target;
	
}

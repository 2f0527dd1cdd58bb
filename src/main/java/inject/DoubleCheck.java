package inject;

import javax.inject.Provider;

/**
 * Hands out what its provider makes, asking the provider only once; the first value is kept for every
 * later call.
 */
public final class DoubleCheck implements Provider<Object> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;
    public Provider<?> provider;

    @Override
    public Object get() {
        Object result = instance;
        // UNINITIALIZED is a sentinel rather than null, so a null from the provider is cached like
        // any other value.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The provider is dropped after its one call, so it and whatever it holds can
                    // be collected.
                    provider = null;
                }
            }
        }
        return result;
    }
}

// Stand-in for guava's package-private FinalizableReferenceQueue.FinalizerLoader, which AcknowledgeListener implements: finds the Finalizer class.
package finalizer;

public interface FinalizerClassSource {
    Class findFinalizerClass();
}

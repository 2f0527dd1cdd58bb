/*
 * Protobuf enum verifier accepting an int only when LogSeverity.forNumber recognizes it; callers
 * can share the INSTANCE field.
 */
package severity;

public final class SeverityVerifier implements com.google.protobuf.Internal.EnumVerifier {
    public static final SeverityVerifier INSTANCE =
        new SeverityVerifier();
    @java.lang.Override
    public boolean isInRange(int number) {
      return com.google.logging.type.LogSeverity.forNumber(number) != null;
    }
  }

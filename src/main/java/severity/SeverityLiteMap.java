/*
 * Maps protobuf wire numbers to LogSeverity constants via forNumber, yielding null for unknown
 * numbers.
 */
package severity;

public final class SeverityLiteMap implements com.google.protobuf.Internal.EnumLiteMap<com.google.logging.type.LogSeverity> {
  @java.lang.Override
  public com.google.logging.type.LogSeverity findValueByNumber(int number) {
    return com.google.logging.type.LogSeverity.forNumber(number);
  }
}

/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package speech;

public abstract class ErrorCodeSwitchMap {
}

/*
 * Names a function type that takes nothing and returns any value, possibly null.
 */
package functions

typealias NoArgAction = () -> Any?

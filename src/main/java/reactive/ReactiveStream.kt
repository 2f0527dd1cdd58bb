/*
 * A Single of Any, so the emitted value's type is not checked at compile time.
 */
package reactive

import io.reactivex.Single

typealias ReactiveStream = Single<Any>

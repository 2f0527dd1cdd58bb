/*
 * Action whose invoke does nothing, for places that require a NoArgAction.
 */
package app.reminder

import functions.NoArgAction

object NoOpAction : NoArgAction {
    override fun invoke() {}
}

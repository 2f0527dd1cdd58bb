// Stand-in for play-services-base 17's GmsClientEventManager.GmsClientEventState (obfuscated zaj): not in the served 18.9.
package app.callback

interface GmsClientEventState {
    fun isConnected(): Boolean
}

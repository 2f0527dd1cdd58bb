// Stand-in for datatransport's SQLiteEventStore.Function (package-private): the interface of the lambda group's batch-load branch.
package app.listener

fun interface EventStoreFunction {
    fun apply(p0: Any?): Any?
}

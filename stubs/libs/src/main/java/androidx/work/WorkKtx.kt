// Stand-in for work-runtime-ktx's OneTimeWorkRequestBuilder and workDataOf (work-runtime-ktx is not
// served at the 2.3.x that matches work-runtime 2.3.4), built on work-runtime's own builders.
package androidx.work

/** A OneTimeWorkRequest.Builder for the worker class [W]. */
inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)

/** Data holding the pairs; values must be of the types Data accepts (or null). */
fun workDataOf(vararg pairs: Pair<String, Any?>): Data {
    val builder = Data.Builder()
    for ((key, value) in pairs) {
        builder.put(key, value)
    }
    return builder.build()
}

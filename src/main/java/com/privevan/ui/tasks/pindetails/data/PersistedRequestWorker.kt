/*
 * Replays a stored request from the local persistence table as a WorkManager job that runs once
 * the network is connected. start enqueues a one-time job carrying only the row id. doWork injects
 * its dependencies, loads the row, builds the URL and body, posts them, and writes the outcome
 * back to the row. Non-2xx responses and timeouts or unknown-host errors mark the row ERROR and
 * ask WorkManager to retry. Any other throwable is reported to Crashlytics, marked FAILURE and not
 * retried.
 */
package com.privevan.ui.tasks.pindetails.data

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.privevan.App
import com.privevan.BuildConfig
import com.privevan.api.PrivevanApi
import com.privevan.map.data.database.PersistenceDbDataSource
import com.privevan.preferences.Preferences
import com.privevan.upload.di.DaggerWorkerComponent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import timber.log.Timber

class PersistedRequestWorker(context: Context, params: WorkerParameters): Worker(context, params) {
    companion object {
        private const val REQUEST_ID = "REQUEST_ID"

        /**
         * Only the id goes into the work data, so the row must already be stored before this is
         * called.
         */
        fun start(id: Long) {
            val data = workDataOf(REQUEST_ID to id)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequestBuilder<PersistedRequestWorker>()
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(App.context())
                .enqueue(request)
        }
    }

    override fun doWork(): Result {
        try {
            // Injection must run before anything else, because persistenceDao and okHttp are
            // lateinit fields.
            DaggerWorkerComponent.builder()
                .applicationComponent(App.component())
                .build()
                .inject(this)

            val persistenceData = persistenceDao.get(requestId)

            // A row whose methodId is 999 is posted unchanged to api/gps.php; every other row goes
            // to api/rpc.php.
            val isGpsEvent = persistenceData.methodId == 999

            val url = PrivevanApi.server.getServerUrl().toHttpUrl().newBuilder()
                .addPathSegments(if (isGpsEvent) {
                    "api/gps.php"
                } else {
                    "api/rpc.php"
                })
                .addQueryParameter("apiKey", Preferences.apiKey)
                .addQueryParameter("eventId", Preferences.eventId.toString())
                .build()

            val body = if (isGpsEvent) {
                persistenceData.methodBody
            } else {
                // The stored body must parse as a JSON array, which is then wrapped in one more
                // array, so [1,"x"] is sent as [[1,"x"]]. Text that is not an array throws
                // JSONException, which the catch block sends to FAILURE.
                JSONArray()
                    .put(JSONArray(persistenceData.methodBody))
                    .toString()
            }

            val request = Request.Builder()
                .url(url)
                .addHeader("PriveVan-Platform", "android")
                .addHeader("PriveVan-Lang", PrivevanApi.getLanguage())
                .addHeader("PriveVan-Android-Version", BuildConfig.VERSION_NAME)
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()

            val response = FirebasePerfOkHttpClient.execute(okHttp.newCall(request))
            // Only the status code matters, so the body is closed unread to release the
            // connection.
            response.body?.close()

            // A non-2xx reply is stored as ERROR and retried, in the same way as a timeout.
            persistenceDao.updateStatus(requestId, if (response.isSuccessful) ActionStatus.SUCCESS else ActionStatus.ERROR)

            return if (response.isSuccessful) Result.success() else Result.retry()
        } catch (t: Throwable) {
            // Unless the throwable is itself retryable, one level of wrapping is removed so that
            // a wrapped timeout is still classed as retryable.
            val isRetryable = t is SocketTimeoutException || t is UnknownHostException || t is TimeoutException
            // An IOException wrapping a SocketTimeoutException is therefore retried. A throwable
            // with no cause is judged as itself.
            return processThrowable(if (isRetryable) t else t.cause ?: t)
        }
    }

    private fun processThrowable(t: Throwable): Result {
        return if (t is SocketTimeoutException
            || t is UnknownHostException
            || t is TimeoutException) {
            Timber.e("DEV_dd RETRY $t")
            // Because the row stays ERROR rather than FAILURE, it can still be retried.
            persistenceDao.updateStatus(requestId, ActionStatus.ERROR)
            Result.retry()
        } else {
            FirebaseCrashlytics.getInstance().recordException(t)
            persistenceDao.updateStatus(requestId, ActionStatus.FAILURE)
            Timber.e("DEV_dd ERROR $t")
            Result.failure()
        }
    }

    /**
     * This is read lazily from the input data; if the key is missing it falls back to
     * Long.MIN_VALUE.
     */
    private val requestId by lazy { inputData.getLong(REQUEST_ID, Long.MIN_VALUE) }

    @Inject
    lateinit var persistenceDao: PersistenceDbDataSource

    @Inject
    lateinit var okHttp: OkHttpClient
}

/*
 * Confirms an e-mail address, or a change of address, from a link that carries hash, id and key
 * query values. The URI is checked, turned into a VerifyEmail or VerifyEmailChange request and
 * sent through the user repository's emailOperation. Success or an already-verified reply opens
 * RegistrationFinishedActivity, while a bad link or failed request shows a toast and hands the
 * link to another app that can open it, if there is one.
 */
package com.privevan.ui.deeplink

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.App
import com.privevan.R
import com.privevan.api.ApiMethod
import com.privevan.api.users.VerifyEmail
import com.privevan.api.users.VerifyEmailChange
import com.privevan.api.users.struct.AuthRe
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.toast
import com.privevan.ui.profile.register.RegistrationFinishedActivity
import io.reactivex.disposables.Disposable

class ProcessEmailActivity : BaseLocalizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch without data has nothing to verify and just closes.
        val uri = intent?.data
        if (uri == null) {
            finish()
        } else {
            processUri(uri)
        }
    }

    private fun processUri(uri: Uri) {
        uri.pathSegments?.let {
            val requiredParams = setOf("hash", "id", "key")
            // The link needs exactly one path segment and all three parameters; extra parameters
            // are ignored. Example: /verify_email.php?hash=h&id=42&key=k passes, and so does
            // /change_email.php with the same query.
            if (it.size == 1 && uri.queryParameterNames.isNotEmpty() && uri.queryParameterNames.containsAll(
                    requiredParams
                )
            ) {
                // containsAll guarantees each name is present, so the values are non-null, but one
                // can be empty; a missing or non-numeric id, e.g. id=abc, is reported as a
                // malformed link.
                val hash = uri.getQueryParameter("hash")!!
                val id = uri.getQueryParameter("id")!!.toIntOrNull()
                    ?: return showErrorAndOpenBrowser(uri, getString(R.string.error_deeplink_malformed))
                val key = uri.getQueryParameter("key")!!
                // The single segment picks the request type; both types take the same three fields
                // and share verifyEmail.
                when (it[0]) {
                    "verify_email.php" -> verifyEmail(
                        VerifyEmail().apply {
                            this.hash = hash
                            this.id = id
                            this.key = key
                        }
                    )
                    "change_email.php" -> verifyEmail(
                        VerifyEmailChange().apply {
                            this.hash = hash
                            this.id = id
                            this.key = key
                        }
                    )
                    else -> showErrorAndOpenBrowser(uri, getString(R.string.error_deeplink_malformed))
                }
            } else {
                showErrorAndOpenBrowser(uri, getString(R.string.error_deeplink_malformed))
            }
        }
    }

    /**
     * Keeps the emailOperation subscription so onDestroy can dispose it.
     */
    var disposable: Disposable? = null

    private fun verifyEmail(method: ApiMethod<AuthRe>) {
        disposable = App.component().userRepository().emailOperation(method).subscribe(
            {
                openFinishRegistrationView()
            },
            { error ->
                if (error.message == "already verified") {
                    openFinishRegistrationView()
                } else {
                    FirebaseCrashlytics.getInstance().recordException(error)

                    // The fallback reuses the link this activity was started with, which is the
                    // same URI processUri checked.
                    showErrorAndOpenBrowser(
                        intent?.data!!,
                        getString(R.string.error_deeplink_request_failed)
                    )
                }
            }
        )
    }

    private fun openFinishRegistrationView() {
        toast(R.string.email_confirmed_title)
        RegistrationFinishedActivity.open(this)
        finish()
    }

    private fun showErrorAndOpenBrowser(uri: Uri, errorText: String) {
        showToast(errorText)
        finish()

        // Lists every activity that can view this URI, which can include this app itself.
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        val packagesResolvingIntent =
            packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Skips this app so the link does not loop back here; nothing is opened if no other app
        // resolves it.
        val packageToUse =
            packagesResolvingIntent.firstOrNull { it.activityInfo.packageName != packageName } ?: return
        // Naming the package sends the link straight to the chosen app rather than letting the
        // system resolve it again.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        intent.setPackage(packageToUse.activityInfo.packageName)
        startActivity(intent)
    }

    private fun showToast(text: String) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing keeps the pending request from calling back into an activity that is already
        // destroyed.
        disposable?.dispose()
    }
}

/*
 * Loads a caller-supplied URL in a JavaScript-enabled WebView and checks every page that starts
 * loading against a caller-supplied regex. The first URL that matches becomes the RESULT_OK
 * result, and the activity finishes. Callers start it with open, passing a request code, and read
 * the URL back with getMatchedUrl when the result arrives.
 */
package com.privevan.ui.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.privevan.R

class DraugiemLoginActivity : AppCompatActivity() {
    private val url by lazy { intent.getStringExtra(KEY_URL) }
    private val urlPattern by lazy { Regex(intent.getStringExtra(KEY_URL_PATTERN)) }
    private lateinit var webview: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        webview = findViewById(R.id.webview)
        val settings = webview.settings
        settings.javaScriptEnabled = true
        webview.webChromeClient = WebChromeClient()
        webview.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The check runs when a page starts loading, so a matching URL ends the activity
                // before that page's content is shown.
                checkUrlMatched(url)
            }
        }

        webview.loadUrl(url)
    }

    private fun checkUrlMatched(url: String?): Boolean {
        // A null URL never matches and leaves the activity open.
        if (url == null) return false

        val match = urlPattern.matches(url)
        if (match) returnMatchedUrlAndFinish(url)

        return match
    }

    private fun returnMatchedUrlAndFinish(matchedUrl: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_MATCHED_URL, matchedUrl))
        finish()
    }

    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_URL_PATTERN = "KEY_URL_PATTERN"
        private const val KEY_MATCHED_URL = "KEY_MATCHED_URL"

        /**
         * Open DraugiemLoginActivity
         *
         * @param url URL to load
         * @param urlPattern RegEx to match in order to finish DraugiemLoginActivity and return the matched URL to the caller
         */
        fun open(activity: FragmentActivity, requestCode: Int, url: String, urlPattern: String) {
            val intent = Intent(activity, DraugiemLoginActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_URL_PATTERN, urlPattern)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The !! throws unless the Intent carries the extra, so pass only data from this
         * activity's RESULT_OK result.
         */
        fun getMatchedUrl(data: Intent) = data.getStringExtra(KEY_MATCHED_URL)!!
    }
}

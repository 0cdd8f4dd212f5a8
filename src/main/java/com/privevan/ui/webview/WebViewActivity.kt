/*
 * Shows a URL in a WebView under a toolbar and lets pages upload files through a system chooser.
 * When a page asks for a file, the WebView callback is stored in uploadMessage and a chooser is
 * started for a result. onActivityResult then answers that callback with the picked Uris, or with
 * null if the pick was cancelled, and clears it. Only one callback is pending at a time.
 */
package com.privevan.ui.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.privevan.R
import com.privevan.common.base.activity.HasToolbar

class WebViewActivity : AppCompatActivity(), HasToolbar {
    private val url by lazy { intent.getStringExtra(KEY_URL) }
    private lateinit var webview: WebView
    /**
     * The WebView callback waiting for a chooser result; it is null when no chooser is open.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    override val toolbarId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        setupToolbar()

        fun openFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            // A callback still waiting is answered with null before it is replaced, so it is not
            // left without an answer.
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null

            uploadMessage = filePathCallback
            // The !! throws if the WebView passes no params; createIntent builds the chooser
            // Intent from what the page asked for.
            val intent = fileChooserParams!!.createIntent()

            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE)
            } catch (e: ActivityNotFoundException) {
                uploadMessage = null
                Toast.makeText(applicationContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
                // Returning false tells the WebView that the callback will not be used;
                // uploadMessage is already cleared for the same reason.
                return false
            }

            return true
        }

        webview = findViewById(R.id.webview)
        val settings = webview.settings
        settings.javaScriptEnabled = true
        webview.webChromeClient = object : WebChromeClient() {

            // Lets pages pick files to upload
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // Delegates to the local function, which shares the activity's uploadMessage
                // state.
                return openFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
        webview.webViewClient = WebViewClient()
        webview.loadUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            // A cancelled pick answers the callback with null so the WebView stops waiting.
            if (resultCode != RESULT_OK) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
                return
            }
            // There is no pending callback to receive a successful result, so nothing is
            // delivered.
            if (uploadMessage == null) return

            // Turns the returned Intent into a Uri array, or into null when it carries nothing
            // usable.
            val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            uploadMessage?.onReceiveValue(result)
            uploadMessage = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val KEY_URL = "KEY_URL"
        /**
         * Tags the chooser launch so onActivityResult can recognise its result.
         */
        private const val REQUEST_SELECT_FILE = 100

        fun open(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(KEY_URL, url)
            }
            context.startActivity(intent)
        }
    }
}

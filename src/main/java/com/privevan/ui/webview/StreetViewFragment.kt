/*
 * Shows a URL in a JavaScript-enabled WebView and keeps a progress bar up until a given element
 * exists inside the page's first iframe. While the fragment is resumed, it runs a script every 100
 * ms to look for that element. Once the element is found, it hides the progress bar and stops
 * polling; the next onResume starts polling again. The current URL lives in url: newUrl changes
 * it, and the back button reloads it.
 */
package com.privevan.ui.webview

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.privevan.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class StreetViewFragment : Fragment() {
    private lateinit var url: String
    private lateinit var webview: WebView
    private lateinit var disposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built with newInstance; otherwise the missing argument makes !!
        // throw.
        url = arguments?.getString(KEY_URL)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_street_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bit test on the app flags, so remote WebView inspection is switched on only in
        // debuggable builds.
        if (0 != requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webview = view.findViewById(R.id.webview)

        val settings = webview.settings
        settings.javaScriptEnabled = true

        webview.webChromeClient = object : WebChromeClient() {

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Page console output is logged as warnings, and the default handling still runs
                // after that.
                Timber.w("MARTY_WebView ${consoleMessage.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }

        webview.webViewClient = WebViewClient()
        webview.loadUrl(url)

        val button = requireView().findViewById<ImageButton>(R.id.back_to_start_location_button)
        // Reloads whatever url holds now, which newUrl may have changed since the view was
        // created.
        button.setOnClickListener { webview.loadUrl(url) }
    }

    override fun onResume() {
        super.onResume()
        // Ticks arrive on the main thread because WebView calls such as evaluateJavascript must be
        // made there. The empty error handler drops any error, and the subscription is replaced on
        // every resume.
        disposable = Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext { checkElement(webview, "getElementById('tuv-immersive-top-bar')") }
                .subscribe({}, {})
    }

    override fun onPause() {
        super.onPause()
        // The subscription may already have been disposed by a found element; disposing it again
        // has no effect.
        disposable.dispose()
    }

    private fun checkElement(webview: WebView, jsFunction: String) {
        // If the page has no iframe, or the element is missing, reading innerHTML fails inside the
        // page script. The result then comes back as the literal text null or undefined instead of
        // a JSON-quoted string.
        val js = "(function() { " +
                "var element = document.getElementsByTagName('iframe')[0].contentWindow.document.$jsFunction; " +
                "return element.innerHTML; " +
                "})();"

        webview.evaluateJavascript(js, object : ValueCallback<String> {

            override fun onReceiveValue(result: String?) {
                // Results can arrive after the view is destroyed; this guard keeps requireView
                // from throwing.
                if (view == null) return
                if (result == "null" || result == "undefined") {
                    val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                    progressBar.visibility = VISIBLE
                } else {
                    val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                    progressBar.visibility = GONE
                    // Polling stops once the element is present; onResume starts it again.
                    disposable.dispose()
                }
            }
        })
    }

    fun newUrl(newUrl: String) {
        // Matching URLs skip the reload, so the current Street View state is kept. Call this only
        // after onViewCreated, because webview is lateinit until then.
        if (url != newUrl) {
            webview.loadUrl(newUrl)
            url = newUrl
        }
    }

    companion object {
        private const val KEY_URL = "KEY_URL"

        fun newInstance(url: String): StreetViewFragment {
            val fragment = StreetViewFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}

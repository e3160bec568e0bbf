package com.`is`.android.views.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the web page INTENT_HTML under the title INTENT_TITLE (a text or a string resource), or hands
 * it to the browser when OPEN_EXTERNAL is set.
 */
class BaseContentWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("INTENT_HTML")
        if (url == null) {
            finish()
            return
        }
        if (intent.getBooleanExtra("OPEN_EXTERNAL", false)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            finish()
            return
        }
        title = when (val title = intent.extras?.get("INTENT_TITLE")) {
            is Int -> getString(title)
            is String -> title
            else -> null
        }
        setContentView(WebView(this).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        })
    }
}

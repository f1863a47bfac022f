/*
 * onCreate works in a fixed order: it sets up the layout, reads the address, registers a Back
 * handler, configures the WebView's client and settings, and only then starts the load. The
 * WebViewClient shows the progress bar while a page loads and puts the page's title in the action
 * bar when it finishes. Up is routed through the same dispatcher, so Up and Back behave alike.
 */
package application.market.webactivity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.webactivity.databinding.ActivityWebBinding

/**
 * Shows the page named by the "external_url" extra; links open in the same view and Back walks
 * back through them. Without an address the screen closes.
 */
class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it; the Back callback and the WebViewClient both
     * use it later.
     */
    private lateinit var binding: ActivityWebBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = ActivityWebBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // A missing extra gives null, and an empty one is treated the same way; the activity
        // finishes before any WebView setup.
        val url = intent.getStringExtra("external_url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // handles every Back, including Up from onSupportNavigateUp.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Steps back through the WebView's own history first and closes the screen only
                // when no earlier page remains.
                if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
            }
        })

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Setting a WebViewClient makes the WebView load links itself instead of handing them to
        // another app.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.webPB.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.webPB.visibility = View.GONE
                // If the page has no title, the action bar title is set to null.
                supportActionBar?.title = view?.title
            }
        }
        // Loaded last, so the client is already in place and the first onPageStarted shows the
        // progress bar.
        binding.webView.loadUrl(url)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Going through the dispatcher sends Up to the callback above, so Up walks back through
        // page history too.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}

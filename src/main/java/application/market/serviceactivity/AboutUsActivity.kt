/*
 * Shows the static about-company screen with a titled action bar and a back arrow. The layout is
 * drawn edge to edge, with padding for the system bars.
 */
package application.market.serviceactivity

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.serviceactivity.databinding.ActivityAboutUsBinding
import application.market.data.R

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = getString(
            R.string.about_company_str
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val binding = ActivityAboutUsBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Without this padding, content would draw under the status and navigation bars once
        // edge-to-edge is on. Returning the insets unconsumed passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through the back dispatcher, so it behaves the same as the system Back
        // button.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}

/*
 * Shows a static help layout under an action bar titled from a string resource, with an Up arrow
 * that acts as Back.
 */
package application.market.webactivity

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.data.R
import application.market.webactivity.databinding.ActivityHelpBinding

/**
 * The help page: its texts stand in the layout.
 */
class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe calls skip the title and arrow when the theme provides no action bar.
        supportActionBar?.title = getString(R.string.HELP_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val binding = ActivityHelpBinding.inflate(layoutInflater)
        // Edge-to-edge is enabled before the content is set, and the insets listener then pads the
        // root by the system bars so text does not sit under them.
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // With no callbacks registered, the dispatcher falls back to finishing the activity.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}

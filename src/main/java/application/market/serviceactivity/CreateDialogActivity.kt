/*
 * Shows the create-conversation screen. Both its button and the action bar Up arrow only go back
 * through the back dispatcher.
 */
package application.market.serviceactivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import application.market.serviceactivity.databinding.ActivityCreateDialogBinding
import application.market.data.R

class CreateDialogActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCreateDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = getString(
            R.string.CREATE_CONVERSATION_WITH_USER
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A click runs the same back handling as the Up arrow and does no other work.
        binding.btnCreateDialog.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Routing Up through the dispatcher lets any registered back callbacks run before the activity
     * closes.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}

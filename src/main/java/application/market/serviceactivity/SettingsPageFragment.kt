package application.market.serviceactivity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A page of DynamicSettingsActivity. It has no view of its own: once added, it loads its form on
 * the IO dispatcher and hands the answer to the activity on the main thread, which lays the
 * fields out in its form area and submits them.
 */
abstract class SettingsPageFragment(
    private val load: suspend DynamicSettingsActivity.() -> ServerResponse<DynamicPayload<OperationResult>>,
    private val show: suspend DynamicSettingsActivity.(DynamicPayload<OperationResult>?, ServerErrorException?) -> Unit,
) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as DynamicSettingsActivity
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { activity.load() }
            activity.show(result.success, result.error)
        }
    }
}

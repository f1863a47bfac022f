package application.market.serviceactivity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.core.network.functions.OfferOperations
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.ActivityDynamicSettingsBinding
import org.koin.android.ext.android.inject

class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener{
    private lateinit var _binding:ActivityDynamicSettingsBinding
    private val binding: ActivityDynamicSettingsBinding get()  = _binding

    lateinit var adapter: ListsAdapter
    lateinit var builderDescription: DynamicPayload<OperationResult>
    private var isLoading = false

    val offerOperations: OfferOperations by inject()
    private var flagPhoneHelpAlertShow = false


    var typeSettings: String? = null
    var owner: Long = 1

    var code: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityDynamicSettingsBinding.inflate(layoutInflater)
        setActivityBase(binding.activityBase)

        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge lets content draw behind the system bars, so their insets become padding on
        // the main view. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        typeSettings = intent.getStringExtra("typeSettings")
        // Without a "us_id" extra, owner falls back to 1, the same as its initial value.
        owner = intent.getLongExtra("us_id", 1L)
        code = intent.getStringExtra("code")

        binding.apply {
            startPage()

            // While loading, the scroll content is hidden so only the progress indicator shows.
            // isLoading tracks the latest value.
            baseViewModel.isShowProgress().observe(this@DynamicSettingsActivity) { showProgress->
                isLoading = showProgress
                if (isLoading) { showProgress(); mainScroll.visibility = View.GONE }
                else { hideProgress(); mainScroll.visibility = View.VISIBLE }
            }

            // Any error ends the loading state. The scroll is hidden only when the error asks for
            // it.
            baseViewModel.errorMessage.observe(this@DynamicSettingsActivity) { errorMessage ->
                baseViewModel.isShowProgress().postValue(false)
                if (errorMessage.isHideMain()) { mainScroll.visibility = View.GONE }
                onError(errorMessage)
            }

            // Refresh reruns the same load as the first open.
            setOnRefreshListeners {
                startPage()
            }
        }
    }

}

/*
 * Shows the signed-in user's cart. It requests the cart through BasketViewModel, groups the
 * returned offers by seller into BasketLot rows and gives a copy of that list to BasketAdapter.
 * uploadCart starts each load: on view creation, on swipe refresh and from the base retry
 * listener. The responseGetUserCart observer then rebuilds basketData, switches the empty state,
 * updates the shared navigation badge and sets the toolbar subtitle. isLoading follows
 * isShowProgress and stops the activity-result callback from touching rows while a load is
 * running.
 */
package application.market.basketfragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.basketfragment.databinding.FragmentBasketBinding
import application.market.core.viewModels.BasketViewModel
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.UserBody
import com.google.android.material.badge.BadgeDrawable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class BasketFragment : BaseFragment() {
    /**
     * Registered in onCreate, because result launchers must be registered before the fragment is
     * started; its callback rebinds a single row and does not reload the cart.
     */
    lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    private var _binding: FragmentBasketBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    val basketViewModel: BasketViewModel by viewModel<BasketViewModel>()

    private var adapter: BasketAdapter? = null

    /**
     * One list row: a seller id and that seller's cart offers; each BasketLotId starts unchecked
     * and carries the offerId plus the full UserBody.
     */
    data class BasketLot(var idSeller: Long, var idLot: ArrayList<BasketLotId>?)
    data class BasketLotId(var cheked: Boolean, var id: Long?, val data: UserBody)

    /**
     * Rebuilt in place on every cart response; the adapter receives a copy, so clearing this list
     * later does not change what was submitted.
     */
    private val basketData = mutableListOf<BasketLot>()
    /**
     * Mirrors isShowProgress; true while a cart request is in flight.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on RESULT_OK with no load running. It reads offerId (1 when missing, so an
        // extra equal to 1 is ignored), finds the first seller group containing that offer and
        // rebinds that row; an unknown offer leaves the list untouched.
        startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result : ActivityResult ->
            if(result.resultCode == Activity.RESULT_OK && !isLoading){
                val intent = result.data
                intent?.let {
                    val id = it.getLongExtra("offerId",1)
                    if(id != 1L){
                        adapter?.let {basketAdapter ->
                            val lot = basketAdapter.currentList.find{basketLotId -> basketLotId.idLot?.any { offer -> offer.id == id } == true }
                            lot?.let {itLot ->
                                basketAdapter.notifyItemChanged(basketAdapter.currentList.indexOf(itLot))
                            }

                        }
                    }
                }
            }
        }
        (parentFragment?.activity as? BaseActivity)?.getNavView()?.getOrCreateBadge(R.id.navigation_basket)
            .also {
                // also runs even when the chain yields null, so badge becomes null when the parent
                // activity is not a BaseActivity.
                badge = it
            }
        badge?.setBackgroundColor(Color.RED)

    }
    companion object {
        /**
         * Shared by all instances; set in onCreate and read in the cart observer.
         */
        var badge : BadgeDrawable? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentBasketBinding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //Инициализация фрагмента
        binding.run {
            fragmentBase.also {
                setFragmentBase(it)
            }
            //Устанавливаем кнопку назад в тулбаре
            (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            //Отключаем свой View в тулбаре
            (activity as BaseActivity).supportActionBar?.setDisplayShowCustomEnabled(false)
            (activity as BaseActivity).updateOptionMenu()
            val supportActionBar = (activity as BaseActivity?)?.supportActionBar
            supportActionBar?.apply {
                title = getString(R.string.your_basket)
                setDisplayShowTitleEnabled(true)
            }
            // With no token the login screen opens; uploadCart makes the same check, so no request
            // is sent.
            if(UserData.token == "")
                activityLauncher.launchLoginActivity()

            basketRec.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            //отправляем в аналитику событие просмотра корзины
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            val screenParams ="""{"event_time":"$dateFormat"}"""
            analyticsHelper.reportEvent("view_cart", screenParams)

            binding.basketRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.titleTextColor))
            binding.basketRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.white))
            // Detaching the adapter hides stale rows while reloading. The swipe spinner stops at
            // once because isShowProgress drives the main progress bar.
            binding.basketRefresh.setOnRefreshListener {
                if(UserData.token != ""){
                    basketRec.adapter = null
                    uploadCart()
                }
                binding.basketRefresh.isRefreshing = false
            }

            // The list stays hidden while loading and reappears when progress ends.
            basketViewModel.isShowProgress.observe(viewLifecycleOwner){
                isLoading = it
                if(isLoading){
                    binding.basketRec.visibility = View.GONE
                    showMainPB()
                }else{
                    binding.basketRec.visibility = View.VISIBLE
                    hideProgress()
                }
            }

            // Any error ends the progress state; isHideMainLayout decides whether the list is also
            // hidden before onError handles the message.
            basketViewModel.errorMessage.observe(viewLifecycleOwner){
                basketViewModel.isShowProgress.postValue(false)
                if(isHideMainLayout(it)) {
                    binding.basketRec.visibility = View.GONE
                }
                onError(it)
            }
            setOnRefreshListeners {uploadCart()}
            setNotFoundListeners {
                (parentFragment?.activity as? BaseActivity)?.getNavView()?.selectedItemId = R.id.navigation_category
            }

            // Uses operationResult.body when it is non-null and non-empty, otherwise bodyList.
            basketViewModel.responseGetUserCart.observe(viewLifecycleOwner){it ->
                it?.let {o->
                    (o.operationResult?.body?.let{
                        if(it.isNotEmpty()){
                            o.operationResult?.body
                        }else{o.bodyList}
                    }
                        ?: run{
                            o.bodyList
                        })
                        .also { list ->
                            basketData.removeAll(basketData)
                            // The first pass adds one BasketLot per distinct sellerId, in
                            // first-seen order. The second pass adds the offers, so sellers 5, 7,
                            // 5 with offers a, b, c give rows 5:{a, c} and 7:{b}.
                            list?.forEach {bf->
                                val idSeller = basketData.find{it.idSeller == bf.sellerId}
                                if(idSeller == null){
                                    basketData.add(BasketLot(bf.sellerId, arrayListOf()))
                                }
                            }
                            list?.forEach {bf ->
                                val offerData = basketData.filter{it.idSeller == bf.sellerId}[0].idLot
                                offerData?.add(BasketLotId(false, bf.offerId, bf))
                            }
                            if (basketData.isEmpty()) {
                                binding.basketRefresh.visibility = View.GONE
                                val titlePopup = getString(R.string.CART_IS_EMPTY)
                                showNotFound(titlePopup, R.drawable.ic_korzina, getString(R.string.START_SHOPPING))
                            } else{
                                binding.basketRefresh.visibility = View.VISIBLE
                                binding.fragmentBase.notFoundLayout.root.visibility = View.GONE
                            }
                            // The lot count comes from bodyList, whichever list was grouped above.
                            val countLots = o.bodyList.size
                            if(UserData.token != "" ) {
                                // The badge number comes from UserData.userInfo, not from this
                                // response.
                                if(UserData.userInfo?.countOffersInCart != 0) {
                                        badge?.number = UserData.userInfo?.countOffersInCart ?: 0
                                        badge?.isVisible = true
                                }else badge?.isVisible = false

                            }
                            // Chooses the plural form from the count's last digits: 1 or 21 use
                            // basket_subtitle_lot; 2–4 or 23 use basket_subtitle_lota; 11, 12, 5
                            // or 112 use basket_subtitle_lotov. Single digits need the explicit
                            // checks because both patterns need at least two characters.
                            val textEnd = if(countLots.toString().matches(".*([^1]1)$".toRegex()) || countLots == 1 ) {
                                "$countLots " + getString(R.string.basket_subtitle_lot)
                            }else{
                                if(countLots.toString().matches(".*([^1][234])$".toRegex()) || countLots == 2 || countLots == 3 || countLots == 4){
                                    "$countLots " + getString(R.string.basket_subtitle_lota)
                                }else{
                                    "$countLots " + getString(R.string.basket_subtitle_lotov)
                                }
                            }
                            badge?.backgroundColor = Color.RED
                            supportActionBar?.subtitle = textEnd
                            // Overrides the plain subtitle set just above with a smaller HTML
                            // version.
                            supportActionBar?.subtitle = Html.fromHtml("<small>$textEnd</small>")
                            // Created once and reused across reloads; the refresh listener only
                            // detaches it.
                            if(adapter == null) {
                                adapter = BasketAdapter(requireContext(), this@BasketFragment)
                            }

                            binding.basketRec.adapter = adapter
                            adapter?.submitList(basketData.toMutableList())
                        }
                    // Turns progress off after the response has been applied.
                    basketViewModel.isShowProgress.postValue(false)
                }
            }

            // Initial load; super.onViewCreated runs only after every observer is registered.
            uploadCart()
            super.onViewCreated(view, savedInstanceState)
        }
    }
    /**
     * Refreshes the token first. Only with a non-empty token does it update user info and request
     * the cart for UserData.login.
     */
    fun uploadCart(){
        userRepository.updateToken()
        if(UserData.token != ""){
            (activity as BaseActivity).updateUserInfo()
            basketViewModel.getUserCart(UserData.login)
        }
    }

    /**
     * Clears the subtitle so the lot count does not stay in the shared toolbar after this fragment
     * is gone.
     */
    override fun onDestroy() {
        (activity as BaseActivity).supportActionBar?.subtitle = null
        super.onDestroy()
    }
}

/*
 * Shows the subcategories of the current category selection, lets the user drill down, reset to
 * the root, or go on to the listing screen. onCreate seeds the view model's categoryData with a
 * copy of the global searchData; the categoryData observer copies that selection into the
 * fragment's fields and title, then asks the view model for categories. The responseCategory
 * observer fetches an offer count for every returned category in parallel, keeps those with a
 * positive count and rebuilds the adapter. Before each navigation the fragment writes its
 * selection into the shared searchData, and in some paths clears listingData.
 */
package application.market.categoryFragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.categoryFragment.databinding.FragmentCategoryBinding
import application.market.categoryFragment.databinding.TitleBarLayoutBinding
import application.market.core.network.functions.CategoryOperations
import application.market.core.viewModels.CategoryViewModel
import application.market.data.R
import application.market.data.globalData.SD
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.data.networkObjects.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("SameParameterValue")
class CategoryFragment() : BaseFragment() {
    /**
     * ID 1L is treated throughout as the all-categories root: the clear handlers reset to it, and
     * the observer falls back to it when the selection has no ID.
     */
    var categoryID:Long = 1L
    var categoryName = ""
    private var parentID:Long = 1L
    private var isLeaf = false
    private var parentName = ""
    /**
     * Registered in onCreate, since activity-result launchers have to be registered before the
     * fragment is started.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>
    val categoryViewModel: CategoryViewModel by viewModel()
    private lateinit var _binding: FragmentCategoryBinding
    private var _categoryData: SD? = null
    /**
     * Throws IllegalStateException until the categoryData observer first assigns _categoryData, so
     * the click handlers that use it only work once a value has been delivered.
     */
    internal val categoryData: SD get() = checkNotNull(_categoryData)
    /**
     * Rebuilt from each category response and holds only categories with a positive
     * estimatedActiveOffersCount.
     */
    internal var dataSet = ArrayList<Category>()
    private var isLoading:Boolean = false
    /**
     * Koin-injected; used only to fetch each category's total offer count.
     */
    private val categoryOperations: CategoryOperations by inject()

    /**
     * The action bar title's tap, on the title onResume sets and on the one the categoryData
     * observer puts in its place. Stores the visible selection so the search screen starts from it.
     */
    private val openSearchListener = View.OnClickListener {
        categoryData.searchCategoryID = categoryID
        categoryData.searchCategoryName = categoryName
        activityLauncher.launchSearchActivity()
    }

    companion object {
        fun newInstance() = CategoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the goToListing argument is true, the fragment forwards straight to the listing
        // screen and pops itself inclusively. Resetting the argument to false keeps a recreated
        // fragment from redirecting again.
        var goToListing = arguments?.getBoolean("goToListing", false)
        if (goToListing == true) {
            if (searchData.searchCategoryID != null && searchData.searchCategoryID == 1L) {
                searchData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
            }
            val action = CategoryFragmentDirections.actionNavigationCategoryToListingFragment()
            val navOptions = NavOptions.Builder().setPopUpTo(application.market.categoryFragment.R.id.navigation_category, true).build()
            findNavController().navigate(action, navOptions)
            arguments?.putBoolean("goToListing", false)
        }
        // Runs only on first creation. After a configuration change the view model still holds its
        // value, and reposting searchData would overwrite the user's current selection.
        if (savedInstanceState == null) {
            categoryViewModel.categoryData.postValue(searchData.copy())
        }

        // On RESULT_OK with a true goToListing extra, a root selection in searchData is replaced
        // by this fragment's selection. Example: while viewing category 42, a result whose
        // searchData still holds ID 1 sends the listing to 42 with its parent and leaf flag.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    goToListing = result.data?.getBooleanExtra("goToListing", false)
                    if (goToListing == true) {
                        if (searchData.searchCategoryID != null && searchData.searchCategoryID == 1L) {
                            searchData.searchCategoryID = categoryID
                            searchData.searchCategoryName = categoryName
                            searchData.searchParentID = parentID
                            searchData.searchParentName = parentName
                            searchData.searchIsLeaf = isLeaf
                        }
                        val action = CategoryFragmentDirections.actionNavigationCategoryToListingFragment()
                        findNavController().navigate(action)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside with(_binding), this is the binding, which is why the coroutine below has to use
        // this@with.
        with(_binding){
            setFragmentBase(this.fragmentBase)

            val layoutManager = LinearLayoutManager(requireContext())
            this.recCategory.layoutManager = layoutManager

            // Reposting the same instance still notifies the observer, because LiveData dispatches
            // every posted value; the observer then reloads the root categories.
            this.clearCategoryBtn.setOnClickListener {
                categoryData.searchCategoryID = 1L
                categoryData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
                categoryData.searchParentID = 1L
                categoryData.searchParentName = getString(R.string.ALL_CATEGORIES)
                categoryViewModel.categoryData.postValue(categoryData)
            }
            // The same reset, passed to the base class's not-found view as its action.
            val clearSearchListener:View.OnClickListener = View.OnClickListener {
                categoryData.searchCategoryID = 1L
                categoryData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
                categoryData.searchParentID = 1L
                categoryData.searchParentName = getString(R.string.ALL_CATEGORIES)
                categoryViewModel.categoryData.postValue(categoryData)
            }

                setOnRefreshListeners {
                    categoryViewModel.getCategory(categoryID)
                }
                setNotFoundListeners(
                    listener = clearSearchListener
                )
            // Alternates across empty root responses. The first empty filtered result shows
            // not-found and sets the flag, and the next one clears the search instead.
            var fClear:Boolean = false

            this.refreshCategory.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.titleTextColor
                )
            )
            this.refreshCategory.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            // The swipe spinner is hidden at once instead of waiting for the response.
            this.refreshCategory.setOnRefreshListener {
                categoryViewModel.getCategory(categoryID)
                this.refreshCategory.isRefreshing = false
            }

            // Commits the visible selection to the shared searchData and drops any cached listing
            // before navigating, so the listing screen loads for this category.
            this.btnOpenCategory.setOnClickListener {
                searchData.searchCategoryID = categoryID
                searchData.searchCategoryName = categoryName
                searchData.searchParentID = parentID
                searchData.searchParentName = parentName
                searchData.searchIsLeaf = isLeaf
                listingData.clear()
                val action = CategoryFragmentDirections.actionNavigationCategoryToListingFragment()
                findNavController().navigate(action)
            }


            // Runs on every posted selection, including the one from onCreate and those from the
            // clear handlers and the fragment's own reposts.
            categoryViewModel.categoryData.observe(viewLifecycleOwner) {
                categoryViewModel.isShowProgress.postValue(true)
                _categoryData = it
                // Missing fields fall back to the root ID 1L and the all-categories label.
                categoryID = it.searchCategoryID ?: 1L
                categoryName = it.searchCategoryName ?: getString(R.string.ALL_CATEGORIES)
                parentID = it.searchParentID ?: 1L
                parentName = it.searchParentName ?: getString(R.string.ALL_CATEGORIES)
                isLeaf = it.searchIsLeaf
                // A copy, so that later edits to searchData (as in onItemClicked) do not change
                // the object held by the view model.
                searchData = categoryData.copy()
                val titleView = TitleBarLayoutBinding.inflate(layoutInflater)
                titleView.actionbarTitle.setOnClickListener(openSearchListener)
                this.nameCat.text = categoryName
                if (categoryID == 1L) {
                    categoryName = getString(R.string.ALL_CATEGORIES)
                    categoryID = 1L
                    this.clearCategoryBtn.visibility = View.GONE

                } else {
                    this.clearCategoryBtn.visibility = View.VISIBLE
                }
                // Title precedence: the search string is set first but is overwritten by
                // searchUsersLots whenever userID is not 1L or searchUsersLots or searchChoice is
                // non-null.
                if (categoryData.searchString != null) {
                    titleView.actionbarTitle.text = categoryData.searchString
                }
                if (categoryData.userID != 1L || categoryData.searchUsersLots != null || categoryData.searchChoice != null) {
                    titleView.actionbarTitle.text = categoryData.searchUsersLots
                }
                val a:BaseActivity = activity as BaseActivity
                a.supportActionBar?.setCustomView(titleView.root)
                    // A leaf has no children, so its parent is loaded instead and the screen lists
                    // the leaf's siblings.
                    if ( !(it.searchIsLeaf) ) {
                        categoryViewModel.getCategory(categoryID)
                    }
                    else {
                        categoryViewModel.getCategory(parentID)
                    }
            }


            categoryViewModel.responseCategory.observe(viewLifecycleOwner) { responseCategory ->
                if (responseCategory != null) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            try {
                                // One async per category runs in the IO context, and each writes
                                // its count straight into its Category object.
                                val deferredCalls = responseCategory.map { category ->
                                    async {
                                        val body = categoryOperations.getTotalCount(category.id)
                                        body.success?.let {
                                            category.estimatedActiveOffersCount = it as Int
                                        }
                                    }
                                }

                                // If any count request throws, awaitAll rethrows and the outer
                                // catch drops it, so that response never rebuilds the list and the
                                // progress state set by the observer stays on.
                                deferredCalls.awaitAll()

                                try {
                                    // After all requests are complete, switch back to the main thread to update the UI
                                    withContext(Dispatchers.Main) {
                                        val a = activity as BaseActivity
                                        a.updateOptionMenu()
                                        dataSet.clear()
                                        // Example: a response of A with count 3 and B with count 0
                                        // leaves only A in dataSet.
                                        val tempDataSet = responseCategory.filter { it.estimatedActiveOffersCount > 0 }
                                        dataSet.addAll(tempDataSet)
                                        if (dataSet.isEmpty()) {
                                            this@with.refreshCategory.visibility = View.GONE
                                            // At the root with a user, lots or search-string
                                            // filter, the first empty result shows not-found with
                                            // a clear-search action. The next empty result clears
                                            // searchData and reposts it, reloading without
                                            // filters. At the root with no filter, nothing extra
                                            // is shown; below the root, not-found offers a
                                            // category reset.
                                            if (categoryID == 1L) {
                                                if (categoryData.userID != 1L || categoryData.searchUsersLots != null || categoryData.searchString != null) {
                                                    if (categoryID == 1L && fClear) {
                                                        searchData.clear()
                                                        categoryViewModel.categoryData.postValue(searchData)
                                                        fClear = false
                                                    } else {
                                                        showNotFound(
                                                            getString(R.string.not_found_category),
                                                            R.drawable.search_flat_icon_1,
                                                            getString(R.string.clear_search)
                                                        )
                                                        fClear = true
                                                    }
                                                }
                                            } else {
                                                showNotFound(
                                                    getString(R.string.not_found_category),
                                                    R.drawable.search_flat_icon_1,
                                                    getString(R.string.reset_category)
                                                )
                                            }
                                        }
                                        // A new adapter replaces the old one for every response.
                                        // toList passes a separate list, so the next
                                        // dataSet.clear() cannot alter what the adapter was given.
                                        val categoryAdapter =
                                            CategoryAdapter(requireContext(), false, this@CategoryFragment)
                                        this@with.recCategory.adapter = null
                                        this@with.recCategory.adapter = categoryAdapter
                                        categoryAdapter.submitList(dataSet.toList())
                                        categoryViewModel.isShowProgress.postValue(false)
                                        // Re-enabled only after a response has been applied.
                                        this@with.btnOpenCategory.isEnabled = true
                                    }
                                } catch (ignored: Exception) {
                                }

                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }


            // Mirrors the flag into isLoading and swaps the list for the main progress bar while
            // it is true.
            categoryViewModel.isShowProgress.observe(viewLifecycleOwner) {
                isLoading = it
                if (isLoading) {
                    this.refreshCategory.visibility = View.GONE
                    showMainPB()
                } else {
                    this.refreshCategory.visibility = View.VISIBLE
                    hideProgress()
                }
            }

            // isHideMainLayout decides whether the error hides the list; onError handles the
            // display in either case.
            categoryViewModel.errorMessage.observe(viewLifecycleOwner) {
                if (isHideMainLayout(it)) {
                    this.refreshCategory.visibility = View.GONE
                }
                onError(it)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Records the tapped category in searchData, with the current category as its parent. A
     * non-leaf navigates to this same destination again, and the new instance seeds its view model
     * from searchData in onCreate. A leaf goes to the listing. Exceptions from navigate are
     * ignored, which leaves the screen unchanged.
     */
    fun onItemClicked(category: Category) {
        listingData.clear()
        searchData.searchCategoryID = category.id
        searchData.searchCategoryName = category.name ?: ""
        searchData.searchParentID = categoryID
        searchData.searchParentName = categoryName
        searchData.searchIsLeaf = category.isLeaf
        try {
            val action = if (!category.isLeaf) {
                CategoryFragmentDirections.actionNavigationCategorySelf(false)
            } else {
                CategoryFragmentDirections.actionNavigationCategoryToListingFragment()
            }
            findNavController().navigate(action)
        } catch (ignored: Exception) {

        }
    }

    /**
     * Each resume installs a fresh title view with the generic find prompt and the search-opening
     * tap. The categoryData observer installs its own title view each time it receives a value.
     */
    override fun onResume() {
        super.onResume()
        val a = activity as BaseActivity
        a.updateOptionMenu()
        a.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        a.supportActionBar?.setDisplayShowTitleEnabled(false)
        a.supportActionBar?.setDisplayShowCustomEnabled(true)
        val titleView = TitleBarLayoutBinding.inflate(layoutInflater)
        titleView.actionbarTitle.setOnClickListener(openSearchListener)
        titleView.actionbarTitle.text = getString(R.string.SELECT2_MESSAGE_FIND)
        a.supportActionBar?.setCustomView(titleView.root)
    }
}

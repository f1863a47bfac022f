/*
 * An Android screen that lets the user walk down a category hierarchy one level at a time and pick
 * a category. The catTree list records the path taken, and pushes or pops on it ask
 * CategoryViewModel for the children of the new last entry. The observed LiveData then refills the
 * RecyclerView and the heading. Intent extras decide what the confirm button does: write the
 * choice into searchData, return it as an activity result, or open offer creation. Back, up and
 * the close menu item all go through one callback, which pops the path or rebuilds it from parent
 * lookups.
 */
package application.market.categoryFragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.categoryFragment.databinding.ActivitySubcategoryBinding
import application.market.core.viewModels.CategoryViewModel
import application.market.data.R
import application.market.data.globalObjects.searchData
import application.market.data.networkObjects.Category
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubcategoryActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: ActivitySubcategoryBinding
    private val binding: ActivitySubcategoryBinding
        get() = _binding

    /**
     * Created on the first non-empty result and reused for every later level.
     */
    private var adapter: CategoryAdapter? = null

    /**
     * Set only by the close menu item so that the shared back callback finishes the activity
     * instead of stepping up a level; it is reset before finishing.
     */
    private var isCloseSubcategory = false
    private var isFilterChooser = false
    private var isLoading = false
    private var isNewLot = false
    private var isSearchCategory = false

    /**
     * The current pick read by the confirm button: either the last path entry or a clicked leaf,
     * which is never pushed onto catTree.
     */
    internal var resultCategoryItem: CategoryItem? = null
    /**
     * Path from the starting category downwards; the last entry is the level whose children are
     * shown. It is seeded with one entry from the intent in onCreate.
     */
    internal val catTree = mutableListOf<CategoryItem>()

    private val dataSet = mutableListOf<Category>()

    /**
     * Copied into searchData.searchIsLeaf; set true when a leaf is clicked and false when a level
     * returns no children.
     */
    private var isNoMore = true
    internal val categoryViewModel by viewModel<CategoryViewModel>()

    /**
     * 1L is the id the code pairs with the ALL_CATEGORIES name, so it acts as the root.
     */
    private var categoryID: Long? = 1L
    private var categoryName: String = ""

    /**
     * Enabled from creation, so it replaces the default back behaviour for system back, the up
     * arrow and the close item alike.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isCloseSubcategory) {
                isCloseSubcategory = false
                finish()
            } else {
                // Selects the second-to-last entry when the path has more than one, else the only
                // one; for a path [root, A, B] this is index 1, A.
                resultCategoryItem =
                    catTree[if (catTree.size > 1) catTree.indexOf(catTree.lastOrNull()) - 1 else catTree.indexOf(
                        catTree.lastOrNull()
                    )]
                // In search and filter modes any intermediate level is a valid pick, so the button
                // stays enabled; otherwise the user must click a leaf again.
                if (isFilterChooser || isSearchCategory) {
                    binding.btnOpenCategory.setTextColor(getColor(R.color.InactiveBottomNavIconColor))
                    binding.btnOpenCategory.isEnabled = true
                } else {
                    binding.btnOpenCategory.isEnabled = false
                    binding.btnOpenCategory.setTextColor(getColor(R.color.light_gray))
                }
                when {
                    // A single entry at the root means there is nowhere to go up, so the screen
                    // closes; otherwise the path started mid-tree from the intent and holds no
                    // ancestors, so the parent is looked up.
                    catTree.size == 1 -> if (catTree.firstOrNull()?.id == 1L) {
                        finish()
                    } else {
                        // Runs in lifecycleScope, so the lookups are tied to the activity's
                        // lifecycle.
                        lifecycleScope.launch {
                            val categoryInfo =
                                categoryOperations.getCategoryInfo(catTree.lastOrNull()?.id).success as Category?
                            var parentTypeId = categoryInfo?.parentId
                            // No parent, or the parent is the root: the entry is swapped for the
                            // root item.
                            if (parentTypeId == null || parentTypeId == 1L) {
                                catTree.removeLast()
                                catTree.add(
                                    CategoryItem(
                                        name = getString(R.string.ALL_CATEGORIES),
                                        id = 1L
                                    )
                                )
                                resultCategoryItem = catTree.lastOrNull()
                            } else {
                                // A second lookup is needed because the first one yields only the
                                // parent's id, not its name.
                                val parentCategoryInfo =
                                    categoryOperations.getCategoryInfo(parentTypeId).success as Category?
                                if (parentCategoryInfo != null) {
                                    catTree.removeLast()
                                    catTree.add(
                                        CategoryItem(
                                            name = parentCategoryInfo.name, id = parentTypeId
                                        )
                                    )
                                    resultCategoryItem = catTree.lastOrNull()
                                } else {
                                    // The parent lookup gave nothing, so the path falls back to
                                    // the root item.
                                    catTree.removeLast()
                                    catTree.add(
                                        CategoryItem(
                                            name = getString(R.string.ALL_CATEGORIES),
                                            id = 1L
                                        )
                                    )
                                    resultCategoryItem = catTree.lastOrNull()
                                }
                            }
                            // Runs after the swap, so the list shows the siblings of the category
                            // the user left.
                            categoryViewModel.getCategory(catTree.lastOrNull()?.id ?: 1L)
                        }
                    }

                    // Longer paths just drop the last level; for example, [root, A, B] becomes
                    // [root, A] and A's children are loaded.
                    catTree.lastIndex >= 0 -> {
                        catTree.removeAt(catTree.lastIndex)
                        categoryViewModel.getCategory(catTree.lastOrNull()?.id ?: 1L)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize ViewBinding
        _binding = ActivitySubcategoryBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setActivityBase(binding.activityBase)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        categoryName =
            intent.getStringExtra("categoryName") ?: getString(R.string.ALL_CATEGORIES)
        // A missing extra starts the screen at the root id.
        categoryID = intent.getLongExtra("categoryID", 1L)
        isNewLot = intent.getBooleanExtra("is_new_lot", false)
        isFilterChooser = intent.getBooleanExtra("isFilterChooser", false)
        isSearchCategory = intent.getBooleanExtra("isSearchCategory", false)

        val linearLayoutManager = LinearLayoutManager(this)
        binding.recCategory.layoutManager = linearLayoutManager
        // An empty result means the last path entry has no children, so the pick falls back to
        // that entry; progress is hidden only if the path is non-empty.
        categoryViewModel.responseCategory.observe(this) { result ->
            if (result.isNullOrEmpty()) {
                if (catTree.isNotEmpty()) {
                    resultCategoryItem = catTree.lastOrNull()
                    isNoMore = false
                    categoryViewModel.isShowProgress.postValue(false)
                }
            } else {
                dataSet.clear()
                dataSet.addAll(result)
                if (dataSet.size != 0) {
                    if (adapter == null) {
                        adapter = CategoryAdapter(this, true)
                    }
                    // Detaching and reattaching the adapter makes the RecyclerView drop and rebind
                    // its views before the new list is submitted.
                    binding.recCategory.adapter = null
                    binding.recCategory.adapter = adapter
                    adapter?.submitList(dataSet)
                    binding.nameCat.text = catTree.lastOrNull()?.name
                    categoryViewModel.isShowProgress.postValue(false)
                } else {
                    binding.nameCat.text = catTree.lastOrNull()?.name
                    categoryViewModel.isShowProgress.postValue(false)
                }
            }
        }

        // The option and ads layouts are hidden while loading and shown again when loading ends.
        categoryViewModel.isShowProgress.observe(this) {
            isLoading = it
            if (isLoading) {
                binding.optionsLayout.isVisible = false
                binding.adsCategoryLayout.isVisible = false
                showProgress()
            } else {
                hideProgress()
                binding.adsCategoryLayout.isVisible = true
                binding.optionsLayout.isVisible = true
            }
        }

        // Every error stops the progress indicator; isHideMain decides whether the content layouts
        // are hidden as well.
        categoryViewModel.errorMessage.observe(this) {
            categoryViewModel.isShowProgress.postValue(false)
            if (isHideMain(it)) {
                binding.adsCategoryLayout.isVisible = false
                binding.optionsLayout.isVisible = false
            }
            this.onError(it)
        }
        // Refresh reuses onResume, which resets the button and reloads the current pick.
        setOnRefreshListeners {
            this.onResume()
        }
        // Seeds the path before any load; onResume, which runs after onCreate, loads this entry's
        // children.
        catTree.add(CategoryItem(name = categoryName, id = categoryID))
        resultCategoryItem = catTree.lastOrNull()

        // Three modes: search writes the pick into searchData, other non-new-lot callers get name
        // and id back as a result, and new lots open offer creation with the pick.
        if (!isNewLot) if (isSearchCategory) {
            binding.btnOpenCategory.setOnClickListener {
                val returnIntent = Intent()
                returnIntent.putExtra("containsChanges", true)
                searchData.searchCategoryName = resultCategoryItem?.name
                searchData.searchCategoryID = resultCategoryItem?.id
                searchData.searchIsLeaf = isNoMore
                // A clicked leaf differs from the last path entry, which is then its parent; if
                // the pick is the last entry, its parent is the entry before it, or comes from the
                // intent extras when the path has only one entry.
                if (catTree.lastOrNull()?.id != resultCategoryItem?.id) {
                    searchData.searchParentName = catTree.lastOrNull()?.name
                    searchData.searchParentID = catTree.lastOrNull()?.id
                } else {
                    if (catTree.size > 1) {
                        // The selected category is the last tree entry, so its parent is the one before it
                        val categoryTypeItem = catTree[catTree.lastIndex - 1]
                        searchData.searchParentName = categoryTypeItem.name
                        searchData.searchParentID = categoryTypeItem.id
                    } else {
                        searchData.searchParentName = intent.getStringExtra("parentName")
                        searchData.searchParentID = intent.getLongExtra("parentID", 1L)
                    }
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        } else binding.btnOpenCategory.setOnClickListener {
            val returnIntent = Intent()
            returnIntent.putExtra("categoryName", resultCategoryItem?.name)
            returnIntent.putExtra("categoryID", resultCategoryItem?.id)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        else binding.btnOpenCategory.setOnClickListener {
            activityLauncher.launchCreateOfferActivity(
                categoryID = resultCategoryItem?.id ?: 1L
            )
        }
    }

    /**
     * Resets the button on every resume: disabled and gray, enabled in search or filter modes, and
     * labelled CONTINUE for new lots.
     */
    override fun onResume() {
        super.onResume()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_category)
            if (isNewLot) {
                title = getString(R.string.ACTION_CREATE_NEW_OFFER)
            }
        }
        binding.btnOpenCategory.setTextColor(Color.GRAY)
        binding.btnOpenCategory.text = getString(R.string.CHOOSE_ACTION)
        binding.btnOpenCategory.isEnabled = false

        if (isSearchCategory || isFilterChooser) {
            binding.btnOpenCategory.setTextColor(getColor(R.color.InactiveBottomNavIconColor))
            binding.btnOpenCategory.isEnabled = true
        }

        if (isNewLot) {
            binding.btnOpenCategory.text = getString(R.string.CONTINUE)
            binding.btnOpenCategory.setTextColor(Color.GRAY)
        }

        // Loads the children of resultCategoryItem, which after a leaf click is that leaf rather
        // than the last path entry.
        categoryViewModel.getCategory(
            categoryId = resultCategoryItem?.id ?: 1L
        )
    }

    /**
     * Both fields are nullable because they are filled from intent extras and Category values that
     * may be null.
     */
    data class CategoryItem(
        val name: String?,
        val id: Long?,
    )

    /**
     * A non-leaf is pushed onto the path and its children are loaded; a leaf is highlighted and
     * becomes the pick without changing the path, and the confirm button is enabled.
     */
    fun onItemClicked(category: Category, view: View) {
        if (!category.isLeaf) {
            catTree.add(CategoryItem(name = category.name, id = category.id))
            resultCategoryItem =
                CategoryItem(name = category.name.toString(), id = category.id)
            categoryViewModel.getCategory(
                categoryId = catTree.lastOrNull()?.id ?: 1L
            )
        } else {
            view.setBackgroundColor(getColor(R.color.light_gray))
            resultCategoryItem =
                CategoryItem(name = category.name.toString(), id = category.id)
            isNoMore = true
            binding.btnOpenCategory.isEnabled = true
            binding.btnOpenCategory.setTextColor(getColor(R.color.InactiveBottomNavIconColor))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps items from being added twice when the menu is rebuilt.
        menu.clear()
        menuInflater.inflate(R.menu.subcategory_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routed through the dispatcher so the back callback sees the flag and finishes.
        if (item.itemId == R.id.close_subcategory) {
            isCloseSubcategory = true
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The up arrow uses the same path-popping logic as system back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}

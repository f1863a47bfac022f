package application.market.filetrsandsortsactivity.filters

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.SearchHistory
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.searchData
import application.market.filetrsandsortsactivity.databinding.ActivitySearchBinding
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class SearchActivity : BaseActivity() {

    private lateinit var _binding : ActivitySearchBinding
    private val binding get() = _binding

    val realmRepository : GenericRepository<SearchHistory> by lazy { GenericRepository(SearchHistory::class) }

    var actBar : ActionBar? = null

    internal lateinit var hAdapter : SearchAdapter

    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivitySearchBinding.inflate(layoutInflater)

        enableEdgeToEdge()

        setContentView(binding.root)

        // setResult() later returns this same intent, so the caller always receives goToListing =
        // true with a successful result.
        intent.putExtra("goToListing", true)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        onBackPressedDispatcher.addCallback(this  /* lifecycle owner */, onBackPressedCallback)

        //Запуск активности для результата
        startActivityForResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                //Получение результата из активности
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    if(data != null) {
                        //Обновляем категорию поиска в случае изменения фильтров
                        if (data.getBooleanExtra("containsChanges", false)) {
                            // The label is refreshed only when the filters screen reports changes.
                            // A plain back from there leaves it as it was.
                            binding.searchCat.setText(searchData.searchCategoryName)
                            binding.searchCat.tag = searchData.searchCategoryID ?: 1L
                        }
                    }
                }
            }

        // Without a stored name the label shows "all categories", and that text is also written
        // back to searchData.
        if(searchData.searchCategoryName == null)
            searchData.searchCategoryName = getString(R.string.ALL_CATEGORIES)


        binding.searchCat.text = searchData.searchCategoryName

        // The tag holds the category ID and is parsed back to a Long on submit. 1 is used when no
        // category is set.
        binding.searchCat.tag = searchData.searchCategoryID ?: 1L

        //Логика переключения на режим поиска объявлений пользователя
        var isSearchUser = true

        //Если пользователь для поиска уже выбран - отображаем его ник в поле "пользователь"
        if(searchData.searchUsersLots != null) {
            binding.searchUser.text = searchData.searchUsersLots

            binding.frame2.setBackgroundResource(R.drawable.selected_border)
            binding.removeSearchUser.visibility = View.VISIBLE

            // With a user already chosen, the first tap on the user frame takes the branch that
            // sets the flag back to true.
            isSearchUser = false
        } else {
            //Иначе смотрим, был ли выбор поиска пользователя. Если был - рисуем это здесь
            if(searchData.searchChoice == "user_search") {
                isSearchUser = true

                //Просто меняем рамку для выделения выбора
                binding.frame2.setBackgroundResource(R.drawable.selected_border)
            }
        }

        binding.frame2.setOnClickListener {
            if (isSearchUser) {
                //Просто меняем рамку для выделения выбора
                binding.frame2.setBackgroundResource(R.drawable.selected_border)
                searchData.searchChoice = "user_search"
                isSearchUser = false
            } else {
                //Просто меняем рамку для выделения выбора
                binding.frame2.setBackgroundResource(R.drawable.selected_border)
                //Иначе просто меняем на пользователя
                searchData.searchChoice = "user_search"
                isSearchUser = true
            }
        }

        if(searchData.searchFinished) {
            binding.frame3.setBackgroundResource(R.drawable.selected_border)
        }

        binding.frame3.setOnClickListener {
            // Each tap flips searchFinished and the frame's border to match.
            if (!searchData.searchFinished) {
                //Просто меняем рамку для выделения выбора
                binding.frame3.setBackgroundResource(R.drawable.selected_border)
                searchData.searchFinished = true

            } else {
                //Просто меняем рамку для выделения выбора
                binding.frame3.setBackgroundResource(R.drawable.edit_text_border)

                searchData.searchFinished = false
            }
        }

        binding.removeSearchUser.setOnClickListener {
            // Clearing the nickname also resets the user ID and the search choice, so submitting
            // without text no longer counts as a user search.
            searchData.searchUsersLots = null
            searchData.userID = 1

            binding.frame2.setBackgroundResource(R.drawable.edit_text_border)
            binding.searchUser.text = this.getString(R.string.search_choice_user)

            it.visibility = View.GONE

            searchData.searchChoice = null
        }

        actBar = supportActionBar

        //Отображаем кнопку возврата "назад"
        actBar?.setDisplayHomeAsUpEnabled(true)

        //Создаём экшен-бар с полем для ввода текста поиска
        actBar?.setDisplayShowCustomEnabled(true)
        actBar?.setCustomView(R.layout.search_bar_layout)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        val searchView = actBar?.customView?.findViewById<EditText>(R.id.search_et)

        val clearButt = actBar?.customView?.findViewById<ImageButton>(R.id.search_clear)

        //При нажатии на кнопку очистки поиска очищаем поле, скрываем саму кнопку
        clearButt?.setOnClickListener {
            if ((searchView?.text?.isNotBlank() == true)) {
                searchView.text.clear()
                it.visibility = View.GONE
            }
            else {
                // With the field already blank, the clear button dismisses the keyboard and drops
                // focus instead.
                imm.hideSoftInputFromWindow(searchView?.windowToken, 0)
                searchView?.clearFocus()
            }
        }

        //Фокусируем поле поиска и скрываем клавиатуру
        searchView?.requestFocus()
        // The field takes focus, but the keyboard stays hidden until the user taps it.
        imm.hideSoftInputFromWindow(searchView?.windowToken, 0)

        //При наборе текста в строке поиска выполняем ряд действий
        searchView?.addTextChangedListener(object : TextWatcher {
            //При нулевой длине строки поиска скрываем кнопку очистки, при ненулевой - отображаем
            override fun afterTextChanged(editable: Editable) {
                val simpleText = editable.length

                // While text is present, the clear-history button is INVISIBLE rather than GONE,
                // so the layout keeps its space.
                if (simpleText > 0) {
                    val cleaner = actBar?.customView?.findViewById<ImageButton>(R.id.search_clear)
                    cleaner?.visibility = View.VISIBLE

                    //Отображаем историю поиска, только если она не пустая
                    if (hAdapter.itemCount == 0)
                        binding.historyLayout.visibility = View.GONE
                    else
                        binding.historyLayout.visibility = View.VISIBLE

                    //Если есть текст в поисковой строке - кнопка удаления истории скрыта
                    binding.clearHistoryBtn.visibility = View.INVISIBLE

                } else {
                    val cleaner = actBar?.customView?.findViewById<ImageButton>(R.id.search_clear)
                    cleaner?.visibility = View.GONE

                    // With empty text, the history block is left as it is when the adapter has no
                    // items.
                    if (hAdapter.itemCount != 0) {
                        binding.historyLayout.visibility = View.VISIBLE

                        //Если нет текста в поисковой строке - кнопка удаления истории отображена, история поиска - тоже
                        binding.clearHistoryBtn.visibility = View.VISIBLE
                    }

                }
            }

            //При изменении текста в строке поиска получаем список подходящих по строке и выводим в список поисковой истории
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Launched in lifecycleScope, so a history lookup still running when the activity
                // is destroyed is cancelled.
                lifecycleScope.launch {
                    val historyList = ArrayList<String>()

                    // The CharSequence is the live Editable, so it is copied with toString()
                    // before the coroutine suspends and the user keeps typing.
                    val searchList = realmRepository.searchByQuery(s.toString(), UserData.login)

                    for (listItem in searchList.toMutableList()) {
                        historyList.add(listItem.idObject)
                    }

                    hAdapter.submitList(historyList)
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

        val historyList = ArrayList<String>()

        val historyLots = realmRepository.getByField("idOwner", UserData.login)

        if (historyLots.isNotEmpty()) {
            for (listItem in historyLots) {
                historyList.add(listItem.idObject)
            }

            // The history block is shown only if this login has stored entries. Otherwise it keeps
            // the visibility set by the layout.
            binding.historyLayout.visibility = View.VISIBLE
        }

        val linearLayoutManager = LinearLayoutManager(this)

        binding.recSearch.layoutManager = linearLayoutManager

        // The text watcher reads hAdapter, so it has to be assigned before the field's text first
        // changes.
        if (!::hAdapter.isInitialized)
            hAdapter = SearchAdapter(this)

        // Detaching and reattaching the adapter makes the RecyclerView drop its old item views and
        // bind again from scratch.
        binding.recSearch.adapter = null
        binding.recSearch.adapter = hAdapter

        hAdapter.submitList(historyList)

        binding.clearHistoryBtn.setOnClickListener {
            // Detaching the adapter empties the visible list at once, while the stored history for
            // this login is deleted below.
            binding.recSearch.adapter = null

            realmRepository.deleteOwnerAll(UserData.login)

            binding.historyLayout.visibility = View.GONE
        }

        //Логика запуска активити с фильтрами
        val filtersListener = View.OnClickListener {
            //Закрываем клавиатуру
            globalMethods.hideKeyboard(this)

            //Вызываем список подкатегорий
            if(!searchData.searchIsLeaf) {
                    activityForResultLauncher.launchSubcategoryActivity(
                        false,
                        true,
                        searchData.searchCategoryName,
                        searchData.searchCategoryID ?: 1L,
                        searchData.searchParentID ?: 1L,
                        searchData.searchParentName,
                        startActivityForResult
                    )
            } else {
                activityForResultLauncher.launchSubcategoryActivity(
                    false,
                    true,
                    searchData.searchCategoryName,
                    searchData.searchCategoryID ?: 1L,
                    parentID = 0,
                    parentName = null,
                    startActivityForResult
                )
            }
        }

        binding.filtersBtn.setOnClickListener(filtersListener)
        binding.frame1.setOnClickListener(filtersListener)

    }

    fun clickOnHistoryItem(item: String) {
        //Отчитываемся в аналитику об использовании функции
        val searchTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        // Only the query goes through JSONObject.quote, so quotes and backslashes in it stay valid
        // JSON. The other values are inserted raw, and a missing userInfo or category ID is
        // written as the text "null".
        val searchInfo = "{\"event_time\":\"${searchTime.format(Calendar.getInstance().time)}\"," +
                "\"search_query\":${JSONObject.quote(item)}," +
                "\"visitor_id\":\"${UserData.userInfo?.id}\"," +
                "\"search_cat_id\":\"${searchData.searchCategoryID}\"," +
                "\"search_choice\":\"${searchData.searchChoice}\"}"

        //Отправляем отчёт о действии этого пользователя в аналитику
        analyticsHelper.reportEvent("search_for_item", searchInfo)

        //Удаляем похожие по значению объекты поиска
        realmRepository.deleteByOwnerObjId(item, UserData.login)

        val insertHistory = SearchHistory()

        insertHistory.idObject = item

        insertHistory.idOwner = UserData.login

        realmRepository.insert(insertHistory)

        //Если выбор был пользователь - записываем пользователя
        if(searchData.searchChoice == "user_search" && searchData.searchUsersLots == null)
            // In user-search mode with no user chosen yet, the tapped entry becomes the user
            // nickname. Otherwise it becomes the search string, with quotes and backticks turned
            // into spaces, e.g. a'b becomes "a b".
            searchData.searchUsersLots = item
        else
            searchData.searchString = item.replace(Regex("[\"'`]"), " ")

        // The category is read back from the label and its tag rather than from searchData, so
        // whatever the screen shows is what gets searched.
        searchData.searchCategoryName = binding.searchCat.text.toString()

        searchData.searchCategoryID = binding.searchCat.tag.toString().toLong()

        searchData.fromSearch = true

        //Если поиск не по пользователю - сбрасываем пользователя в фильтрах
        if(searchData.searchChoice == null && searchData.searchUsersLots == null)
            // Resets the user filter to the same value the remove-user button writes.
            searchData.userID = 1

        // Returning the activity's own intent passes the goToListing extra back to the caller.
        setResult(RESULT_OK, intent)

        finish()
    }
    //Задаем поведение для кнопки возврата "назад"
    private val onBackPressedCallback : OnBackPressedCallback =  object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //Когда пользователь нажимает "назад" клавиатура сворачивается, активити завершается
            globalMethods.hideKeyboard(this@SearchActivity)
            // No setResult() here, so the caller gets RESULT_CANCELED and searchData keeps its
            // earlier search fields.
            finish()
        }
    }
    override fun onSupportNavigateUp(): Boolean {
        //Исполняем метод нажатия кнопки "назад"
        //при нажатии на кнопку, встроенную в экшн-бар
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }


    //Для инициализации слушателя событий с экшен-баром
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.loupe_item) {
            // If the custom view or the field is missing, the query is null and is handled like an
            // empty one.
            val searchQuery = this.supportActionBar
                ?.customView
                ?.findViewById<EditText>(R.id.search_et)
                ?.text
                ?.toString()
                ?.trim()

            //Если строка с текстом не пустая - добавляем поисковую строку в историю поиска
            if ((searchQuery?.length ?: 0) > 0) {

                //Отчитываемся об использовании функции
                val searchTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

                val searchInfo = "{\"event_time\":\"${searchTime.format(Calendar.getInstance().time)}\"," +
                        "\"search_query\":${JSONObject.quote(searchQuery)}," +
                        "\"visitor_id\":\"${UserData.userInfo?.id}\"," +
                        "\"search_cat_id\":\"${searchData.searchCategoryID}\"," +
                        "\"search_choice\":\"${searchData.searchChoice}\"}"

                //Отправляем отчёт о действии этого пользователя в аналитику
                analyticsHelper.reportEvent("search_for_item", searchInfo)

                //Удаляем из истории все объекты, идентичные по названию с тем, который в данный момент искался
                val cleanSearchQuery = searchQuery!!.replace(Regex("""["'`]"""), " ")

                // Earlier entries with the same text are removed before the insert, so a repeated
                // query is kept only once.
                realmRepository.deleteByOwnerObjId(cleanSearchQuery, UserData.login)

                //Создаём объект поиска для записи в историю
                val insertHistory = SearchHistory()

                insertHistory.idObject = cleanSearchQuery

                insertHistory.idOwner = UserData.login

                //Записываем в базу
                realmRepository.insert(insertHistory)

                //Если поиск по пользователю был активирован, но не ищем объявления пользователя
                if(searchData.searchChoice == "user_search" && searchData.searchUsersLots == null)
                    // The nickname keeps the trimmed query without replacing quotes. Only the
                    // search string is cleaned.
                    searchData.searchUsersLots = searchQuery
                else
                    //Вписываем очищенную строку поиска в searchData
                    searchData.searchString = searchQuery.replace(Regex("""["'`]"""), " ")

                //Превращаем тег категории в число и записываем его как Long
                searchData.searchCategoryID = binding.searchCat.tag.toString().toLongOrNull() ?: 1

                searchData.searchCategoryName = binding.searchCat.text.toString()

                searchData.fromSearch = true

                if(searchData.searchChoice == null && searchData.searchUsersLots == null)
                    searchData.userID = 1

                setResult(RESULT_OK, intent)

                finish()
            } else if (searchData.searchUsersLots != null && searchData.searchChoice != null) {

                //Превращаем тег категории в число и записываем его как Long
                searchData.searchCategoryID = binding.searchCat.tag.toString().toLong()

                searchData.searchCategoryName = binding.searchCat.text.toString()

                searchData.fromSearch = true

                setResult(RESULT_OK, intent)

                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

package application.market.data.globalData

/**
 * Search state: the chosen category (1 means all categories), the search text and the seller
 * whose offers are searched (userID 1 means none).
 */
data class SD(
    @JvmField var searchCategoryID: Long? = 1L,
    @JvmField var searchCategoryName: String? = null,
    @JvmField var searchParentID: Long? = 1L,
    @JvmField var searchParentName: String? = null,
    @JvmField var searchIsLeaf: Boolean = false,
    var searchString: String? = null,
    var searchUsersLots: String? = null,
    @JvmField var searchChoice: String? = null,
    @JvmField var userID: Long? = 1L,
    var fromSearch: Boolean = false,
    var searchFinished: Boolean = false
) {
    fun setSearchCategoryID(id: Long) { searchCategoryID = id }
    fun setSearchCategoryName(name: String?) { searchCategoryName = name }
    fun setSearchParentID(id: Long) { searchParentID = id }
    fun setSearchParentName(name: String?) { searchParentName = name }
    fun setSearchIsLeaf(isLeaf: Boolean) { searchIsLeaf = isLeaf }
    fun setSearchChoice(choice: String?) { searchChoice = choice }
    fun setUserID(id: Long) { userID = id }

    /** Drops the search text and the seller; the category stays (see clearCategory). */
    fun clear() {
        searchString = null
        searchUsersLots = null
        searchChoice = null
        userID = 1L
        fromSearch = false
        searchFinished = false
    }

    fun clearCategory() {
        searchCategoryID = 1L
        searchCategoryName = null
        searchParentID = 1L
        searchParentName = null
        searchIsLeaf = false
    }
}

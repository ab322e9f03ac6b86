/*
 * Builds on-boarding dashboard items by combining the latest user, card details, savings
 * availability and in-app card support streams into one OnBoardingData. It then turns each stored
 * item that can be shown on the given screen into a dashboard item. The item list is kept in an
 * encrypted key-value repository under one key. Each read merges it with the default list so that
 * it takes on the default's ids and order, and then writes it back. Displaying items and marking
 * them seen both follow the same path: read with getItemList, change the items on that same list
 * object, then save with saveItemList.
 */
package onboarding2

import accounts2.AccountApi
import rallaro.CardService
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.inapp.InAppCardService
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.onboarding.model.OnBoardingData
import au.com.valrevan.onboarding.model.OnBoardingItem
import au.com.valrevan.onboarding.model.OnBoardingItemList
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
internal class OnBoardingRepositoryImpl(
    private val mRepository: EncryptedRepository,
    private val mRequestScheduler: SchedulerProvider,
    private val mAccountsRepository: AccountApi,
    private val mUserModel: UserService2,
    private val mCardsRepository: CardService,
    private val featureFlagManager: FeatureFlags,
    private val hasNfc: Boolean,
    private val showAndroidPayHintFeatureFlagName: String,
    private val showFeedbackFeatureFlagName: String,
    private val androidPayRepository: InAppCardService,
) :
    OnBoardingRepository {

    companion object {
        /**
         * Key under which the whole item list is stored, read by getItemList and written by
         * saveItemList.
         */
        private const val ANDROID_PAY_HINT_REPOSITORY_KEY = "OnBoardingModel-items"
    }

    /**
     * Emits a new list whenever any of the four sources emits, once each has emitted at least
     * once. Every emission calls createDashboardItems, which reads and rewrites the stored list,
     * and the feedback flag is read again each time.
     */
    override fun observeDashboardItems(screenName: String): Observable<List<BaseItem<*, *>>> =
        Observables.combineLatest(mUserModel.getUser(),
            mCardsRepository.getCardDetails().toObservable(),
            mAccountsRepository.checkAvailability()!!, androidPayRepository.observeSupported()) { user, cards, hasSavings, isAndroidPayAvailable ->
            mutableListOf<BaseItem<*, *>>().apply {
                addAll(
                    createDashboardItems(
                        screenName,
                        OnBoardingData(
                            user,
                            cards,
                            isAndroidPayHintEnabled(isAndroidPayAvailable),
                            hasSavings,
                            featureFlagManager.isFeatureEnabled(showFeedbackFeatureFlagName))
                    )
                )
            }.toList()
        }
            .subscribeOn(mRequestScheduler.mainScheduler)

    /**
     * All three conditions must hold, and evaluation stops at the first false one, so without NFC
     * the feature flag is never queried.
     */
    private fun isAndroidPayHintEnabled(isAtLeastACardToAddToAndroidPay: Boolean) = hasNfc &&
            featureFlagManager.isFeatureEnabled(showAndroidPayHintFeatureFlagName) &&
            isAtLeastACardToAddToAndroidPay

    /**
     * Returns the stored list merged with the default, or the default when nothing is stored, and
     * always writes the result back, so every call also performs a save.
     */
    override fun getItemList(): OnBoardingItemList =
        (mRepository.getValue(OnBoardingItemList::class.java, ANDROID_PAY_HINT_REPOSITORY_KEY)
            ?.let { mergeWithDefault(it) } ?: OnBoardingItemList.buildDefault())
            .also { saveItemList(it) }

    override fun saveItemList(onBoardingItemList: OnBoardingItemList) {
        mRepository.putValue(ANDROID_PAY_HINT_REPOSITORY_KEY, onBoardingItemList)
    }

    /**
     * Keeps the saved list as it is when its ids match the default in count and order; otherwise
     * it reorders the saved list in place to the default's layout. An empty default replaces any
     * saved items outright.
     */
    fun mergeWithDefault(onBoardingItemList: OnBoardingItemList): OnBoardingItemList {
        val default = OnBoardingItemList.buildDefault()
        if (default.onBoardingItems.isEmpty()) {
            return default
        }
        return when {
            //If the newItemsList has different items or different item positions, we need to reposition the items in the saved list
            hasSameItemIds(onBoardingItemList, default) -> onBoardingItemList
            else -> reorderToDefault(onBoardingItemList, default, 0)
        }
    }

    //recursive method that changes the saved item position to be in the same place as described by the default item list
    private fun reorderToDefault(
        savedItemList: OnBoardingItemList,
        defaultItemList: OnBoardingItemList,
        currentIndex: Int
    ): OnBoardingItemList =
        when {
            // Walks the default list index by index, changing the saved list in place. Example:
            // default [A,B,C] and saved [B,X,A]. At 0, A is found at 2 and moved, giving [A,B,X].
            // At 1, B matches. At 2, C is missing and is inserted, giving [A,B,C,X]. At 3, the
            // tail is cut, leaving [A,B,C].
            currentIndex < defaultItemList.onBoardingItems.size -> {
                val defaultItem = defaultItemList.onBoardingItems[currentIndex]

                when {
                    // Moved items keep their saved state, while inserted items are the default's
                    // own objects. An item that already matches at this index falls through to the
                    // empty branch and is left untouched.
                    savedItemList.onBoardingItems.size > currentIndex && savedItemList.onBoardingItems[currentIndex].id != defaultItem.id -> {
                        //If the item exists in both lists, we move it to the correct place
                        indexOfItem(savedItemList, defaultItem)
                            .takeIf { it != -1 }
                            ?.also {
                                savedItemList.onBoardingItems.removeAt(it).let {
                                    savedItemList.onBoardingItems.add(currentIndex, it)
                                }
                            }
                            //if the item exists in the default but not in the saved list, we add it to the saved list in the correct position
                            ?: savedItemList.onBoardingItems.add(currentIndex, defaultItem)
                    }
                    // The saved list ran out before the default did, so appending places the
                    // default item exactly at currentIndex.
                    savedItemList.onBoardingItems.size <= currentIndex -> savedItemList.onBoardingItems.add(
                        defaultItem
                    )
                    else -> {
                    }
                }

                // Recursion depth equals the default list size. Once that size is reached, the
                // else branch clears everything from that index onward, dropping saved items whose
                // ids are not in the default.
                reorderToDefault(savedItemList, defaultItemList, currentIndex + 1)
            }
            else -> savedItemList.onBoardingItems.apply { subList(currentIndex, size).clear() }.let { savedItemList }
        }

    /**
     * Linear search by id that returns the first matching index, or -1 when nothing matches.
     */
    private fun indexOfItem(
        savedItemList: OnBoardingItemList,
        defaultItem: OnBoardingItem<*>
    ): Int {
        var foundIndex = -1
        for (savedIndex in 0 until savedItemList.onBoardingItems.size) {
            if (savedItemList.onBoardingItems[savedIndex].id == defaultItem.id) {
                foundIndex = savedIndex
                break
            }
        }
        return foundIndex
    }

    /**
     * True only when the sizes are equal and the ids match position by position, so [A,B] against
     * [B,A] is false and leads to a reorder.
     */
    fun hasSameItemIds(onBoardingItemList: OnBoardingItemList, defaultList: OnBoardingItemList) =
        onBoardingItemList.onBoardingItems.size == defaultList.onBoardingItems.size &&
                (0 until onBoardingItemList.onBoardingItems.size).all { savedIndex ->
                    onBoardingItemList.onBoardingItems[savedIndex].id == defaultList.onBoardingItems[savedIndex].id
                }


    /**
     * Reads the list, which also saves it, then updates the matching item on that same list object
     * and saves again. Throws IllegalArgumentException when no item matches the type of baseItem.
     */
    override fun markItemSeen(baseItem: BaseItem<*, *>, hasBeenSeen: Boolean) {
        getItemList().let { itemList ->
            findMatchingItem(baseItem, itemList)
                .let {
                    it ?: throw IllegalArgumentException("It should be in the list - could not find a matching item for ${baseItem::class.java.simpleName}")
                }.apply {
                    this.setHasBeenRead(hasBeenSeen)
                }
            saveItemList(itemList)
        }
    }

    /**
     * Returns the first item whose isSameType accepts baseItem, or null if none does.
     */
    fun findMatchingItem(
        baseItem: BaseItem<*, *>,
        onBoardingItemList: OnBoardingItemList
    ) =
        onBoardingItemList.onBoardingItems.firstOrNull {
            it.isSameType(baseItem)
        }

    override fun <T> isOnBoardingItem(item: T) = OnBoardingItem.isOnBoardingItem(item)

    /**
     * Marks each showable item as shown before building its dashboard item, even when the build
     * returns null and nothing is added. It then saves the list so that the shown marks persist.
     */
    fun createDashboardItems(screenName: String, onBoardingData: OnBoardingData): List<BaseItem<*, *>> {
        val androidPayHintModel = getItemList()
        val dashboardItems = mutableListOf<BaseItem<*, *>>()
        getItemsToShow(androidPayHintModel, screenName).forEach { item ->
            item.markAsShowed()
            item.createDashboardItem(onBoardingData)
                ?.let { dashboardItems.add(it) }
        }
        saveItemList(androidPayHintModel)
        return dashboardItems
    }

    fun getItemsToShow(
        onBoardingItemList: OnBoardingItemList,
        screenName: String
    ): List<OnBoardingItem<*>> {
        val items = mutableListOf<OnBoardingItem<*>>()
        onBoardingItemList.onBoardingItems.forEach {
            // The current time is read separately for each item, so items in one pass may be
            // checked against slightly different timestamps.
            if (it.canBeShowed(screenName, System.currentTimeMillis())) {
                items.add(it)
            }
        }
        return items
    }
}

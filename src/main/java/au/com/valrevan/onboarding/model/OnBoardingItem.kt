package au.com.valrevan.onboarding.model

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.item.AndroidPayHintItem
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.ui.Accounts.adapter.summary.QuickBalanceHintItem

class OnBoardingItem<T : BaseItem<*, *>>(className: Class<T>, mScreenName: String?) {
    /**
     * Identity rests on the simple class name alone, so item classes sharing a simple name in
     * different packages get the same id.
     */
    val id: Int = buildUniqueId(className)
    val className: String = className.simpleName
    var timeStampFirstShowed: Long = DEFAULT_TIMESTAMP
    var isHasBeenSeen: Boolean = false
    val mScreenName: String? = mScreenName

    /**
     * Returns a unique Id for a specific On Boarding Item
     */
    fun <T : BaseItem<*, *>> buildUniqueId(className: Class<T>): Int {
        return className.simpleName.hashCode()
    }

    // region Public Methods
    /**
     * Marks on Board Item as showed, ui is responsible for call this method to make sure
     * that item has been shown
     */
    fun markAsShowed() {
        // Only the first showing is recorded; later calls keep it, so the three-day window counts
        // from first display.
        if (timeStampFirstShowed == DEFAULT_TIMESTAMP) {
            timeStampFirstShowed = System.currentTimeMillis()
        }
    }

    /**
     * Check if On Board Item can be showed
     * @param screenName Screen Id
     * @param now Now time stamp
     */
    fun canBeShowed(screenName: String, now: Long): Boolean {

        // Check if item has been seen or can be seen more than one time
        if (screenName != this.mScreenName
                || isHasBeenSeen) {
            // A different screen or an item already marked read is rejected before the time window
            // is looked at.
            return false
        }

        // Check if timestamp has been set and if so make sure that now < time_stamp + 3 days
        return !(timeStampFirstShowed != DEFAULT_TIMESTAMP
                && now >= timeStampFirstShowed + EXTRA_TIME_MS)
    }

    /**
     * Create Dashboard Items for current On Boarding Item
     *
     * @param onBoardingData Builds a Dashboard Item base on current on boarding data
     */
    fun createDashboardItem(onBoardingData: OnBoardingData): au.com.valrevan.telrario.item.BaseItem<*, *>? {

        if (id == buildUniqueId(QuickBalanceHintItem::class.java)) {

            if (!onBoardingData.isQuickViewOn) {
                return QuickBalanceHintItem()
            }
        } else if (id == buildUniqueId(AndroidPayHintItem::class.java)) {

            // Early exit; if the card list is null we don't need to check if the card has
            // been added to the Android Pay app
            if (onBoardingData.cards?.cardList == null ||
                    onBoardingData.cards.cardList!!.isEmpty()) {
                // A null or empty card list never yields an Android Pay hint.
                return null
            }

            // Check if one of the cards has been added to Android Pay and that we can show the hint
            if (!hasUserAddedCardToAndroidPay(onBoardingData.cards.cardList!!)
                    && onBoardingData.canShowAndroidPayHint) {
                // hasUserAddedCardToAndroidPay always returns false, so this depends only on
                // canShowAndroidPayHint.
                return AndroidPayHintItem()
            }
        }

        return null
    }
// endregion

    /**
     * Informs if user has added a card to Android Pay app
     *
     * @return Always false
     */
    private fun hasUserAddedCardToAndroidPay(cardsList: List<Card>): Boolean = false

    /**
     * Marks whether On Board Item has been already seen
     */
    fun setHasBeenRead(hasBeenSeen: Boolean) {
        this.isHasBeenSeen = hasBeenSeen
    }

    /**
     *  Check if current On Board Item is same type than current item
     *
     * @param baseItem current item
     */
    fun isSameType(baseItem: BaseItem<*, *>): Boolean {

        // Matches on the runtime class's simple name, so a subclass does not count as the same
        // type.
        return this.buildUniqueId(baseItem.javaClass) == id
    }

    //region Generated Methods
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OnBoardingItem<*>) {
            return false
        }

        val that = other as OnBoardingItem<*>?

        if (id != that!!.id) {
            return false
        }
        if (timeStampFirstShowed != that.timeStampFirstShowed) {
            return false
        }
        if (isHasBeenSeen != that.isHasBeenSeen) {
            return false
        }
        return if (mScreenName != null) mScreenName == that.mScreenName else that.mScreenName == null

    }

    override fun hashCode(): Int {
        var result = id
        // Folds the 64-bit timestamp into an Int, as Long.hashCode does.
        result = 31 * result + (timeStampFirstShowed xor timeStampFirstShowed.ushr(32)).toInt()
        result = 31 * result + if (isHasBeenSeen) 1 else 0
        result = 31 * result + (mScreenName?.hashCode() ?: 0)
        return result
    }
// endregion

    companion object {

        /**
         * Zero means never shown; while the timestamp holds it, canBeShowed skips the 259,200,000
         * ms (3 days) limit.
         */
        val DEFAULT_TIMESTAMP: Long = 0

        //3 days time
        val EXTRA_TIME_MS: Long = (1000 * 60 * 60 * 24 * 3).toLong()

        fun <T> isOnBoardingItem(o: T): Boolean {
            return o is QuickBalanceHintItem || o is AndroidPayHintItem
        }
    }
}

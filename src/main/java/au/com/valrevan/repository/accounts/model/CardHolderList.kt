package au.com.valrevan.repository.accounts.model

import java.io.Serializable

class CardHolderList : Serializable {
    /**
     * The list of CardHolder items.
     */
    internal var mCardHolderList: MutableList<CardHolder> = mutableListOf()

    constructor()

    /**
     * Keeps the caller's list itself, so later changes by either side show up in both.
     */
    constructor(cardHolders: MutableList<CardHolder>) {
        mCardHolderList = cardHolders
    }

    /**
     * Returns the size of the Card Holder list.
     *
     * @return Returns the size of the Card Holder list.
     */
    fun size(): Int = mCardHolderList.size

    /**
     * Adds a CardHolder item to the list.
     *
     * @param cardHolder CardHolder to be added to the list
     *
     */
    fun add(cardHolder: CardHolder) {
        mCardHolderList.add(cardHolder)
    }

    /**
     * Adds a list of CardHolder to the contained list.
     *
     * @param cardHolders to be added to the list
     */
    fun addAll(cardHolders: List<CardHolder>) {
        mCardHolderList.addAll(cardHolders)
    }

    /**
     * Returns the Card Holder list.
     *
     * @return Returns the Card Holder list.
     */
    fun getAll(): List<CardHolder> = mCardHolderList

    /**
     * Equal when both hold equal card holders in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is CardHolderList)
            return false

        if (mCardHolderList != other.mCardHolderList)
            return false

        return true
    }

    /**
     * Built from the same list as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int = mCardHolderList.hashCode()
}

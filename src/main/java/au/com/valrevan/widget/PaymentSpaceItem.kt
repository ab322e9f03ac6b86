/*
 * Marks spacing positions in a payment layout, defaulting to small size, with ids derived from
 * this class name and item.
 */
package au.com.valrevan.widget

class PaymentSpaceItem(position: String, size: String = "small") : SpaceItem(position, size) {

    companion object {
        const val TOP = "top"
        const val DESCRIPTION = "description"
        const val AMOUNT = "amount"
        const val BOTTOM = "bottom"
    }

    /**
     * Equal item values always give equal ids, because the id is the hash of the class simple name
     * joined with item.
     */
    override fun getId(): Long = (PaymentSpaceItem::class.java.simpleName + item).hashCode().toLong()
}

/*
 * Checks that ItemAdapter's click listener turns a tapped position into the item at that index of
 * its list.
 */
package au.com.valrevan.recyclerview.adapter

import app.transactions.settings.OnItemClickListener
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemAdapterItemClickTest {

    /**
     * The subclass passes a position straight to the adapter's listener, so no RecyclerView or
     * view holder is needed.
     */
    private class TappableAdapter : ItemAdapter() {
        fun tap(position: Int) = mOnItemClickListener!!.onClick(position)
    }

    @Test
    fun aTapHandsOnTheItemAtThatPosition() {
        val first = EmptyHeaderItem(10)
        val second = EmptyHeaderItem(20)
        val adapter = TappableAdapter()
        // Both items have the same type but different values; assertSame at the end tells them
        // apart by identity.
        adapter.items = mutableListOf<BaseItem<*, *>>(first, second)
        var tapped: BaseItem<*, *>? = null
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: BaseItem<*, *>) {
                tapped = item
            }
        })

        // Position 1 must yield second, the item at index 1, not first.
        adapter.tap(1)

        assertSame(second, tapped)
    }
}

package au.com.valrevan.telrario.listener

import kotlin.reflect.KProperty0

/**
 * Handed to every row at bind time. It holds the adapter's listener property rather than its value,
 * so [get] returns whatever listener the adapter holds when a click happens (null once it is
 * removed).
 */
class ItemAdapterListener(private val listener: KProperty0<OnItemClickDashboardItem?>) {

    fun get(): OnItemClickDashboardItem? = listener.get()
}

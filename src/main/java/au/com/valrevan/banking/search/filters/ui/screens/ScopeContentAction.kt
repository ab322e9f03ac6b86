package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.ui.layout.t_2
import y1.A_2

/**
 * Placement callback that hands the scope, [items] and [options] on to [accounts].
 */
class ScopeContentAction(
    private val accounts: A_2,
    private val items: List<*>,
    private val options: Map<*, *>,
) : (t_2.a_2) -> Unit {

    override fun invoke(scope: t_2.a_2) {
        applyScope(scope)
    }

    fun applyScope(scope: t_2.a_2) {
        // The scope, items and options are passed on unchanged, in this order, on every placement.
        accounts.h(scope, items, options)
    }
}

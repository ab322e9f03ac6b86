/*
 * Plain information row: passes its key and optional text value to InformationItem and always
 * creates a basic InformationViewHolder; it is open so other rows can extend it.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

open class TextInformationItem(key: Int, value: String?) :
    InformationItem<InformationViewHolder>(key, value) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): InformationViewHolder {
        return InformationViewHolder(layoutInflater, parent)
    }
}

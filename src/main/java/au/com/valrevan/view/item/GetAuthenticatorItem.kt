/*
 * Describes a list row offering an authenticator, with a title, content, icon and button, each
 * click handled by a caller-supplied lambda. Binding passes all of these straight to
 * GetAuthenticatorItemViewHolder.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.ids2.IconIds
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.holder.GetAuthenticatorItemViewHolder

/**
 * Only the content text, converted to String, becomes the base item's data; the title, icon,
 * button text and callbacks live in private fields.
 */
class GetAuthenticatorItem(private val title: String = "", private val content: CharSequence = "", private val iconResId: Int = IconIds.authenticatorIcon, private val buttonText: String = "", private val onContentClicked: () -> Unit, private val onButtonClicked: () -> Unit
) : BaseItem<String, GetAuthenticatorItemViewHolder>(content.toString()) {

    override fun onBindViewHolder(holder: GetAuthenticatorItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(title, content, iconResId, buttonText, onContentClicked, onButtonClicked)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): GetAuthenticatorItemViewHolder {
        return GetAuthenticatorItemViewHolder(layoutInflater, parent)
    }
}

/*
 * Fills a row with a title, icon, content text and button, and routes clicks on the content and on
 * the button to the two callbacks passed in.
 */
package au.com.valrevan.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.view.item.GetAuthenticatorItem
import authenticator.ViewAuthenticatorGetBinding
import app.res.ids2.StringIds
import app.cashback.view.BaseItemViewHolder

class GetAuthenticatorItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<GetAuthenticatorItem>(inflater, StringIds.n, parent) {

    fun setContent(
        title: String,
        content: CharSequence,
        iconResId: Int,
        buttonText: String,
        onContentClicked: () -> Unit,
        onButtonClicked: () -> Unit
    ) {
        // The binding is made again on every call instead of being stored, and each call replaces
        // the earlier click listeners. This lets a recycled row be refilled with new callbacks.
        val binding = ViewAuthenticatorGetBinding.bind(itemView)
        binding.title.setText(title)
        binding.icon.setImageResource(iconResId)
        binding.content.text = content
        binding.content.setOnClickListener { onContentClicked() }
        binding.button.text = buttonText
        binding.button.setOnClickListener { onButtonClicked() }
    }

}

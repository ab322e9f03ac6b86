/*
 * Binds an empty-state row. It sets a title and a first body line, and shows a second body line
 * only when the item asks for it. It shows either the layout's default image or a custom image
 * loaded from imageUrl with Picasso, and always hides the other one.
 */
package au.com.valrevan.alerts.view.holder

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.alerts.view.item.EmptyStateItem
import com.squareup.picasso.Picasso
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.cashback.view.BaseItemViewHolder

class EmptyStateViewHolder(inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseItemViewHolder<EmptyStateItem>(
        inflater,
        LayoutIds.itemEmptyState,
        parent
    ) {
    /**
     * Each view is looked up by id on first access and then cached for the life of the holder.
     */
    val imageDefault: ImageView by lazy {
        itemView.findViewById(ViewIds.imageDefault)
    }
    val imageCustom: ImageView by lazy {
        itemView.findViewById(ViewIds.imageCustom)
    }
    val title: TextView by lazy {
        itemView.findViewById(ViewIds.title)
    }
    val txtBody1: TextView by lazy {
        itemView.findViewById(ViewIds.txtBody1)
    }
    val txtBody2: TextView by lazy {
        itemView.findViewById(ViewIds.txtBody2)
    }

    fun setContent(emptyStateItem: EmptyStateItem) {
        title.setText(emptyStateItem.item)
        txtBody1.setText(emptyStateItem.body1)
        // When not wanted, the second line is hidden rather than cleared, so its text from an
        // earlier bind stays in place but is not visible.
        if (emptyStateItem.showSubTitle2()) {
            txtBody2.visibility = VISIBLE
            txtBody2.setText(emptyStateItem.body2)
        } else {
            txtBody2.visibility = GONE
        }
        // Exactly one of the two images is visible after each bind.
        if (emptyStateItem.showDefaultEmptyImage()) {
            imageDefault.visibility = VISIBLE
            imageCustom.visibility = GONE
        } else {
            imageCustom.visibility = VISIBLE
            imageDefault.visibility = GONE
            // Picasso loads the image asynchronously into imageCustom.
            Picasso.get().load(emptyStateItem.imageUrl).into(imageCustom)
        }
    }
}

/*
 * Describes a spacer row in a list by a size name and a color resource, and binds them onto a
 * SpaceViewHolder. It defines identity so that equal spacers compare and hash alike.
 */
package au.com.valrevan.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import colors.ColorIds

/**
 * mColor is a color resource id, since SpaceViewHolder resolves it with ContextCompat.getColor.
 * size must be one of the companion names, or binding throws.
 */
open class SpaceItem(key: String, protected val size: String, protected val mColor: Int = DEFAULT_COLOR) :
        BaseItem<String, SpaceViewHolder>(key) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SpaceViewHolder {
        return SpaceViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SpaceViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setSize(size)
        holder.setColor(mColor)
    }

    override fun getId(): Long {
        // Combines the runtime class name with the inherited item, so a subclass with the same key
        // gets a different id.
        return (this.javaClass.simpleName + item.toString()).hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceItem)
            return false
        if (!super.equals(other))
            return false
        if (size != other.size)
            return false
        if (mColor != other.mColor)
            return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal items have equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + mColor
        return result
    }

    companion object {
        const val SMALL = "small"
        const val MEDIUM = "medium"
        const val LARGE = "large"
        const val X_LARGE = "xlarge"
        const val X_SMALL = "xsmall"
        private val DEFAULT_COLOR = ColorIds.default_space
    }

}

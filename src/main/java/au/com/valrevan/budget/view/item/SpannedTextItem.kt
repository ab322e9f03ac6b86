/*
 * A text row bound to SpannedTextViewHolder, with a tag, a gravity and a divider flag. The id
 * combines the text with the tag. equals and hashCode add tag, gravity and showDivider on top of
 * the superclass's comparison.
 */
package au.com.valrevan.budget.view.item

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.SpannedTextViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

open class SpannedTextItem(
    item: String,
    val tag: String = "SpannedTextItem",
    val gravity: Int = Gravity.CENTER_HORIZONTAL,
    val showDivider: Boolean = false
) : BaseItem<String, SpannedTextViewHolder>(item) {

  override fun getId(): Long {
    // The text's hash and the tag are joined and hashed again. For example, a text hash of 42 with
    // the default tag gives the hash of "42 SpannedTextItem", so the same text under two tags
    // yields two ids.
    return (item.toString().hashCode().toString() + " " + tag).hashCode().toLong()
  }

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SpannedTextViewHolder {
    return SpannedTextViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: SpannedTextViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(this)
  }

  /**
   * Two items with equal text still differ if their tag, gravity or divider flag differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SpannedTextItem) return false
    if (!super.equals(other)) return false
    if (tag != other.tag) return false
    if (gravity != other.gravity) return false
    return showDivider == other.showDivider
  }

  /**
   * Uses the same fields as equals, so equal items always produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + tag.hashCode()
    result = 31 * result + gravity
    result = 31 * result + showDivider.hashCode()
    return result
  }

}

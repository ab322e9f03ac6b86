/*
 * Wraps HeaderData as a row backed by HeaderViewHolder. Binding passes only the item, and the id
 * depends only on the label.
 */
package au.com.valrevan.budget.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.header.HeaderData
import au.com.valrevan.budget.view.holder.HeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

open class HeaderItem(headerData: HeaderData) :
    BaseItem<HeaderData, HeaderViewHolder>(headerData) {

  override fun getId(): Long {
    // The label's hash is prefixed and hashed again. For example, a label hash of 5 becomes the
    // string "HeaderItem 5", whose hashCode is the id.
    return ("HeaderItem " + item.label.hashCode()).hashCode().toLong()
  }

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
    return HeaderViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: HeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(this)
  }
}

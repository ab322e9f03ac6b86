/*
 * Shows an error message row: the text goes into the first text view and the second is always
 * hidden.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.ErrorInfoItem
import app.cashback.view.BaseItemViewHolder

/**
 * Handle view holder for [ErrorInfoItem].
 */
class ErrorInfoViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ErrorInfoItem>(
  inflater, R.layout.item_transaction_info_error, parent) {

  private val mTxt1: TextView by lazy {
    itemView.findViewById<TextView>(R.id.txt1)
  }
  private val mTxt2: TextView by lazy {
    itemView.findViewById<TextView>(R.id.txt2)
  }

  /**
   * The lookups are lazy, so each view is found on the first call here and reused on later binds
   * of this holder.
   */
  fun setContent(error: String) {
    mTxt1.text = error
    mTxt2.visibility = View.GONE
  }
}

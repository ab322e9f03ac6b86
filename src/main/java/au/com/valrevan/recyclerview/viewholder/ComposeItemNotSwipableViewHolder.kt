/*
 * A RecyclerView row holder backed by a ComposeView built from the parent's context and marked
 * MinAmountChange; setMqContent sets the view's content to the composable wrapped in Scaffold.
 */
package au.com.valrevan.recyclerview.viewholder

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import listing.MinAmountChange
import app.ui.theme.Scaffold

class ComposeItemNotSwipableViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ComposeView(parent.context)), MinAmountChange {
  val composeView: ComposeView = itemView as ComposeView

  fun setMqContent(content: @Composable () -> Unit) {
    composeView.setContent { Scaffold { content() } }
  }
}

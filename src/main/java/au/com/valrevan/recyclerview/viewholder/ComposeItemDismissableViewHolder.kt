/*
 * Wraps a ComposeView, built from the parent's context, as a RecyclerView row marked
 * SwipableItemHolder; setMqContent renders each composable inside the app Scaffold.
 */
package au.com.valrevan.recyclerview.viewholder

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import swipe.SwipableItemHolder
import app.ui.theme.Scaffold

class ComposeItemDismissableViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ComposeView(parent.context)), SwipableItemHolder {
  val composeView: ComposeView = itemView as ComposeView
  fun setMqContent(content: @Composable () -> Unit) {
    composeView.setContent { Scaffold { content() } }
  }
}

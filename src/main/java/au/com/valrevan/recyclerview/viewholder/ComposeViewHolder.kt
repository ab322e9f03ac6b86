/*
 * A RecyclerView row holder with no extra interfaces, backed by a ComposeView; setMqContent sets
 * its content to the given composable inside the app Scaffold.
 */
package au.com.valrevan.recyclerview.viewholder

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.ui.theme.Scaffold

class ComposeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ComposeView(parent.context)) {
  val composeView: ComposeView = itemView as ComposeView

  fun setMqContent(content: @Composable () -> Unit) {
    composeView.setContent { Scaffold { content() } }
  }
}

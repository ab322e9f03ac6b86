/*
 * Shows the NtbAlertCard composable inside a classic View hierarchy, wrapped in AppTheme.
 */
package au.com.valrevan.banking.ntb.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.widget.NtbAlertCard
import theme.AppTheme

public class NtbAlertCardView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(
    context, attrs, defStyleAttr
) {

    /**
     * These are Compose states, so assigning value from View code recomposes the card with the new
     * text. Both start as null and are passed to the card unchanged.
     */
    public val title: MutableState<String?> = mutableStateOf(null)
    public val description: MutableState<String?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        AppTheme {
            NtbAlertCard(
                title = title.value,
                body = description.value
            )
        }
    }
}

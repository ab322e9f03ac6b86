package disclaimer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme

/** The kind of note a term deposit disclaimer carries. */
enum class DisclaimerType { INFO }

/**
 * A term deposit disclaimer: [text] on a card of its own, in place of a choice the customer
 * can't make (the reinvestment screen shows it instead of the payment method).
 */
@Composable
fun TermDepositDisclaimer(text: String, type: DisclaimerType = DisclaimerType.INFO) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(MqTheme.colors.surface, MqTheme.shapes.medium)
            .padding(MqTheme.space.medium),
        style = MqTheme.typography.body,
        color = MqTheme.colors.bodyText,
    )
}

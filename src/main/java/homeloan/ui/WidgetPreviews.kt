package homeloan.ui

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** The home loan widgets' previews: each annotated composable is shown in the light and the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class WidgetPreviews

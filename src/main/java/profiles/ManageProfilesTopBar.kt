package profiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.menu2.MenuAppBar

/**
 * The manage-profiles screen's top bar: [title] with a back button when [onClickBack] is given and
 * a close button when [onClickClose] is given.
 */
@Composable
fun ManageProfilesTopBar(
    modifier: Modifier = Modifier,
    title: String,
    onClickBack: (() -> Unit)? = null,
    onClickClose: (() -> Unit)? = null,
) {
    MenuAppBar(
        modifier = modifier,
        title = title,
        navigationIcon = onClickBack,
        actions = onClickClose,
    )
}

/*
 * Shows an attachment image full screen below a top bar, taking everything it draws from
 * AttachmentImageScreenState. It shows the full image when present, otherwise the thumbnail, and
 * overlays a spinner while isLoadingImage is true.
 */
package app.accountdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.compose.CommonTopAppBar
import app.compose.PhotoViewer
import app.ui.theme.AppTheme
import app.util3.wrapBitmap
import designsystem.compose.LoadingSpinner

@Composable
fun AttachmentImageScreen(
    screenState: AttachmentImageScreenState,
    onNavigationClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .testTag("TEST_TAG_ATTACHMENT_IMAGE")
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null navigation callback becomes a no-op lambda, so the bar always gets a handler.
        CommonTopAppBar(title = screenState.screenTitle, onNavigationClick = onNavigationClick ?: {})
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Prefer the full image and fall back to the thumbnail while it loads
            (screenState.fullImage ?: screenState.thumbnail)?.let {
                val image = it.wrapBitmap()
                // Zoom is enabled only once fullImage exists. For example, with only a thumbnail
                // and isLoadingImage true, the thumbnail shows without zoom and the spinner sits
                // on top.
                PhotoViewer.Render(
                    modifier = Modifier.testTag("TEST_TAG_FULL_IMAGE"),
                    contentDescription = "Image of ${screenState.screenTitle}",
                    zoomable = screenState.fullImage != null,
                    imageSource = image,
                )
            }
            // The spinner comes after the viewer in the centered Box, so it is drawn over the
            // image.
            if (screenState.isLoadingImage) LoadingSpinner()
        }
    }
}

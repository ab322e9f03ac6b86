/*
 * Builds the onboarding body: a header image, a title, a message and three icon sections in one
 * scrollable column. The public content lambda takes the caller's PaddingValues and hands them to
 * onboardingContent, which applies them to the scroll container. The private previewLambda renders
 * PayToOnboardingUi with empty arguments instead of this body directly.
 */
package agreement.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.IconResources
import payto.ui.BaseCodes
import payto.ui.ViewIds
import theme.AppTheme

object PayToOnboardingComposables {
    val content: @Composable (PaddingValues) -> Unit = { onboardingContent(it) }

    private val previewLambda : @Composable () -> Unit = { onboardingPreviewContent() }

    @Composable
    private fun onboardingContent(contentPadding: PaddingValues) {
        // Padding comes before verticalScroll, so the caller's insets stay fixed around the
        // scrolling area instead of scrolling away. The test tag lets UI tests locate the scroll
        // container.
        val scrollableModifier = Modifier
            .testTag("scrollable content")
            .fillMaxWidth()
            .padding(contentPadding)
            .verticalScroll(rememberScrollState())

        // This extra 8.dp top padding is added after verticalScroll, so it sits inside the
        // scrolled content and moves with it.
        Column(
            modifier = scrollableModifier.padding(top = 8.dp)
        ) {
            // A null contentDescription makes accessibility services treat the header image as
            // decorative.
            Image(
                painter = painterResource(BaseCodes.baseCode),
                contentDescription = null
            )

            // Only this inner column gets the 24.dp horizontal margins, so the text and sections
            // are inset while the header image is not.
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
            ) {
                Text(
                    text = stringResource(ViewIds.onboardingTitle),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )

                Text(
                    text = stringResource(ViewIds.onboardingMessage),
                    modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )

                // The sections render in this fixed order. Each one takes an icon, a title string
                // id and a body string id.
                OnboardingSection(
                    IconResources.firstSectionIcon,
                    ViewIds.firstSectionTitle,
                    ViewIds.firstSectionBody
                )
                OnboardingSection(
                    IconResources.secondSectionIcon,
                    ViewIds.secondSectionTitle,
                    ViewIds.secondSectionBody
                )
                OnboardingSection(
                    IconResources.thirdSectionIcon,
                    ViewIds.thirdSectionTitle,
                    ViewIds.thirdSectionBody
                )
            }
        }
    }

    @Composable
    private fun onboardingPreviewContent() {
        // Both arguments are empty lambdas, so whatever they supply does nothing in the preview.
        PayToOnboardingUi({}) {}
    }
}

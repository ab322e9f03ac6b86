/*
 * Holds reusable composable lambdas for the review step: a progress tracker, a title and a spacer,
 * plus two previews that render review with fixed sample data. The tracker, title and spacer
 * lambdas take a LazyItemScope receiver, so they can only run as lazy-list item content. The
 * preview lambdas take no receiver. Because each lambda is a val in an object, it is built once
 * and shared by every caller.
 */
package app.calrovio.view

import a0.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.brand.ProgressTracker
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.ui.theme.MqTheme
import au.com.valrevan.calrovio.model.TfuUpdateUiVersion
import au.com.valrevan.widget.SeekBarDimens
import androidx.compose.foundation.layout.Spacer
object ReviewComposableSingletons {
    /**
     * The tracker fills the width at a height taken from a dimension resource. currentUnit equals
     * maxUnit (2 of 2), so it shows the last step as reached.
     */
    val reviewDividerLambda: @Composable LazyItemScope.() -> Unit = {

        ProgressTracker (
            modifier = Modifier.fillMaxWidth().requiredHeight(
                dimensionResource(SeekBarDimens.progressTrackerHeight)),
            maxUnit = 2,
            currentUnit = 2,
            unitIcon = TypeEightIds.reviewStepDescription
        )
    }

    val reviewTitleLambda: @Composable LazyItemScope.() -> Unit = {

        Text (
            text = stringResource(ResourceIds.reviewTitle),
            modifier = Modifier.padding(top = 8.dp),
            color = MqTheme.colors.titleText(),
            style = MqTheme.typography.title()
        )

    }

    val reviewSpacerLambda: @Composable LazyItemScope.() -> Unit = {

        Spacer (
            modifier = Modifier.fillMaxWidth().height(height = 16.dp)
        )

    }

    /**
     * Both previews pass the same arguments except version, so V1 and V2 can be compared on one
     * data set: an unchecked box, isNewTfn true and the accounts from createTestAccounts.
     */
    val reviewPreviewV1Lambda: @Composable () -> Unit = {

        review (
            onClickBack = {},
            onPrimaryBtnClicked = {},
            isChecked = false,
            isNewTfn = true,
            newTaxStatus = "123456790",
            selectedAccounts = createTestAccounts(),
            version = TfuUpdateUiVersion.V1
        )

    }

    val reviewPreviewV2Lambda: @Composable () -> Unit = {

        review (
            onClickBack = {},
            onPrimaryBtnClicked = {},
            isChecked = false,
            isNewTfn = true,
            newTaxStatus = "123456790",
            selectedAccounts = createTestAccounts(),
            version = TfuUpdateUiVersion.V2
        )

    }

}

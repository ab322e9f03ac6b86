/*
 * Groups composable lambdas for a top bar and its icons. The two icon lambdas tint drawable
 * resources with the theme's primary icon colour. The two bar lambdas give CalroVioTopAppBar the
 * same title and flags, and differ only in the explicit subtitle.
 */
package app.calrovio.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import icons.IconResources
import app.ui.theme.AppTheme
import resources.DrawableIds

internal object CalroVioUiComposables {
    /**
     * The contentDescription is a fixed English literal, not a string resource, so it is read out
     * as written in every locale.
     */
    val chatIconLambda = @Composable {
        Icon(
            painter = painterResource(DrawableIds.chat),
            contentDescription = "chat",
            tint = AppTheme.colors.iconPrimary,
        )
    }

    val taxDetailsLambda = @Composable {
        CalroVioTopAppBar(
            onClickBack = { },
            title = "Tax details",
            showSubtitle = true,
            showBack = true,
            onAction = { },
        )
    }

    val backIconLambda = @Composable {
        Icon(
            painter = painterResource(IconResources.back),
            contentDescription = "back",
            tint = AppTheme.colors.iconPrimary,
        )
    }

    /**
     * Identical to taxDetailsLambda except that it passes subtitle "1".
     */
    val taxDetailsTaggedLambda = @Composable {
        CalroVioTopAppBar(
            onClickBack = { },
            title = "Tax details",
            showSubtitle = true,
            showBack = true,
            onAction = { },
            subtitle = "1",
        )
    }
}

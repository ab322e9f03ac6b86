/*
 * Keeps each slot of the chat screen as one lambda held in a singleton object, so every use passes
 * the same instance instead of creating a new lambda during composition. The slots hold no state
 * and take no arguments. Each one calls a single composable. Those typed with a LazyItemScope
 * receiver can only be invoked as lazy list item content.
 */
package app.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.ids.QDevHelperProvider
import app.res.Strings

/**
 * Composable lambdas for QChatScreen, created once and reused.
 */
internal object QChatScreenComposables {

    val topBarSlot: @Composable () -> Unit = {
        QChatTopBar()
    }

    val emptyBodySlot: @Composable () -> Unit = {
        // Empty placeholder
    }

    /**
     * Fills the available space, paints the chat input background and pads by the system bar
     * insets before placing its content in the centre.
     */
    val boxColumnSlot: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(chatInputBg)
                .windowInsetsPadding(WindowInsets.systemBars),
            contentAlignment = Alignment.Center,
        ) {
            // The provider instance is fetched each time this slot is composed, not when the
            // object is created.
            QDevHelperProvider.getInstance().content()
        }
    }

    val samItemSlot: @Composable LazyItemScope.() -> Unit = {
        XL2Spacer("SAM_Z0")
    }

    val progressSlot: @Composable () -> Unit = {
        ChatSpinner()
    }

    /**
     * Shows a caption string resource in the caption style; stringResource resolves the text
     * against the current configuration.
     */
    val circularProgressSlot: @Composable () -> Unit = {
        Text(
            text = stringResource(Strings.captionText),
            style = captionStyle(),
        )
    }

    val textSlot: @Composable () -> Unit = {
        QLogo()
    }

    val columnTextSlot: @Composable () -> Unit = {
        Box {
            QGreetingView()
        }
    }

    val queItem3Slot: @Composable LazyItemScope.() -> Unit = {
        LSpacer("QUE_3")
    }

    val queItem4Slot: @Composable LazyItemScope.() -> Unit = {
        LSpacer("QUE_4")
    }

    val longNameSlot: @Composable () -> Unit = {
        MiawChatTopBar("Very Very Very long long long name")
    }
}

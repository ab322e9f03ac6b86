/*
 * Shows a full-screen Compose screen whose only action is a sticky bottom button that opens this
 * app's store listing. onCreate wraps ForcedUpgradeUI in MqAppTheme, and the screen reads every
 * text and image from resource IDs and colours and spacing from MqTheme. The layout stacks a
 * cropped background image under a centred column holding a logo, three text blocks and a card,
 * which has an icon row and a text button that opens a link from a string resource. openPlayStore
 * tries the market scheme first and falls back to the web listing when no activity handles it. The
 * activity keeps no state of its own.
 */
package au.com.valrevan.launch.view.activity

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.stickyButton as MqStickyButton
import components.StickyButtonStyle
import mqui.compose.WidthMode
import intents.openLink
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import theme.MqAppTheme
import app.ui.theme.MqTheme

class ForcedUpgradeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MqAppTheme {
                ForcedUpgradeUI()
            }
        }
    }

    @Composable
    fun ForcedUpgradeUI() {
        // Scaffold's content lambda pads only the bottom by the bottom bar's height, so the
        // background and column end above the sticky button; any top inset from paddingValues is
        // not applied.
        Scaffold(bottomBar = {
            MqStickyButton(
                label = stringResource(ResourceIds.G8),
                style = StickyButtonStyle.MONO,
                onClick = {
                    openPlayStore()
                }
            )
        }) { paddingValues ->
            Box(modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding())) {
                // Drawn first in the Box, so the Column below paints over it. Crop fills the whole
                // area and trims the edges when the image's aspect ratio differs from the
                // screen's. A null contentDescription marks it as decorative for accessibility.
                Image(
                    painter = painterResource(TypeEightIds.j),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The width is 40% of the column and aspectRatio(1f) makes the height match
                    // it, so a 360dp-wide screen gives a 144dp square placed 140dp below the top.
                    Image(
                        painter = painterResource(TypeEightIds.p8),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 140.dp)
                            .fillMaxWidth(0.4f)
                            .wrapContentHeight()
                            .aspectRatio(1f)
                    )

                    Text(
                        text = stringResource(ResourceIds.H8),
                        color = MqTheme.colors.text,
                        textAlign = TextAlign.Center,
                        style = MqTheme.typography.headline
                    )

                    Text(
                        text = stringResource(ResourceIds.w8),
                        modifier = Modifier.padding(top = MqTheme.space.md),
                        color = MqTheme.colors.text,
                        textAlign = TextAlign.Center,
                        style = MqTheme.typography.body
                    )

                    // The xl start and end padding makes this text wrap narrower than the two
                    // texts above it.
                    Text(
                        text = stringResource(ResourceIds.F8),
                        modifier = Modifier.padding(
                            start = MqTheme.space.xl,
                            top = MqTheme.space.md,
                            end = MqTheme.space.xl
                        ),
                        color = MqTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MqTheme.typography.title
                    )

                    // Padding comes before background in the modifier chain, so the surface fill
                    // and card shape are inset by the xl/xxl margins instead of reaching the
                    // screen edges.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = MqTheme.space.xl,
                                top = MqTheme.space.xxl,
                                end = MqTheme.space.xl
                            )
                            .background(MqTheme.colors.surface, MqTheme.shape.card)
                    ) {
                        Column(
                            modifier = Modifier.padding(top = MqTheme.space.md, bottom = MqTheme.space.md)
                        ) {
                            Row(
                                modifier = Modifier.padding(start = MqTheme.space.md, top = MqTheme.space.sm),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // ContentScale.None draws the drawable at its own size with no
                                // scaling, and the tint recolours it with the theme accent.
                                Image(
                                    painter = painterResource(TypeEightIds.f7),
                                    contentDescription = null,
                                    modifier = Modifier.wrapContentSize(),
                                    contentScale = ContentScale.None,
                                    colorFilter = ColorFilter.tint(MqTheme.colors.accent)
                                )
                                Text(
                                    text = stringResource(ResourceIds.J8),
                                    modifier = Modifier.padding(start = MqTheme.space.md),
                                    color = MqTheme.colors.textSecondary,
                                    textAlign = TextAlign.Center,
                                    style = MqTheme.typography.caption
                                )
                            }
                            // The link is resolved with getString when the button is clicked, not
                            // during composition, and the result is passed to openLink.
                            MqButton(
                                modifier = Modifier.padding(start = MqTheme.space.lg),
                                widthMode = WidthMode.FLUID,
                                size = ButtonSize.S,
                                text = stringResource(ResourceIds.K8),
                                variant = ButtonVariant.TEXT,
                                iconTrailing = true,
                                icon = TypeEightIds.R6,
                                onClick = {
                                    openLink(getString(ResourceIds.I8))
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds both store targets from the running app's package name, so the listing always matches
     * the installed application ID.
     */
    private fun openPlayStore() {
        val appPackageName = packageName

        // Only ActivityNotFoundException from openLink triggers the web fallback; any other
        // exception is not caught here.
        try {
            // Try to open the Play Store app
            openLink("market://details?id=$appPackageName")
        } catch (anfe: ActivityNotFoundException) {
            // If the Play Store app is not installed, open the browser
            openLink("http://play.google.com/store/apps/details?id=$appPackageName")
        }
    }
}

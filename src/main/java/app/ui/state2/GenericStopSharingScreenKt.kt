/*
 * Renders a scrolling stop-sharing screen entirely from a GenericStopSharingUiState, with a top
 * bar, a sticky bottom action button and a snackbar host inside one Scaffold. The body stacks a
 * company header, a content title and an optional list of titled text sections. Data flows one
 * way, from uiState into the composables below. The screen reports back only through the back and
 * primary-button callbacks, and snackbar messages appear through the SnackbarHostState the caller
 * owns and shares.
 */
package app.ui.state2

import resources.FeatureStringIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import app.compose.CommonTopAppBar
import app.compose.NetworkImage
import app.constants2.ResultCodeGroupB
import app.ui.theme.AppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.stickyButton

/**
 * Holds no state of its own except the remembered scroll position. onBackClick defaults to a
 * no-op, but it reaches the top bar only when showBackButton is true. When showBackButton is
 * false, the bar gets a null icon and a null handler, so a passed callback is ignored.
 */
@Composable
fun GenericStopSharingScreen(
    uiState: GenericStopSharingUiState,
    snackBarHostState: SnackbarHostState,
    onBackClick: () -> Unit = {},
    onPrimaryButtonClick: () -> Unit
) {
    // The bottom bar shows uiState.isLoading on the sticky button, but onPrimaryButtonClick is
    // passed unchanged. Whether presses are suppressed while loading is up to stickyButton.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = uiState.title,
                navigationIconRes = if (uiState.showBackButton) FeatureStringIds.backIcon else null,
                onNavigationClick = if (uiState.showBackButton) onBackClick else null
            )
        },
        bottomBar = {
            stickyButton(
                label = uiState.stickyButtonLabel,
                isLoading = uiState.isLoading,
                onClick = onPrimaryButtonClick
            )
        },
        snackbarHost = { 
            SnackbarHost(
                hostState = snackBarHostState, 
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
            ) 
        },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top spacing
            Spacer(Modifier.height(AppTheme.space.largeSpacing))
            
            // Company Information Section
            CompanyInfoSection(
                companyInfo = uiState.companyInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.space.largeSpacing)
            )
            
            // This gap separates the company header from the content title. It is always drawn,
            // whatever the header contains.
            Spacer(Modifier.height(AppTheme.space.largeSpacing))
            
            // Main Content Title
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.space.largeSpacing),
                text = uiState.contentTitle,
                style = AppTheme.typography.title,
                color = AppTheme.colors.textPrimary
            )
            
            // Info Sections
            if (uiState.infoSections.isNotEmpty()) {
                // This spacer sits inside the isNotEmpty check. With an empty list, the title is
                // followed only by the bottom spacer, not by two stacked large gaps.
                Spacer(Modifier.height(AppTheme.space.largeSpacing))
                
                // Receives the same horizontal padding as the header and title, so all three left
                // edges line up.
                InfoSectionsList(
                    sections = uiState.infoSections,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.space.largeSpacing)
                )
            }
            
            // Bottom spacing
            Spacer(Modifier.height(AppTheme.space.largeSpacing))
        }
    }
}

/**
 * Lays out the logo at a fixed size on the left and the text details on the right. The details
 * column uses weight(1f), so it takes the remaining row width and long names wrap instead of
 * overflowing the row.
 */
@Composable
private fun CompanyInfoSection(
    companyInfo: CompanyInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Company Logo
        NetworkImage.composeNetworkImage(
            modifier = Modifier.size(AppTheme.space.iconSize), 
            imageLoader = NetworkImage.localImageLoader.current,
            url = companyInfo.logoUrl,
            width = ResultCodeGroupB.iconSize,
            height = ResultCodeGroupB.iconSize,
            contentDescription = "platform icon",
        )
        
        // A horizontal gap between the logo and the text column.
        Spacer(Modifier.width(AppTheme.space.smallSpacing))
        
        // Company Details
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Company Name
            Text(
                text = companyInfo.platformName,
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textPrimary
            )
            
            // The medium spacers are unconditional, while the texts between them are optional. For
            // example, if connectionType is null, this spacer and the next one stack with nothing
            // between them. If all three optional fields are null, three medium gaps remain below
            // the name.
            Spacer(Modifier.height(AppTheme.space.mediumSpacing))
            
            // Connection Type
            companyInfo.connectionType?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary
                )
            }
            
            // This spacer follows the connection-type slot whether or not that text was drawn.
            Spacer(Modifier.height(AppTheme.space.mediumSpacing))
            
            // Connection Date
            companyInfo.connectionDate?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary
                )
            }
            
            // This spacer is drawn before the createdBy slot even when createdBy is null.
            Spacer(Modifier.height(AppTheme.space.mediumSpacing))
            
            // Created By
            companyInfo.createdBy?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary
                )
            }
        }
    }
}

/**
 * Places the sections top to bottom in list order. Each section, including the last, is followed
 * by a small spacer, so the list ends with a small gap before the screen's large bottom spacer.
 */
@Composable
private fun InfoSectionsList(
    sections: List<InfoSection>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // forEach emits the items without keys, so Compose tracks them by position. If the list is
        // reordered, the items keep their positions rather than moving with their data.
        sections.forEach { section ->
            InfoSectionItem(
                section = section,
                modifier = Modifier.fillMaxWidth()
            )
            
            Spacer(Modifier.height(AppTheme.space.smallSpacing))
        }
    }
}

/**
 * Stacks a section's title above its content. Both texts fill the width, so long strings wrap, and
 * the different typography and colour separate label from detail.
 */
@Composable
private fun InfoSectionItem(
    section: InfoSection,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section Title
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = section.title,
            style = AppTheme.typography.label,
            color = AppTheme.colors.textPrimary
        )

        // Only a tiny gap sits between a title and its content, which keeps each pair visually
        // grouped. The small spacers in InfoSectionsList separate one pair from the next.
        Spacer(Modifier.height(AppTheme.space.tinySpacing))
        
        // Section Content
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = section.content,
            style = AppTheme.typography.detail,
            color = AppTheme.colors.textTertiary
        )
    }
}

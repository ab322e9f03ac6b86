package designsystem.tooltip

/** Where a tooltip sits against its anchor (above or below), under the name the filter screens import; it is [app.compose.AnchorPosition]. */
typealias TooltipArrowPlacement = app.compose.AnchorPosition

package popup

/** The tooltip view that the hint listeners hear of: the tooltip library's view handle. */
typealias RecoveryFailedData = nn.h_2

package payments.ui.screen

/** The payable list screen's state: the same class as [MboPayableListScreenState], under the name most callers use. */
typealias PayableListScreenState = MboPayableListScreenState

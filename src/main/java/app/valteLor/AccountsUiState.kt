package app.valteLor

/** The presenter base that MerchantDetailsView and EditTransactionView extend under this name. */
typealias AccountsUiState<V> = TransactionDetailPresenter2<V>

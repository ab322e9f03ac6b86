package au.com.valrevan.accountv2.view.viewholder

/** A scheduled payment and the list style it is shown in, under the name the count row uses. */
typealias CountFutureTransactionData = FutureTransactionItemData

/*
 * Converts between a page of full transactions and a page of their ids, copying limit, nextToken
 * and throwable unchanged so paging state survives the round trip.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionIdList
import au.com.valrevan.repository.transaction.model.TransactionList

fun TransactionList.toTransactionIdList(): TransactionIdList {
    return TransactionIdList(
        limit = limit,
        nextToken = nextToken,
        transactionIdList = transactionList.map { it.id },
        throwable = throwable
    )
}

/**
 * Transactions are stored as given, without checking their order or ids against transactionIdList.
 */
fun TransactionIdList.toTransactionList(transactions: List<Transaction>): TransactionList {
    return TransactionList(
        limit = limit,
        nextToken = nextToken,
        transactionList = transactions,
        throwable = throwable
    )
}

// Orders the transactions by transactionIdList; every id must have a matching transaction.
fun TransactionIdList.toOrderedTransactionList(transactions: List<Transaction>): TransactionList {
    return TransactionList(
        limit = limit,
        nextToken = nextToken,
        transactionList = transactionIdList.map { first -> transactions.first { it.id == first } },
        throwable = throwable
    )
}

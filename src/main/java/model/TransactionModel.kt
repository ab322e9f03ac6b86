package model

/** The transaction repository (attachments and thumbnails) under the name the account rows import it by. */
typealias TransactionModel = app.transaction3.TransactionRepositoryImpl

package repository

/** The accounts repository under the name the account rows import it by. */
typealias AccountsRepository = accounts2.AccountApi

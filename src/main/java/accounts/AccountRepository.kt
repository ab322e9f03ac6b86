package accounts

/** The accounts repository, under the name the dashboard's eligibility model imports it by. */
typealias AccountRepository = accounts2.AccountApi

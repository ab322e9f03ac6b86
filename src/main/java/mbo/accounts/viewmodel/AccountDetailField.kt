package mbo.accounts.viewmodel

/** One field of the account details list: the same class as [PriveTroDetailField], under the name the field lists use. */
typealias AccountDetailField = PriveTroDetailField

package payee.service.impl

/** The business banking payee calls, under the package the service modules import them from. */
typealias MboPayeeService = remote.MboPayeeService

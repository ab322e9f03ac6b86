/*
 * Marks a failed update; it carries no message or cause, only its type.
 */
package au.com.valrevan.banking.securitysettings.viewModel

class TorriMexUpdateFailedError : Exception()

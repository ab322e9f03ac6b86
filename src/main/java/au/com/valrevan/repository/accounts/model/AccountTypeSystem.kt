/*
 * Marker annotation kept in source only, so compiled classes carry no trace of it.
 */
package au.com.valrevan.repository.accounts.model

@Retention(AnnotationRetention.SOURCE)
annotation class AccountTypeSystem

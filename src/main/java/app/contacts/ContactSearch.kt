/*
 * Looks up contacts whose names match a query, emitting one list.
 */
package app.contacts

import io.reactivex.Single

interface ContactSearch {

    fun search(searchName: String): Single<List<Contact>>
}

/*
 * Searches the device contacts provider for people whose display name contains a query and who
 * have an email or phone row. Single.using opens the cursor, reads it on the given scheduler, and
 * closes it when the Single ends or is disposed. readContacts folds the provider's
 * one-row-per-address output into one Contact per contact id, sorted by name.
 */
package app.contacts

import Xx.a_2
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import io.reactivex.Scheduler
import io.reactivex.Single

class DeviceContactSearch(
    context: Context,
    private val scheduler: Scheduler
) : ContactSearch {

    companion object {
        /**
         * Column order matters: readContacts finds each value by its position in this array, so
         * the cursor's columns must follow this order.
         */
        private val PROJECTION_COLUMNS = arrayOf(
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Contactables.IS_SUPER_PRIMARY,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI
        )

        /**
         * Orders by name with case-sensitive String.compareTo, so "Zoe" sorts before "adam". Equal
         * names fall back to comparing toString(), which includes every field, so distinct
         * contacts that share a name still get a fixed order.
         */
        private fun compareContacts(a: Contact, b: Contact): Int {
            if (a == b) return 0
            val nameComparison = a.name.compareTo(b.name)
            if (nameComparison != 0) return nameComparison
            return a.toString().compareTo(b.toString())
        }
    }

    private val contentResolver = context.contentResolver

    private val comparator: Comparator<Contact> = Comparator { a, b -> compareContacts(a, b) }

    /**
     * subscribeOn runs both the query and the read on the given scheduler rather than on the
     * subscribing thread.
     */
    override fun search(searchName: String): Single<List<Contact>> = Single.using(
        // A provider that returns no cursor fails the search with a NullPointerException.
        { queryContacts(searchName)!! },
        { cursor -> buildResults(cursor) },
        { cursor -> closeCursor(cursor) }
    ).subscribeOn(scheduler)

    /**
     * By default, this will only return contacts with either a phone or email address.
     * The ContactsContract.Data.CONTENT_URI will return one row for every address, so it looks like
     * a person can have multiple rows representing each address. We perform the necessary mapping in
     * readContacts()
     */
    private fun queryContacts(searchName: String): Cursor? = contentResolver.query(
        ContactsContract.Data.CONTENT_URI,
        PROJECTION_COLUMNS,
        "${ContactsContract.Data.DISPLAY_NAME} LIKE ? AND " +
            "(${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}' " +
            "OR ${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}')",
        arrayOf("%$searchName%"),
        null
    )

    /**
     * fromCallable defers the read until subscription, so it happens while Single.using still
     * holds the cursor open.
     */
    private fun buildResults(cursor: Cursor) = Single.fromCallable { readContacts(cursor) }

    private fun closeCursor(cursor: Cursor) = cursor.close()

    private fun readContacts(cursor: Cursor): List<Contact> {
        // There will be multiple rows per contact. This will help us map those rows to one contact
        val contacts = mutableMapOf<Int, Contact>()
        a_2.a.k("results: %s", cursor.count)
        if (cursor.moveToFirst()) {
            do {
                val contactId = cursor.getInt(PROJECTION_COLUMNS.indexOf(ContactsContract.Data.CONTACT_ID))
                val displayName = cursor.getString(PROJECTION_COLUMNS.indexOf(ContactsContract.Data.DISPLAY_NAME))

                val email = cursor.getString(PROJECTION_COLUMNS.indexOf(ContactsContract.CommonDataKinds.Email.ADDRESS))
                val phone = cursor.getString(PROJECTION_COLUMNS.indexOf(ContactsContract.CommonDataKinds.Phone.NUMBER))

                val isSuperPrimary =
                    cursor.getInt(PROJECTION_COLUMNS.indexOf(ContactsContract.CommonDataKinds.Contactables.IS_SUPER_PRIMARY)) != 0
                val mimeType = cursor.getString(PROJECTION_COLUMNS.indexOf(ContactsContract.Data.MIMETYPE))
                val photoUri = cursor.getString(PROJECTION_COLUMNS.indexOf(ContactsContract.Data.PHOTO_THUMBNAIL_URI))

                // The first row seen for an id creates the Contact, taking its name and photo from
                // that row; later rows for the same id reuse it. A null display name throws here
                // and fails the whole search.
                var contact = contacts[contactId] ?: Contact(name = displayName!!, photoUri = photoUri)

                // Determine if this row holds an Email or Phone, then update the contact to have the appropriate fields
                if (mimeType == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
                    // Null or blank addresses are skipped, leaving the contact unchanged. A
                    // super-primary address replaces primaryEmail; any other address is appended
                    // in row order.
                    if (email != null && !email.isBlank()) {
                        contact = if (isSuperPrimary) {
                            contact.copy(primaryEmail = email)
                        } else {
                            contact.copy(otherEmails = contact.otherEmails + email)
                        }
                    }
                } else if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                    // Phones follow the same rule. For example, rows for id 7 holding a
                    // non-primary email and a super-primary phone 555 give primaryPhoneNumber 555,
                    // with the email in otherEmails.
                    if (phone != null && !phone.isBlank()) {
                        contact = if (isSuperPrimary) {
                            contact.copy(primaryPhoneNumber = phone)
                        } else {
                            contact.copy(otherPhoneNumbers = contact.otherPhoneNumbers + phone)
                        }
                    }
                }
                // copy returns a new Contact, so the updated value must be stored back under its
                // id.
                contacts[contactId] = contact
            } while (cursor.moveToNext())
        }

        val results = contacts.values.sortedWith(comparator).toList()
        return results
    }
}

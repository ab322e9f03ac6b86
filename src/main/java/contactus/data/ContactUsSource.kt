/*
 * Declares a source that supplies ContactUs data as a single RxJava result.
 */
package contactus.data

import au.com.valrevan.repository.contactus.model.ContactUs
import io.reactivex.Single

interface ContactUsSource {
    fun getContactUs(): Single<ContactUs>
}

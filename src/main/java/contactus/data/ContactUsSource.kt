package contactus.data

import au.com.valrevan.repository.contactus.model.ContactUs
import fu.v_2

interface ContactUsSource {
    /**
     * The result is nullable, so callers must handle a null return.
     */
    fun getContactUs(): v_2<ContactUs>
}

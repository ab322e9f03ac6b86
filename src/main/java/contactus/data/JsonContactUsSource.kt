/*
 * Loads contact details from a raw JSON resource and puts a timezone abbreviation into their
 * opening hours. When getContactUs is called, it reads the time provider's current instant to find
 * the abbreviation. It then builds a Single that reads and deserializes the resource and rewrites
 * the opening hours in every detail, and that work is subscribed on the injected scheduler. Apart
 * from the timezone lookup, nothing runs until the Single is subscribed.
 */
package contactus.data

import serialization2.Serializer
import app.clock.TimeProvider
import android.content.Context
import androidx.annotation.RawRes
import au.com.valrevan.repository.contactus.model.ContactUs
import au.com.valrevan.repository.contactus.model.ContactDetail
import au.com.valrevan.repository.contactus.model.ProductContacts
import fu.u_2
import java.io.BufferedReader
import java.util.Date
import app.util3.DateTimeUtils
import io.reactivex.Single

class JsonContactUsSource(
    private val context: Context,
    private val kronosRepository: TimeProvider,
    private val serializer: Serializer,
    private val ioScheduler: u_2,
    @param:RawRes private val contactUsJsonRes: Int
) : ContactUsSource {
    public override fun getContactUs(): Single<ContactUs> {
        // This runs when getContactUs is called, not at subscription, so a Single subscribed later
        // still uses the timezone of this moment.
        val timezone = DateTimeUtils.getTimeZoneAbbrev(Date(kronosRepository.now()))
        return Single.fromCallable<ContactUs>({ loadContactUs() })
            .map<ContactUs>(
                { applyTimezone(
                    timezone,
                    it
                )
                }
            )
            .subscribeOn(ioScheduler)
    }

    private fun loadContactUs(): ContactUs {
        // use closes the reader, and the resource stream beneath it, even if reading throws; an
        // exception here or in deserialize reaches subscribers as the Single's error.
        val json = context.getResources().openRawResource(contactUsJsonRes)
            .bufferedReader().use { reader: BufferedReader ->
                reader.readText()
            }
        return serializer.deserialize(ContactUs::class.java, json)
    }

    // Substitutes the {timezone} placeholder in every contact's opening hours.
    private fun applyTimezone(timezone: String?, contactUs: ContactUs): ContactUs {
        val products: List<ProductContacts> = contactUs.products
        val listProducts: MutableList<ProductContacts> = mutableListOf()

        for (product: ProductContacts in products) {
            val details: List<ContactDetail> = product.details
            val listDetails: MutableList<ContactDetail> = mutableListOf()

            for (detail: ContactDetail in details) {
                // Null opening hours stay null, and a null timezone becomes the text "null"
                // through toString; for example, "9am-5pm {timezone}" with "AEST" becomes "9am-5pm
                // AEST".
                val copyDetail: ContactDetail =
                    detail.copy(
                        openingHours = detail.openingHours?.replace(
                            "{timezone}",
                            timezone.toString()
                        )
                    )
                listDetails.add(copyDetail)
            }
            listProducts.add(
                product.copy(
                    details = listDetails
                )
            )
        }
        // The result is rebuilt from copies with new lists, so the deserialized object is left
        // unchanged.
        return contactUs.copy(products = listProducts)
    }
}

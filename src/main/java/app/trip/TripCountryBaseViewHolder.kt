/*
 * Abstract base joining DefaultItemClickListener with the country-removed callback; it has no
 * body, so subclasses supply whatever the supertypes leave abstract.
 */
package app.trip

import au.com.valrevan.banking.trip.view.holder.SelectedCountryListViewHolder
import picker.DefaultItemClickListener

abstract class TripCountryBaseViewHolder : DefaultItemClickListener(), SelectedCountryListViewHolder.CountryRemovedListener

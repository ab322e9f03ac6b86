package app.consents

import com.valrevan.service.api.consents.model.ConsentDto

/**
 * Orders consent DTOs by start date, latest first.
 */
class ConsentStartDateComparator : Comparator<ConsentDto> {

  /**
   * Swapped arguments give latest first; null start dates sort last.
   */
  override fun compare(c1: ConsentDto, c2: ConsentDto): Int = compareValues(c2.consentStartDate, c1.consentStartDate)
}

/*
 * Concrete subclass that fixes the generic response wrapper's payload as a list of biller-details
 * responses.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboBillerDetailsDtoWrapper : MboResponseWrapperDto<List<MboBillerDetailsResponseDto>>()

/*
 * Stateless placeholder returned for any formatting entry without a datetime key.
 */
package com.valrevan.service.api.bellNotifications.model

data object UnknownFormatting : FormattingItem

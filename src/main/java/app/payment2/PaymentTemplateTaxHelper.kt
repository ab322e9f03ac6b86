/*
 * Reads and edits the tax marking of a payment template, which is kept in tags and optionally
 * mirrored as "#tax" in the notes.
 */
package app.payment2

import com.valrevan.service.api.payment.model.PaymentTemplateDto
import app.categories.TransactionTextFormatter

/**
 * True for "core", "cash" or "mortgages" in any letter case. A null source gives false.
 */
fun PaymentTemplateDto.isCoreAccountSource(): Boolean =
    fromAccountSource?.let { source -> source.equals("core", ignoreCase = true) || source.equals("cash", ignoreCase = true) || source.equals("mortgages", ignoreCase = true) } == true

fun PaymentTemplateDto.hasTaxTag(): Boolean = (tags ?: emptyList()).contains("tax")

/**
 * When adding, the tag check decides whether the note tag is added too. Removal always runs on
 * both notes and tags.
 */
fun PaymentTemplateDto.setTaxRelatedWithNotes(taxRelated: Boolean) {
    var newNotes = notes ?: ""
    val newTags = (tags ?: emptyList()).toMutableList()

    if (taxRelated) {
        if (!hasTaxTag()) {
            newNotes = TransactionTextFormatter.appendTag(newNotes, "#tax")
            newTags.add("tax")
        }
    } else {
        newNotes = TransactionTextFormatter.removeTag(newNotes, "#tax")
        newTags.removeAll(listOf("tax"))
    }

    // Empty results are stored as null, so tags ["tax"] with false ends with tags null.
    notes = newNotes.ifEmpty { null }
    tags = newTags.ifEmpty { null }
}

/**
 * Does the same to tags as the method above but leaves the notes untouched.
 */
fun PaymentTemplateDto.setTaxTag(taxRelated: Boolean) {
    val newTags = (tags ?: emptyList()).toMutableList()

    if (taxRelated) {
        if (!hasTaxTag()) {
            newTags.add("tax")
        }
    } else {
        newTags.removeAll(listOf("tax"))
    }

    tags = newTags.ifEmpty { null }
}

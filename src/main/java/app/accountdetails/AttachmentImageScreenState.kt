/*
 * Holds the values for the attachment image screen and compares them field by field.
 */
package app.accountdetails

import android.graphics.Bitmap

class AttachmentImageScreenState(
    val screenTitle: String,
    val thumbnail: Bitmap?,
    val fullImage: Bitmap?,
    val isLoadingImage: Boolean
){
    override fun toString() = "MboAttachmentImageScreenState(screenTitle=$screenTitle, thumbnail=$thumbnail, fullImage=$fullImage, isLoadingImage=$isLoadingImage)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentImageScreenState) return false

        if (screenTitle != other.screenTitle) return false
        // Bitmap does not override equals, so bitmaps compare by reference. Two states holding
        // different Bitmap objects with identical pixels are unequal.
        if (thumbnail != other.thumbnail) return false
        if (fullImage != other.fullImage) return false
        if (isLoadingImage != other.isLoadingImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenTitle.hashCode()
        // A null bitmap adds 0 to the hash, matching how equals treats two nulls as equal.
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (fullImage?.hashCode() ?: 0)
        result = 31 * result + isLoadingImage.hashCode()
        return result
    }
}

/*
 * Converts a FileAsset.GenericAsset to and from a JSON object with the keys id, url, name,
 * mimeType and attachmentUploadResult. fromJson matches each key by its index in options and reads
 * it with one of three field adapters. It records in a bit mask which constructor parameters were
 * seen, then builds the object either directly or through a cached reflective constructor that
 * fills defaults for the unseen parameters. toJson writes the same five keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import Ju.Y_2
import Tt.c_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.File
import java.lang.reflect.Constructor

class FileAsset_GenericAssetJsonAdapter(
    moshi: Moshi,
    ) : JsonAdapter<FileAsset.GenericAsset>() {
    /**
     * The order here gives the indices 0 to 4 that selectName returns in fromJson, so any added or
     * reordered key must keep the when branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", 
        "url", 
        "name", 
        "mimeType", 
        "attachmentUploadResult"
    )

    /**
     * Shared by id, name and mimeType. A null result from it is rejected while reading, so those
     * three fields are non-null whenever they are present.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Y_2.d(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, Y_2.d(), "url")

    private val nullableAttachmentUploadResultAdapter: JsonAdapter<AttachmentUploadResult?> =
        moshi.adapter(AttachmentUploadResult::class.java, Y_2.d(), "attachmentUploadResult")

    /**
     * Looked up once and cached. Two first calls at the same time may each look it up and store an
     * equal result.
     */
    @Volatile
    private var constructorRef: Constructor<FileAsset.GenericAsset>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FileAsset.GenericAsset").append(')')
    }

    override fun fromJson(reader: JsonReader): FileAsset.GenericAsset {
        var id: String? = null
        var url: String? = null
        var name: String? = null
        var mimeType: String? = null
        var attachmentUploadResult: AttachmentUploadResult? = null
        // Bit i set means constructor parameter i was not read. Every bit starts set, and each key
        // read clears its bit: id is bit 0, url bit 2, name bit 3, mimeType bit 5 and
        // attachmentUploadResult bit 6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, but a missing key only leaves bit 0 set.
                    id = stringAdapter.fromJson(reader) ?: throw c_2.x("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // An explicit null still clears bit 2, so the null is kept instead of the
                    // parameter default.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw c_2.x("name", "name", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                3 -> {
                    mimeType = stringAdapter.fromJson(reader) ?: throw c_2.x("mimeType", "mimeType", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                4 -> {
                    attachmentUploadResult = nullableAttachmentUploadResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All present fields read: the two remaining constructor parameters take their defaults.
        if (mask0 == -110) {
            return FileAsset.GenericAsset(
                id = id as String,
                url = url,
                name = name as String,
                mimeType = mimeType as String,
                attachmentUploadResult = attachmentUploadResult,
            )
        }
        // Otherwise use the synthetic defaults constructor with the mask of missing parameters.
        val localConstructor: Constructor<FileAsset.GenericAsset> = this.constructorRef
            ?: FileAsset.GenericAsset::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                File::class.java,
                String::class.java,
                AttachmentUploadResult::class.java,
                Int::class.javaPrimitiveType,
                c_2.c,
            ).also { this.constructorRef = it }
        // Slots 1 and 4 are passed as null, and their mask bits are still set, so defaults fill
        // them. For example, JSON without "url" gives a mask of -106, so bit 2 is set and url gets
        // its default as well.
        return localConstructor.newInstance(
            id,
            null,
            url,
            name,
            null,
            mimeType,
            attachmentUploadResult,
            mask0,
            null,
        )
    }

    /**
     * All five keys are always written, including null url and attachmentUploadResult. The
     * parameters in slots 1 and 4 are never written.
     */
    override fun toJson(writer: JsonWriter, value: FileAsset.GenericAsset?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("attachmentUploadResult")
        nullableAttachmentUploadResultAdapter.toJson(writer, value.attachmentUploadResult)
        writer.endObject()
    }
}

package textutil

import java.text.Normalizer

/** This text in Unicode's composed form (NFC), so texts that differ only in how accents are encoded compare equal. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)

package util

/** The relative-time formatter of recorded logs under the name the service request logs call it by. */
typealias TimestampFormatter = cyleza.TimeAgoFormatter

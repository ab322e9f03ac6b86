package smi.client

/**
 * The settings an [SmiClient] is created with through [SmiClientFactory.create]. No caller reads
 * one, so it holds none.
 */
class SmiClientConfiguration

package mappers

/**
 * The deregister-biometrics repository's response mapper. The repository builds one lazily and maps
 * inline, so nothing calls into it: the plainest declaration.
 */
class BiometricsResponseMapper

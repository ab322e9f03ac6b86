package mappers

/**
 * The deregister-biometrics repository's error mapper. The repository builds one lazily and maps
 * inline, so nothing calls into it: the plainest declaration.
 */
class BiometricsErrorMapper

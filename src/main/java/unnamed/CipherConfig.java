package unnamed;

/**
 * The configuration BitslicedCipher's public constructor takes; the cipher does not keep it.
 */
public final class CipherConfig {
}

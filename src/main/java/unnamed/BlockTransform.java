package unnamed;

/**
 * A transform run over a block: BitslicedCipher and BitslicedPermutation implement it.
 */
public interface BlockTransform {
   void process(byte[] input, byte[] output);
}

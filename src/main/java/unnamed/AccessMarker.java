package unnamed;

/**
 * The marker BitslicedPermutation's public constructor takes; the permutation does not keep it.
 */
public final class AccessMarker {
}

/*
 * Stand-in for com.google.android.gms.internal.ads.zzbn, a state holder of the Google Mobile Ads SDK
 * (not served). It holds only the public fields that BitslicedCipher and BitslicedPermutation read
 * and write: one long each, every bit an independent lane of their bitwise steps.
 */
package com.google.android.gms.internal.ads;

public final class zzbn {
   public long A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
   public long a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
   public long aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM;
   public long aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ;
   public long aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am;
   public long an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az;
   public long bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM;
   public long bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ;
   public long ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm;
   public long bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
   public long ca, cb, cc, cd, ce, cf, cg, ch, ci;
}

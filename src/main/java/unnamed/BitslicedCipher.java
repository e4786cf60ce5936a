/*
 * Runs a fixed network of bitwise AND, OR, XOR and AND-NOT steps over the fields of one shared
 * zzbn object and updates that object in place on every call to process. The byte arrays passed to
 * process are never touched, so all inputs and outputs travel through that object's fields. Each
 * call starts from whatever values the previous call, or any other holder of the same object, left
 * there. Inside process there is one straight line of steps with no branches or loops: temporaries
 * are written, read by later steps, then reused for unrelated values, so statement order carries
 * the whole meaning. The public constructor accepts a CipherConfig but keeps only the state.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Keeps no data of its own beyond the reference to the shared object, so two instances built over
 * the same zzbn read and write the same fields.
 */
public final class BitslicedCipher implements BlockTransform {
   /**
    * Never reassigned after construction; every step of process dereferences it, so a null here
    * makes the first statement throw NullPointerException.
    */
   private final zzbn state;
   
   /**
    * Stores the reference as given, with no copy or check; it is reached only through the public
    * two-argument constructor.
    */
   private BitslicedCipher(zzbn state) {
      this.state = state;
   }

   // Fixed network of AND/OR/XOR steps over the fields of the shared state; the byte arrays are not read.
   @Override
   public final void process(byte[] input, byte[] output) {
      // The first three XOR steps fold bq and z into ce and then fold ce into bS, so bS depends on
      // ce's incoming value and these steps must keep this order.
      this.state.ce ^= this.state.bq;
      this.state.ce ^= this.state.z;
      this.state.bS ^= this.state.ce;
      // br is narrowed to the bits also set in z before bU is folded in; the next step overwrites
      // bU, so this is the last read of bU's incoming value.
      this.state.br &= this.state.z;
      this.state.br ^= this.state.bU;
      this.state.bU = this.state.b ^ this.state.ad;
      this.state.ce = this.state.bU ^ this.state.N;
      // With the next XOR this leaves bq = N & ~bU: for N = 1100 and bU = 1010, N | bU = 1110, and
      // XOR with bU gives 0100, the bits of N not in bU.
      this.state.bq = this.state.N | this.state.bU;
      this.state.bq ^= this.state.bU;
      this.state.av ^= this.state.bq;
      // bq is recomputed as N | bU because the XOR above replaced that union; the AND-NOT with al
      // then keeps only union bits outside al.
      this.state.bq = this.state.N | this.state.bU;
      this.state.bq &= ~this.state.al;
      this.state.bq ^= this.state.bZ;
      this.state.bP ^= this.state.bq;
      // A fresh chain starts in bq from b & ~N, since the earlier bq result has already been
      // folded into bP.
      this.state.bq = this.state.b & ~this.state.N;
      this.state.bq ^= this.state.ad;
      this.state.bq |= this.state.al;
      this.state.bq ^= this.state.bI;
      this.state.bq |= this.state.V;
      this.state.bq ^= this.state.av;
      // av has just been consumed by bq, so it is free to hold b ^ r; a few steps later al & ~av
      // keeps al's bits outside that masked value.
      this.state.av = this.state.b ^ this.state.r;
      this.state.av &= this.state.z;
      this.state.av ^= this.state.bR;
      this.state.av = this.state.al & ~this.state.av;
      this.state.av ^= this.state.br;
      this.state.aV ^= this.state.av;
      // A is updated before aV and av are rebuilt from it, so both see the new A: aV becomes A &
      // ~Q and av becomes A | Q.
      this.state.A ^= this.state.aV;
      this.state.aV = this.state.A & ~this.state.Q;
      this.state.av = this.state.Q | this.state.A;
      // bR = ad & b stays unchanged until it is reused further down as ad & ~bR, which reduces to
      // ad & ~b: with ad = 1100 and b = 1010, ad & b = 1000 and ad & ~1000 = 0100.
      this.state.bR = this.state.ad & this.state.b;
      this.state.bI = this.state.bR & this.state.al;
      this.state.bI ^= this.state.bL;
      this.state.bI &= ~this.state.V;
      this.state.bF ^= this.state.bR;
      this.state.as ^= this.state.bF;
      this.state.as |= this.state.V;
      this.state.bF = this.state.bR & ~this.state.N;
      this.state.bF ^= this.state.bU;
      this.state.bF |= this.state.al;
      this.state.bF ^= this.state.ce;
      this.state.aH ^= this.state.bF;
      this.state.aH |= this.state.F;
      this.state.aH ^= this.state.au;
      this.state.ag ^= this.state.aH;
      // ag has just absorbed aH, so both masks here use the updated ag; aH is then reused as a
      // temporary for Q & ~ag.
      this.state.aH = this.state.Q & ~this.state.ag;
      this.state.au = this.state.A & ~this.state.ag;
      this.state.bF = this.state.N | this.state.bR;
      this.state.bF ^= this.state.aN;
      // With the next XOR this yields aN = bR & N: bR = 1100 and N = 1010 give bR & ~N = 0100, and
      // XOR with bR leaves 1000. aN's incoming value was read just above, so that read must stay
      // ahead of this overwrite.
      this.state.aN = this.state.bR & ~this.state.N;
      this.state.aN ^= this.state.bR;
      this.state.bU = this.state.aN & ~this.state.al;
      this.state.bU ^= this.state.aL;
      this.state.bI ^= this.state.bU;
      this.state.bI |= this.state.F;
      this.state.bI ^= this.state.bq;
      this.state.ai ^= this.state.bI;
      // From here ai, g, M and o feed a family of masks (bI, bq, bU, bL, bZ, bh, bc, bC, be, bg,
      // aT, aO, bG, ao), each of which is later merged with E.
      this.state.bI = this.state.g & this.state.ai;
      this.state.bq = this.state.g & ~this.state.ai;
      this.state.bq &= this.state.o;
      this.state.bq ^= this.state.ai;
      this.state.bh ^= this.state.ai;
      this.state.bU = this.state.ai & ~this.state.M;
      // aL and bU both receive g & (ai & ~M); two copies are kept because bU is changed on the
      // next steps while aL must hold the plain product until it is ORed with E.
      this.state.aL = this.state.g & this.state.bU;
      this.state.bU = this.state.g & this.state.bU;
      this.state.bU ^= this.state.ai;
      this.state.cf ^= this.state.bU;
      this.state.bU &= ~this.state.o;
      this.state.bU ^= this.state.ai;
      // bL holds M & ~ai, the mirror of the ai & ~M mask built just above.
      this.state.bL = this.state.M & ~this.state.ai;
      this.state.bZ = this.state.g & this.state.bL;
      this.state.bZ ^= this.state.bL;
      this.state.bZ &= ~this.state.o;
      // bL is narrowed to g & bL before being inverted against o; bZ above already captured the
      // un-narrowed form.
      this.state.bL = this.state.g & this.state.bL;
      this.state.bL = this.state.o & ~this.state.bL;
      this.state.bL ^= this.state.bh;
      // bh = M | ai, and bC then becomes (M | ai) & ~ai, which equals M & ~ai: M = 1100 and ai =
      // 1010 give 1110 & 0101 = 0100.
      this.state.bh = this.state.M | this.state.ai;
      this.state.bc = this.state.g & ~this.state.bh;
      this.state.bI ^= this.state.bh;
      this.state.bI = this.state.o & ~this.state.bI;
      this.state.bC = this.state.bh & ~this.state.ai;
      this.state.bC = this.state.g & ~this.state.bC;
      this.state.bC ^= this.state.bh;
      // bh is reused as M & ai, so be = ai & ~bh below reduces to ai & ~M.
      this.state.bh = this.state.M & this.state.ai;
      this.state.aT = this.state.bh ^ this.state.g;
      this.state.aT |= this.state.o;
      this.state.be = this.state.ai & ~this.state.bh;
      this.state.bg = this.state.g & ~this.state.be;
      this.state.ao = this.state.bg & this.state.o;
      this.state.bg = this.state.o | this.state.bg;
      this.state.bg ^= this.state.cd;
      this.state.be = this.state.g & ~this.state.be;
      this.state.be ^= this.state.bh;
      this.state.aT ^= this.state.be;
      // aO's incoming value is read here before being replaced, so the old aO contributes to this
      // call's result.
      this.state.aO = this.state.bh ^ this.state.aO;
      this.state.aO = this.state.o & this.state.aO;
      this.state.aO ^= this.state.cd;
      // cd is overwritten only after the two steps above have consumed its previous value.
      this.state.cd = this.state.M ^ this.state.ai;
      this.state.bG = this.state.g & ~this.state.cd;
      this.state.bG ^= this.state.bh;
      this.state.bI ^= this.state.bG;
      this.state.cd ^= this.state.g;
      this.state.ao ^= this.state.cd;
      this.state.cb ^= this.state.aN;
      this.state.cb |= this.state.V;
      this.state.cb ^= this.state.bf;
      this.state.cb &= ~this.state.F;
      this.state.cb ^= this.state.bP;
      this.state.k ^= this.state.cb;
      this.state.bR = this.state.ad & ~this.state.bR;
      this.state.bR |= this.state.N;
      this.state.bR ^= this.state.bY;
      // bY's incoming value was folded into bR on the step above, so it can now hold al & ~bR.
      this.state.bY = this.state.al & ~this.state.bR;
      this.state.bY ^= this.state.ce;
      this.state.am ^= this.state.bY;
      this.state.bR &= ~this.state.al;
      this.state.bR ^= this.state.bF;
      this.state.as ^= this.state.bR;
      this.state.as &= ~this.state.F;
      this.state.as ^= this.state.am;
      this.state.i ^= this.state.as;
      // Several fields receive the same i and G products: am, bY and cb get i & G, while as and bP
      // get i & ~G. Each copy is changed independently once q is known.
      this.state.as = this.state.i & ~this.state.G;
      this.state.am = this.state.i & this.state.G;
      this.state.bR = this.state.am & ~this.state.y;
      this.state.bF = this.state.am & ~this.state.y;
      this.state.bY = this.state.i & this.state.G;
      // With the XOR this gives ce = i | G, since i & ~G never overlaps G: i = 1100 and G = 1010
      // give 0100 ^ 1010 = 1110.
      this.state.ce = this.state.i & ~this.state.G;
      this.state.ce ^= this.state.G;
      this.state.cb = this.state.i & this.state.G;
      this.state.bP = this.state.i & ~this.state.G;
      this.state.bf = this.state.j & ~this.state.b;
      this.state.bw ^= this.state.bf;
      this.state.bw &= ~this.state.al;
      this.state.bw ^= this.state.br;
      this.state.bV ^= this.state.bw;
      // E is updated here, and the steps that follow combine the E-free masks built above with
      // this new E.
      this.state.E ^= this.state.bV;
      this.state.aL |= this.state.E;
      this.state.aL ^= this.state.bq;
      this.state.bC |= this.state.E;
      this.state.bC ^= this.state.be;
      this.state.bZ |= this.state.E;
      this.state.bZ ^= this.state.aT;
      this.state.bN ^= this.state.E;
      // aT = a | E, and be = aT & ~E reduces to a & ~E: a = 1100 and E = 1010 give 1110 & 0101 =
      // 0100.
      this.state.aT = this.state.a | this.state.E;
      this.state.be = this.state.aT & ~this.state.E;
      this.state.bq = this.state.ac & ~this.state.be;
      this.state.bq ^= this.state.a;
      // bV ends as ac | aT, because ac & ~aT shares no bits with aT and the XOR merges the two.
      this.state.bV = this.state.ac & ~this.state.aT;
      this.state.bV ^= this.state.aT;
      this.state.bw = this.state.ac & ~this.state.aT;
      this.state.br = this.state.a & this.state.E;
      this.state.aN = this.state.ac & this.state.br;
      this.state.aN ^= this.state.a;
      this.state.cd = this.state.ac & this.state.br;
      this.state.bG = this.state.ac & this.state.br;
      this.state.bG ^= this.state.E;
      this.state.aD = this.state.a & ~this.state.E;
      this.state.bw ^= this.state.aD;
      // The product ac & aD is written into bp, aJ, aS, ch and finally aD itself; most copies are
      // then combined with a different term, so they cannot be shared.
      this.state.bp = this.state.ac & this.state.aD;
      this.state.az = this.state.aD ^ this.state.ac;
      this.state.aJ = this.state.ac & this.state.aD;
      this.state.aJ ^= this.state.E;
      this.state.aS = this.state.ac & this.state.aD;
      this.state.ch = this.state.ac & this.state.aD;
      this.state.ch ^= this.state.br;
      this.state.aD = this.state.ac & this.state.aD;
      this.state.bh &= ~this.state.E;
      this.state.bh ^= this.state.bc;
      this.state.bc = this.state.ac & this.state.E;
      this.state.bc ^= this.state.br;
      // ci first holds E & ~a, is folded into bp, and only then is narrowed to ac & ci; the fold
      // must come before the narrowing.
      this.state.ci = this.state.E & ~this.state.a;
      this.state.bp ^= this.state.ci;
      this.state.ci = this.state.ac & this.state.ci;
      this.state.bI |= this.state.E;
      this.state.bI ^= this.state.bL;
      this.state.bL = this.state.ac & this.state.E;
      this.state.bL ^= this.state.a;
      this.state.cf &= ~this.state.E;
      this.state.cf ^= this.state.aO;
      this.state.bg &= ~this.state.E;
      this.state.bg ^= this.state.ao;
      // ao = a ^ E is needed by aO, ci and aS before ao is rewritten as (ac & ~ao) ^ a.
      this.state.ao = this.state.a ^ this.state.E;
      this.state.aO = this.state.ac & ~this.state.ao;
      this.state.ci ^= this.state.ao;
      this.state.aS ^= this.state.ao;
      this.state.ao = this.state.ac & ~this.state.ao;
      this.state.ao ^= this.state.a;
      this.state.bU &= ~this.state.E;
      this.state.bU ^= this.state.aF;
      this.state.ap ^= this.state.bf;
      this.state.bs ^= this.state.ap;
      this.state.aR ^= this.state.bs;
      // aR becomes H & ~(aR ^ bs), so bits where H is clear are dropped before n and O are mixed
      // in.
      this.state.aR = this.state.H & ~this.state.aR;
      this.state.aR ^= this.state.n;
      this.state.O ^= this.state.aR;
      // aR and n get the same y & ~O, and bs and ap the same O | y; each pair is later changed by
      // different terms once c is known.
      this.state.aR = this.state.y & ~this.state.O;
      this.state.n = this.state.y & ~this.state.O;
      this.state.bs = this.state.O | this.state.y;
      this.state.ap = this.state.O | this.state.y;
      // With the next XOR bf becomes r & ~b: r = 1100 and b = 1010 give r | b = 1110, and XOR b
      // gives 0100.
      this.state.bf = this.state.r | this.state.b;
      this.state.bf ^= this.state.b;
      this.state.bf &= this.state.z;
      this.state.bf ^= this.state.ca;
      this.state.aM ^= this.state.bf;
      this.state.aM = this.state.H & ~this.state.aM;
      this.state.aM ^= this.state.bS;
      this.state.m ^= this.state.aM;
      this.state.ba &= ~this.state.c;
      this.state.ba ^= this.state.bJ;
      this.state.aC ^= this.state.ba;
      this.state.aC |= this.state.ae;
      this.state.aC ^= this.state.bu;
      // L is updated here and stays fixed for the rest of the method; each field in the run that
      // follows is masked either with L or with L's complement before a partner field is XORed in.
      this.state.L ^= this.state.aC;
      this.state.aq &= this.state.L;
      this.state.aq ^= this.state.s;
      this.state.aq |= this.state.aj;
      this.state.s = this.state.L & this.state.ax;
      this.state.s ^= this.state.an;
      this.state.s |= this.state.bA;
      this.state.bK &= this.state.L;
      this.state.bK ^= this.state.aQ;
      // aA's own value acts here as a mask cleared from L, not as a value to keep.
      this.state.aA = this.state.L & ~this.state.aA;
      this.state.aA ^= this.state.by;
      this.state.aw &= this.state.L;
      this.state.aw ^= this.state.ay;
      this.state.aw |= this.state.aj;
      this.state.ay = this.state.L & ~this.state.bo;
      this.state.ay ^= this.state.aB;
      this.state.s ^= this.state.ay;
      this.state.ax &= this.state.L;
      this.state.ax ^= this.state.bO;
      this.state.ax |= this.state.bA;
      this.state.bv &= this.state.L;
      this.state.bv ^= this.state.at;
      this.state.bv &= ~this.state.aj;
      this.state.aG = this.state.L & ~this.state.aG;
      this.state.aG ^= this.state.ar;
      this.state.aq ^= this.state.aG;
      // q is updated from the L-gated chain, and the block below derives masks from q, G, i and y
      // that feed cb, aG, bY, bO, aB, bF and an.
      this.state.q ^= this.state.aq;
      this.state.aq = this.state.G & this.state.q;
      this.state.cb ^= this.state.aq;
      this.state.cb |= this.state.y;
      this.state.aG = this.state.G & ~this.state.aq;
      this.state.aG = this.state.i & ~this.state.aG;
      this.state.aG ^= this.state.aq;
      this.state.ar = this.state.i & this.state.aq;
      this.state.at = this.state.i & this.state.q;
      this.state.bO = this.state.at & ~this.state.y;
      this.state.bO ^= this.state.ce;
      this.state.at |= this.state.y;
      this.state.ay = this.state.G & ~this.state.q;
      this.state.ay ^= this.state.i;
      this.state.bF ^= this.state.ay;
      this.state.bF &= ~this.state.a;
      // aB = q & ~G; by keeps i & aB before aB is widened with y.
      this.state.aB = this.state.q & ~this.state.G;
      this.state.by = this.state.i & this.state.aB;
      this.state.by ^= this.state.aq;
      this.state.by |= this.state.y;
      this.state.by ^= this.state.aG;
      this.state.bY ^= this.state.aB;
      this.state.aG = this.state.bY & ~this.state.y;
      this.state.aG ^= this.state.as;
      this.state.aG &= ~this.state.a;
      this.state.aG ^= this.state.bO;
      this.state.bY = this.state.y & ~this.state.bY;
      this.state.bY ^= this.state.as;
      this.state.bY |= this.state.a;
      this.state.bO = this.state.aB & ~this.state.a;
      this.state.aB |= this.state.y;
      // aq = q | G; aQ first holds aq ^ i for cb and is then reset to aq & ~G, which equals q &
      // ~G.
      this.state.aq = this.state.q | this.state.G;
      this.state.aQ = this.state.aq ^ this.state.i;
      this.state.cb ^= this.state.aQ;
      this.state.aQ = this.state.aq & ~this.state.G;
      this.state.bP ^= this.state.aQ;
      this.state.an = this.state.bP | this.state.y;
      this.state.an ^= this.state.am;
      this.state.an &= ~this.state.a;
      this.state.bP |= this.state.y;
      this.state.bP ^= this.state.ay;
      this.state.bY ^= this.state.bP;
      // bP becomes i | aq, since i & ~aq and aq are disjoint, and is then inverted against y.
      this.state.bP = this.state.i & ~this.state.aq;
      this.state.bP ^= this.state.aq;
      this.state.bP = this.state.y & ~this.state.bP;
      this.state.bP ^= this.state.ce;
      this.state.bO ^= this.state.bP;
      // bP is reset to q ^ G and reused by ce, at, bR and ar below.
      this.state.bP = this.state.q ^ this.state.G;
      this.state.ce = this.state.i & this.state.bP;
      this.state.ce ^= this.state.aQ;
      this.state.aB ^= this.state.ce;
      this.state.aB &= ~this.state.a;
      this.state.aB ^= this.state.by;
      this.state.at ^= this.state.bP;
      this.state.bF ^= this.state.at;
      this.state.bR ^= this.state.bP;
      this.state.bR |= this.state.a;
      this.state.bR ^= this.state.cb;
      this.state.ar ^= this.state.bP;
      this.state.ar &= this.state.y;
      this.state.ar ^= this.state.as;
      this.state.an ^= this.state.ar;
      this.state.bl &= this.state.L;
      this.state.bl ^= this.state.bB;
      this.state.ax ^= this.state.bl;
      // bo's incoming value is used as a mask cleared from L, the same pattern as aA above.
      this.state.bo = this.state.L & ~this.state.bo;
      this.state.bo ^= this.state.bD;
      this.state.bo |= this.state.bA;
      this.state.bd = this.state.L & ~this.state.bd;
      this.state.bd ^= this.state.bk;
      this.state.bd &= ~this.state.aj;
      this.state.bd ^= this.state.aA;
      // w is updated, and the next steps mask bh, aL, bC and cf with w before XORing them into D,
      // H, Z and ad.
      this.state.w ^= this.state.bd;
      // bh still holds the value merged with E in the block above; the AND-NOT keeps w's bits
      // outside it.
      this.state.bh = this.state.w & ~this.state.bh;
      this.state.bh ^= this.state.bg;
      this.state.D ^= this.state.bh;
      this.state.aL &= this.state.w;
      this.state.aL ^= this.state.bU;
      this.state.H ^= this.state.aL;
      this.state.bC = this.state.w & ~this.state.bC;
      this.state.bC ^= this.state.bI;
      this.state.Z ^= this.state.bC;
      this.state.cf = this.state.w & ~this.state.cf;
      this.state.cf ^= this.state.bZ;
      this.state.ad ^= this.state.cf;
      this.state.bn = this.state.L & ~this.state.bn;
      this.state.bn ^= this.state.bM;
      this.state.bo ^= this.state.bn;
      this.state.bn = this.state.ah & this.state.bo;
      this.state.bn ^= this.state.ax;
      // ak is updated, and from here most masks built from a, E and ac are combined with ak and
      // then with M.
      this.state.ak ^= this.state.bn;
      this.state.bn = this.state.ch & ~this.state.ak;
      this.state.bn ^= this.state.ao;
      this.state.bn = this.state.M & ~this.state.bn;
      this.state.ao = this.state.bq & ~this.state.ak;
      this.state.ao ^= this.state.bG;
      this.state.aT &= ~this.state.ak;
      this.state.aT ^= this.state.aN;
      this.state.aT = this.state.M & ~this.state.aT;
      this.state.aJ &= ~this.state.ak;
      this.state.aJ ^= this.state.bq;
      this.state.aN = this.state.ak & ~this.state.bp;
      this.state.aN ^= this.state.br;
      this.state.bV &= ~this.state.ak;
      this.state.bV ^= this.state.E;
      this.state.aT ^= this.state.bV;
      this.state.aT |= this.state.U;
      this.state.bV = this.state.bq & ~this.state.ak;
      this.state.bV ^= this.state.ch;
      this.state.bV &= this.state.M;
      this.state.bL |= this.state.ak;
      this.state.bL ^= this.state.az;
      this.state.bV ^= this.state.bL;
      this.state.aT ^= this.state.bV;
      this.state.l ^= this.state.aT;
      this.state.an &= ~this.state.ak;
      this.state.an ^= this.state.bY;
      // F is updated, and the masks that follow split ad and F into overlap and differences: aT
      // and az both get F & ~ad, bL and bM both get ad & ~F, bV = F & ad and bG = F ^ ad.
      this.state.F ^= this.state.an;
      this.state.an = this.state.F | this.state.ad;
      // aT = (F | ad) & ~ad, which equals F & ~ad: F = 1100 and ad = 1010 give 1110 & 0101 = 0100.
      this.state.aT = this.state.an & ~this.state.ad;
      this.state.bV = this.state.ad & this.state.F;
      // bL = ad & ~(ad & F), which is ad & ~F.
      this.state.bL = this.state.ad & ~this.state.bV;
      this.state.az = this.state.F & ~this.state.ad;
      this.state.bG = this.state.F ^ this.state.ad;
      this.state.bM = this.state.ad & ~this.state.F;
      this.state.aS &= ~this.state.ak;
      this.state.aS ^= this.state.be;
      this.state.be = this.state.ak | this.state.ci;
      this.state.be ^= this.state.bw;
      this.state.be = this.state.M & ~this.state.be;
      this.state.be ^= this.state.aJ;
      this.state.aG |= this.state.ak;
      this.state.aG ^= this.state.bF;
      this.state.aG ^= this.state.bA;
      this.state.bF = this.state.ak & ~this.state.a;
      this.state.bF ^= this.state.ch;
      this.state.bF &= this.state.M;
      this.state.bF ^= this.state.aN;
      this.state.bF |= this.state.U;
      this.state.bF ^= this.state.be;
      this.state.j ^= this.state.bF;
      this.state.cd &= ~this.state.ak;
      this.state.cd ^= this.state.aD;
      this.state.cd = this.state.M & ~this.state.cd;
      this.state.cd ^= this.state.ao;
      this.state.bc |= this.state.ak;
      this.state.bc ^= this.state.bp;
      this.state.bn ^= this.state.bc;
      this.state.aB = this.state.ak & ~this.state.aB;
      this.state.aB ^= this.state.bY;
      this.state.B ^= this.state.aB;
      this.state.aB = this.state.a & ~this.state.ak;
      this.state.aB ^= this.state.bN;
      this.state.aB = this.state.M & ~this.state.aB;
      this.state.bO &= ~this.state.ak;
      this.state.bO ^= this.state.bR;
      // P is updated; H & P is copied into bO, bR, bY, bp and ao, and bN gets H & ~P, because each
      // field is later changed on its own.
      this.state.P ^= this.state.bO;
      this.state.bO = this.state.H & this.state.P;
      this.state.bR = this.state.H & this.state.P;
      this.state.bN = this.state.H & ~this.state.P;
      this.state.bY = this.state.H & this.state.P;
      // bc becomes H | P, since H & ~P has no bits in common with P.
      this.state.bc = this.state.H & ~this.state.P;
      this.state.bc ^= this.state.P;
      this.state.bp = this.state.H & this.state.P;
      this.state.ao = this.state.H & this.state.P;
      this.state.bq |= this.state.ak;
      this.state.bq ^= this.state.aO;
      this.state.aB ^= this.state.bq;
      this.state.aB &= ~this.state.U;
      this.state.aB ^= this.state.cd;
      this.state.aj ^= this.state.aB;
      // aB is reused for aj ^ F after its previous value has been folded into aj.
      this.state.aB = this.state.aj ^ this.state.F;
      this.state.br |= this.state.ak;
      this.state.br ^= this.state.ci;
      this.state.br = this.state.M & ~this.state.br;
      this.state.br ^= this.state.aS;
      this.state.br |= this.state.U;
      this.state.br ^= this.state.bn;
      this.state.br ^= this.state.ah;
      this.state.bo |= this.state.ah;
      this.state.bo ^= this.state.ax;
      // aa is updated, and the steps up to the update of x split aa, C and K into masks that are
      // then gated by S and g and finally by ai.
      this.state.aa ^= this.state.bo;
      this.state.bo = this.state.C | this.state.aa;
      this.state.bo = this.state.K & ~this.state.bo;
      this.state.bo ^= this.state.aa;
      // ax = aa & ~C, and bn = aa & ~ax reduces to aa & C: aa = 1100 and C = 1010 give ax = 0100
      // and bn = 1000.
      this.state.ax = this.state.aa & ~this.state.C;
      this.state.bn = this.state.aa & ~this.state.ax;
      this.state.aS = this.state.S | this.state.bn;
      this.state.ci = this.state.K & this.state.ax;
      this.state.ci ^= this.state.ax;
      this.state.bW ^= this.state.ax;
      this.state.bW &= ~this.state.S;
      this.state.bW ^= this.state.bt;
      this.state.bW = this.state.g & this.state.bW;
      this.state.cd = this.state.K & this.state.ax;
      this.state.bz ^= this.state.ax;
      this.state.bW ^= this.state.bz;
      this.state.bW &= ~this.state.ai;
      this.state.bz = this.state.K & ~this.state.aa;
      // aY ends as ((aY ^ aa) & ~S) ^ aa before it is gated by g.
      this.state.aY ^= this.state.aa;
      this.state.aY &= ~this.state.S;
      this.state.aY ^= this.state.aa;
      this.state.aY = this.state.g & this.state.aY;
      this.state.aY ^= this.state.bo;
      this.state.aY |= this.state.ai;
      this.state.bo = this.state.aa & ~this.state.S;
      this.state.bo ^= this.state.ci;
      this.state.bo = this.state.g & this.state.bo;
      this.state.bo ^= this.state.bi;
      this.state.bo |= this.state.ai;
      // bi = C & ~aa is read four times before being rewritten through a chain that ends at g &
      // ~((C ^ (K & bi)) & S).
      this.state.bi = this.state.C & ~this.state.aa;
      this.state.bq = this.state.K & ~this.state.bi;
      this.state.bq ^= this.state.aa;
      this.state.bq |= this.state.S;
      this.state.bq ^= this.state.cd;
      this.state.bq = this.state.g & this.state.bq;
      this.state.cd = this.state.K & ~this.state.bi;
      this.state.cd &= ~this.state.S;
      this.state.aO = this.state.bi & ~this.state.S;
      this.state.bi = this.state.K & this.state.bi;
      this.state.bi = this.state.C ^ this.state.bi;
      this.state.bi &= this.state.S;
      this.state.bi = this.state.g & ~this.state.bi;
      this.state.aD = this.state.C & this.state.aa;
      this.state.bF = this.state.K & this.state.aD;
      this.state.bF ^= this.state.aa;
      this.state.bF &= ~this.state.S;
      this.state.bF ^= this.state.ci;
      this.state.bF = this.state.g & ~this.state.bF;
      this.state.aD ^= this.state.K;
      this.state.aD &= this.state.S;
      this.state.aD ^= this.state.bt;
      this.state.aD = this.state.g & this.state.aD;
      this.state.bt = this.state.C ^ this.state.aa;
      this.state.ci = this.state.K & ~this.state.bt;
      this.state.ci ^= this.state.bn;
      this.state.aS ^= this.state.ci;
      this.state.aD ^= this.state.aS;
      this.state.aS = this.state.bt ^ this.state.K;
      this.state.ci = this.state.aS ^ this.state.S;
      this.state.bi ^= this.state.ci;
      this.state.aY ^= this.state.bi;
      // d is updated from the aY chain, and bc (H | P from above) is cleared wherever d is set.
      this.state.d ^= this.state.aY;
      this.state.bc &= ~this.state.d;
      this.state.aY = this.state.d & this.state.H;
      this.state.bz ^= this.state.bt;
      this.state.cd ^= this.state.bz;
      this.state.bF ^= this.state.cd;
      this.state.bo ^= this.state.bF;
      // f is updated, and the masks that follow split f and Z: bo = f ^ Z, bF = f | Z, cd and bz
      // both f & ~Z, bi = f & Z, ci = Z & ~f.
      this.state.f ^= this.state.bo;
      this.state.bo = this.state.f ^ this.state.Z;
      this.state.bF = this.state.f | this.state.Z;
      // cd = (f | Z) & ~Z reduces to f & ~Z: f = 1100 and Z = 1010 give 1110 & 0101 = 0100.
      this.state.cd = this.state.bF & ~this.state.Z;
      this.state.bz = this.state.f & ~this.state.Z;
      this.state.bi = this.state.Z & this.state.f;
      this.state.ci = this.state.Z & ~this.state.bi;
      this.state.bn = this.state.K & this.state.bt;
      this.state.bn ^= this.state.ax;
      this.state.aO ^= this.state.bn;
      this.state.bn = this.state.g & this.state.aO;
      this.state.bn ^= this.state.aO;
      this.state.bn |= this.state.ai;
      this.state.bn ^= this.state.aD;
      this.state.x ^= this.state.bn;
      // aB (aj ^ F) is cleared wherever the freshly updated x has bits.
      this.state.aB &= ~this.state.x;
      this.state.bn = this.state.K & ~this.state.bt;
      this.state.bn ^= this.state.bt;
      this.state.bn |= this.state.S;
      this.state.bn ^= this.state.aS;
      this.state.bq ^= this.state.bn;
      this.state.bW ^= this.state.bq;
      this.state.r ^= this.state.bW;
      this.state.bx = this.state.L & ~this.state.bx;
      this.state.bx ^= this.state.aE;
      this.state.bv ^= this.state.bx;
      // e is updated, and the long block below combines it with A, Q and ag.
      this.state.e ^= this.state.bv;
      this.state.bT |= this.state.e;
      this.state.bT ^= this.state.bX;
      this.state.bT = this.state.m & ~this.state.bT;
      // bX = A & e, and bv = e & ~bX equals e & ~A: e = 1100 and A = 1010 give bX = 1000 and bv =
      // 0100.
      this.state.bX = this.state.A & this.state.e;
      this.state.bv = this.state.e & ~this.state.bX;
      this.state.bx = this.state.Q | this.state.bv;
      this.state.bx ^= this.state.bX;
      this.state.aE = this.state.ag | this.state.bx;
      this.state.bW = this.state.ag | this.state.bv;
      this.state.av ^= this.state.bv;
      // bv is changed only after bW and av have read its e & ~A value.
      this.state.bv ^= this.state.Q;
      this.state.bq = this.state.Q | this.state.bX;
      this.state.bq ^= this.state.e;
      this.state.aV ^= this.state.bX;
      this.state.aV |= this.state.ag;
      this.state.aV ^= this.state.bq;
      // bq = (Q | bX) ^ bX leaves Q & ~bX; the earlier bq built for aV has already been consumed.
      this.state.bq = this.state.Q | this.state.bX;
      this.state.bq ^= this.state.bX;
      this.state.bq |= this.state.ag;
      this.state.bn = this.state.Q | this.state.bX;
      this.state.aS = this.state.aX & this.state.e;
      this.state.aS ^= this.state.cc;
      this.state.aS = this.state.m & ~this.state.aS;
      this.state.bt = this.state.e & ~this.state.Q;
      this.state.aD = this.state.ag | this.state.bt;
      this.state.aD ^= this.state.bv;
      this.state.aX &= ~this.state.e;
      this.state.aX ^= this.state.bH;
      this.state.bT ^= this.state.aX;
      this.state.cc |= this.state.e;
      this.state.cc ^= this.state.bm;
      this.state.bm = this.state.A & ~this.state.e;
      this.state.aZ |= this.state.e;
      this.state.aZ ^= this.state.bQ;
      this.state.aS ^= this.state.aZ;
      this.state.bE &= this.state.e;
      this.state.bE ^= this.state.bH;
      this.state.bH = this.state.A ^ this.state.e;
      this.state.bn ^= this.state.bH;
      this.state.bn &= ~this.state.ag;
      this.state.aZ = this.state.bH & ~this.state.Q;
      this.state.aX = this.state.Q | this.state.bH;
      this.state.aX ^= this.state.bm;
      this.state.au ^= this.state.aX;
      this.state.aX = this.state.bH & ~this.state.Q;
      this.state.aX ^= this.state.A;
      this.state.aU &= ~this.state.e;
      this.state.aU ^= this.state.bQ;
      this.state.aU &= this.state.m;
      this.state.aU ^= this.state.cc;
      this.state.cc = this.state.ag & ~this.state.aU;
      this.state.cc ^= this.state.bT;
      this.state.al ^= this.state.cc;
      this.state.aU &= ~this.state.ag;
      this.state.aU ^= this.state.bT;
      this.state.ab ^= this.state.aU;
      // aU and bT both get ab | D, cc becomes ab & ~D after its XOR with D, and bQ = ab ^ D.
      this.state.aU = this.state.ab | this.state.D;
      this.state.bT = this.state.ab | this.state.D;
      this.state.cc = this.state.ab | this.state.D;
      this.state.cc ^= this.state.D;
      this.state.bQ = this.state.D ^ this.state.ab;
      this.state.aW &= ~this.state.e;
      this.state.aW ^= this.state.cg;
      this.state.aW &= this.state.m;
      this.state.aW ^= this.state.bE;
      this.state.bE = this.state.ag | this.state.aW;
      this.state.bE ^= this.state.aS;
      // J is updated, and the masks that follow split J and d and then intersect them with l.
      this.state.J ^= this.state.bE;
      // bE = d & ~J, so cg = d & ~bE reduces to d & J, the same value bm receives next.
      this.state.bE = this.state.d & ~this.state.J;
      this.state.cg = this.state.d & ~this.state.bE;
      this.state.bm = this.state.J & this.state.d;
      this.state.bv = this.state.J & ~this.state.d;
      // aO = d | (J & ~d), which equals d | J, the same bits ch gets below.
      this.state.aO = this.state.d | this.state.bv;
      this.state.ax = this.state.bv & this.state.l;
      this.state.be = this.state.bv & this.state.l;
      this.state.aN = this.state.J ^ this.state.d;
      this.state.ch = this.state.J | this.state.d;
      this.state.aJ = this.state.l & ~this.state.ch;
      this.state.bw = this.state.l & ~this.state.ch;
      this.state.cf = this.state.ch & this.state.l;
      this.state.aW &= this.state.ag;
      this.state.aW ^= this.state.aS;
      this.state.X ^= this.state.aW;
      this.state.aW = this.state.e & ~this.state.Q;
      this.state.aW ^= this.state.bH;
      this.state.bq ^= this.state.aW;
      // aW = e & ~A is read three times; bZ = (aW & ~Q) ^ aW reduces to aW & Q.
      this.state.aW = this.state.e & ~this.state.A;
      this.state.aS = this.state.aW & ~this.state.Q;
      this.state.aS ^= this.state.bX;
      this.state.bZ = this.state.aW & ~this.state.Q;
      this.state.bZ ^= this.state.aW;
      this.state.bn ^= this.state.bZ;
      this.state.aW = this.state.aW & ~this.state.Q;
      this.state.aW ^= this.state.bH;
      this.state.aE ^= this.state.aW;
      this.state.aW = this.state.e & ~this.state.Q;
      this.state.aW ^= this.state.bX;
      this.state.aW &= ~this.state.ag;
      // bX = e | A; bH = (bX & ~Q) ^ bX reduces to bX & Q, and bt = (Q | bX) ^ bX reduces to Q &
      // ~bX.
      this.state.bX = this.state.e | this.state.A;
      this.state.aW ^= this.state.bX;
      this.state.bH = this.state.bX & ~this.state.Q;
      this.state.bH ^= this.state.bX;
      this.state.bH &= this.state.ag;
      this.state.bH ^= this.state.bt;
      this.state.bt = this.state.Q | this.state.bX;
      this.state.bt ^= this.state.bX;
      this.state.bZ = this.state.ag | this.state.bt;
      this.state.bZ ^= this.state.bx;
      this.state.bW ^= this.state.bt;
      this.state.bx = this.state.bt & this.state.ag;
      this.state.bC = this.state.bX & ~this.state.e;
      this.state.aH ^= this.state.bC;
      this.state.bx ^= this.state.bC;
      this.state.bC = this.state.ag | this.state.bC;
      this.state.bC ^= this.state.bt;
      this.state.aZ ^= this.state.bX;
      this.state.aZ = this.state.ag | this.state.aZ;
      this.state.aZ ^= this.state.av;
      this.state.aP = this.state.L & ~this.state.aP;
      this.state.aP ^= this.state.aK;
      this.state.aw ^= this.state.aP;
      // c is updated, and aw = (A & ~c) ^ c equals A | c.
      this.state.c ^= this.state.aw;
      this.state.aw = this.state.A & ~this.state.c;
      this.state.aw ^= this.state.c;
      // From here c, O, y and G build a family of masks (bX, bs, bt, bh, bg, bd, aA, bB, aR, bl,
      // bk, ar, as, n, ap, aL, aK) that the I-dependent steps later read.
      this.state.aP = this.state.c & ~this.state.O;
      this.state.aK = this.state.c ^ this.state.O;
      this.state.av = this.state.c & ~this.state.y;
      this.state.bX = this.state.av & ~this.state.O;
      this.state.bs ^= this.state.av;
      this.state.bs = this.state.G & ~this.state.bs;
      this.state.av = this.state.c & ~this.state.k;
      this.state.bt = this.state.O | this.state.c;
      this.state.bI = this.state.y & this.state.c;
      this.state.aL = this.state.bI & ~this.state.O;
      this.state.bX ^= this.state.bI;
      this.state.bX |= this.state.G;
      this.state.bt ^= this.state.bI;
      this.state.bt ^= this.state.G;
      this.state.bU = this.state.c & ~this.state.bI;
      this.state.bh = this.state.O | this.state.bU;
      this.state.bg = this.state.bh & ~this.state.G;
      this.state.bh |= this.state.G;
      this.state.aP ^= this.state.bU;
      this.state.bd = this.state.bI & ~this.state.G;
      this.state.aA = this.state.c & ~this.state.G;
      this.state.bk = this.state.y & ~this.state.c;
      this.state.bl = this.state.bk & ~this.state.O;
      this.state.bB = this.state.bk & ~this.state.O;
      this.state.bB ^= this.state.c;
      this.state.bB &= this.state.G;
      this.state.bB ^= this.state.bU;
      this.state.aR ^= this.state.bk;
      this.state.aR &= ~this.state.G;
      this.state.bk = this.state.y | this.state.c;
      this.state.bl ^= this.state.bk;
      this.state.aA ^= this.state.bl;
      this.state.bl = this.state.O | this.state.bk;
      this.state.bl ^= this.state.bI;
      this.state.bl |= this.state.G;
      this.state.bl ^= this.state.bk;
      this.state.bk = this.state.O | this.state.bk;
      this.state.bs ^= this.state.bk;
      this.state.bd ^= this.state.bk;
      this.state.bk |= this.state.G;
      this.state.bI = this.state.c & ~this.state.O;
      this.state.ar = this.state.bI & ~this.state.G;
      this.state.ar ^= this.state.aK;
      // aK = y ^ c is used by as, bP, n, ap and aL before it is XORed with O for bg.
      this.state.aK = this.state.y ^ this.state.c;
      this.state.as = this.state.O | this.state.aK;
      this.state.as |= this.state.G;
      this.state.bP = this.state.O | this.state.aK;
      this.state.bP ^= this.state.c;
      this.state.as ^= this.state.bP;
      this.state.n ^= this.state.aK;
      this.state.bk ^= this.state.n;
      this.state.n = this.state.aK & ~this.state.O;
      this.state.n &= this.state.G;
      this.state.n ^= this.state.bI;
      this.state.ap ^= this.state.aK;
      this.state.aR ^= this.state.ap;
      this.state.aL ^= this.state.aK;
      this.state.bX ^= this.state.aL;
      this.state.aK ^= this.state.O;
      this.state.bg ^= this.state.aK;
      // bj is cleared of L's bits, the opposite mask to most L-gated fields above.
      this.state.bj &= ~this.state.L;
      this.state.bj ^= this.state.bD;
      this.state.bA = this.state.bj & ~this.state.bA;
      this.state.bA ^= this.state.bK;
      this.state.bK = this.state.ah & this.state.bA;
      this.state.bK ^= this.state.s;
      this.state.I ^= this.state.bK;
      this.state.aZ |= this.state.I;
      this.state.aZ ^= this.state.aH;
      this.state.bC &= ~this.state.I;
      this.state.bC ^= this.state.bx;
      this.state.bC = this.state.Y & ~this.state.bC;
      this.state.bx = this.state.A & this.state.I;
      this.state.aH = this.state.bx & ~this.state.k;
      // bK = I | c, so bD = bK & ~c reduces to I & ~c; A & ~bD is then copied into aK, aL and bD.
      this.state.bK = this.state.I | this.state.c;
      this.state.bj = this.state.bK | this.state.k;
      this.state.bD = this.state.bK & ~this.state.c;
      this.state.aK = this.state.A & ~this.state.bD;
      this.state.aL = this.state.A & ~this.state.bD;
      this.state.bD = this.state.A & ~this.state.bD;
      this.state.bD ^= this.state.c;
      this.state.bD &= ~this.state.k;
      this.state.ap = this.state.A & ~this.state.bK;
      this.state.ap |= this.state.k;
      this.state.bI = this.state.c & this.state.I;
      this.state.aL ^= this.state.bI;
      this.state.bP = this.state.aL & ~this.state.k;
      this.state.cb = this.state.c & ~this.state.bI;
      this.state.at = this.state.A & this.state.bI;
      this.state.at ^= this.state.bI;
      this.state.bj ^= this.state.at;
      this.state.bW &= ~this.state.I;
      this.state.bW ^= this.state.aD;
      this.state.bW = this.state.Y & ~this.state.bW;
      this.state.bW ^= this.state.aZ;
      // V is updated and gated right away with an, which still holds F | ad from the block that
      // updated F.
      this.state.V ^= this.state.bW;
      this.state.bW = this.state.V & this.state.an;
      this.state.aX &= ~this.state.I;
      this.state.aX ^= this.state.bH;
      this.state.aX = this.state.Y & ~this.state.aX;
      this.state.bH = this.state.I & ~this.state.c;
      this.state.aZ = this.state.A & this.state.bH;
      this.state.aZ ^= this.state.bI;
      this.state.aH ^= this.state.aZ;
      // aH is kept only where aI is set and then cleared where bb is set; aw follows the same
      // aI-then-bb pattern further down.
      this.state.aH = this.state.aI & this.state.aH;
      this.state.aH ^= this.state.bj;
      this.state.aH &= ~this.state.bb;
      this.state.aZ = this.state.aI & this.state.aZ;
      this.state.bj = this.state.A & this.state.bH;
      this.state.bj ^= this.state.bK;
      this.state.bj |= this.state.k;
      this.state.bj ^= this.state.aw;
      this.state.bj = this.state.aI & ~this.state.bj;
      this.state.aS = this.state.I | this.state.aS;
      this.state.aS ^= this.state.bq;
      this.state.aX ^= this.state.aS;
      this.state.v ^= this.state.aX;
      // aX = f ^ v, then aS and aX both become D & ~aX; bq = (v & ~f) ^ f reduces to v | f.
      this.state.aX = this.state.f ^ this.state.v;
      this.state.aS = this.state.D & ~this.state.aX;
      this.state.aX = this.state.D & ~this.state.aX;
      this.state.bq = this.state.v & ~this.state.f;
      this.state.bq ^= this.state.f;
      this.state.aw = this.state.A & ~this.state.I;
      this.state.aw ^= this.state.bI;
      this.state.bP ^= this.state.aw;
      this.state.bP = this.state.aI & ~this.state.bP;
      this.state.aw = this.state.A & ~this.state.I;
      this.state.aw ^= this.state.c;
      this.state.aw &= ~this.state.k;
      this.state.aw ^= this.state.aL;
      this.state.aw = this.state.aI & this.state.aw;
      this.state.aL = this.state.c & ~this.state.I;
      this.state.bI = this.state.A & this.state.aL;
      this.state.bI ^= this.state.I;
      this.state.bI |= this.state.k;
      this.state.bK = this.state.aL ^ this.state.A;
      this.state.aD = this.state.k & this.state.bK;
      this.state.aD ^= this.state.bx;
      this.state.aD = this.state.aI & this.state.aD;
      this.state.bx = this.state.bK & ~this.state.k;
      this.state.av ^= this.state.bK;
      this.state.aw ^= this.state.av;
      this.state.aw &= ~this.state.bb;
      this.state.aL = this.state.A & this.state.aL;
      this.state.bI ^= this.state.aL;
      this.state.bI = this.state.aI & this.state.bI;
      this.state.aL = this.state.I ^ this.state.c;
      this.state.av = this.state.A & ~this.state.aL;
      this.state.av ^= this.state.bH;
      this.state.av &= this.state.k;
      this.state.av ^= this.state.at;
      this.state.av = this.state.aI & ~this.state.av;
      this.state.bx ^= this.state.aL;
      this.state.aD ^= this.state.bx;
      this.state.aD |= this.state.bb;
      this.state.bx = this.state.aL ^ this.state.k;
      this.state.bP ^= this.state.bx;
      this.state.aw ^= this.state.bP;
      // N is updated, and the long block below combines N, F, V, al, aj, ad and x.
      this.state.N ^= this.state.aw;
      this.state.aw = this.state.N | this.state.F;
      this.state.aw &= ~this.state.V;
      this.state.bP = this.state.F & ~this.state.N;
      this.state.bW ^= this.state.bP;
      this.state.bW = this.state.al & ~this.state.bW;
      this.state.bP = this.state.N | this.state.F;
      this.state.bP ^= this.state.an;
      this.state.bx = this.state.bP & this.state.V;
      this.state.bP &= this.state.V;
      this.state.at = this.state.N | this.state.F;
      this.state.at ^= this.state.bV;
      this.state.bH = this.state.V & ~this.state.at;
      this.state.bG |= this.state.N;
      this.state.bG = this.state.F ^ this.state.bG;
      // by = (aj & ~N) ^ aj reduces to aj & N: aj = 1100 and N = 1010 give 0100 ^ 1100 = 1000.
      this.state.by = this.state.aj & ~this.state.N;
      this.state.by ^= this.state.aj;
      this.state.ce = this.state.by & ~this.state.F;
      this.state.aQ = this.state.by & ~this.state.x;
      this.state.aq = this.state.an & ~this.state.N;
      this.state.aq ^= this.state.aT;
      this.state.bP ^= this.state.aq;
      this.state.bP = this.state.al & ~this.state.bP;
      // aq = aj ^ (N | aj) reduces to N & ~aj: N = 1100 and aj = 1010 give 1110 ^ 1010 = 0100.
      this.state.aq = this.state.N | this.state.aj;
      this.state.aq = this.state.aj ^ this.state.aq;
      this.state.ay = this.state.aq & this.state.F;
      this.state.aq &= this.state.F;
      this.state.am = this.state.N | this.state.bL;
      this.state.aC = this.state.V | this.state.am;
      this.state.aC ^= this.state.at;
      this.state.bW ^= this.state.aC;
      this.state.bx ^= this.state.am;
      this.state.bx = this.state.al & ~this.state.bx;
      this.state.bL = this.state.N | this.state.bL;
      this.state.bL = this.state.an ^ this.state.bL;
      this.state.bH ^= this.state.bL;
      this.state.am = this.state.F & ~this.state.N;
      this.state.am = this.state.bM ^ this.state.am;
      this.state.am &= ~this.state.V;
      this.state.am = this.state.bL ^ this.state.am;
      this.state.am = this.state.al & this.state.am;
      this.state.aC = this.state.az & ~this.state.N;
      this.state.aC = this.state.ad ^ this.state.aC;
      this.state.aw ^= this.state.aC;
      this.state.bP ^= this.state.aw;
      this.state.aw = this.state.az & ~this.state.N;
      this.state.at = this.state.N | this.state.aj;
      this.state.at = this.state.F & ~this.state.at;
      this.state.at |= this.state.x;
      this.state.bu = this.state.N | this.state.an;
      this.state.ae = this.state.N | this.state.aT;
      this.state.ae ^= this.state.bV;
      this.state.ae = this.state.V & ~this.state.ae;
      this.state.ae ^= this.state.bu;
      this.state.am ^= this.state.ae;
      // an is XORed with N only after the earlier steps of this block have read its previous
      // value.
      this.state.an = this.state.an ^ this.state.N;
      this.state.an &= this.state.V;
      // ae = aT ^ (N | aT) reduces to N & ~aT.
      this.state.ae = this.state.N | this.state.aT;
      this.state.ae = this.state.aT ^ this.state.ae;
      this.state.an ^= this.state.ae;
      this.state.an = this.state.al & this.state.an;
      this.state.bu = this.state.ae & ~this.state.V;
      this.state.bu = this.state.bL ^ this.state.bu;
      this.state.bx ^= this.state.bu;
      // az, still F & ~ad, is narrowed with ~N here, after aC and aw have read it.
      this.state.az = this.state.az & ~this.state.N;
      this.state.az = this.state.bV ^ this.state.az;
      this.state.bV = this.state.V & ~this.state.az;
      this.state.bV = this.state.bG ^ this.state.bV;
      this.state.bG = this.state.N | this.state.ad;
      this.state.bG = this.state.V & ~this.state.bG;
      this.state.bG = this.state.aC ^ this.state.bG;
      this.state.an ^= this.state.bG;
      this.state.bG = this.state.N | this.state.aj;
      this.state.aC = this.state.V & ~this.state.N;
      this.state.aC = this.state.aw ^ this.state.aC;
      this.state.aC = this.state.al & ~this.state.aC;
      this.state.aC ^= this.state.bV;
      this.state.bV = this.state.aj ^ this.state.N;
      this.state.ce = this.state.bV ^ this.state.ce;
      this.state.ce |= this.state.x;
      this.state.aT = this.state.aT ^ this.state.N;
      this.state.aT &= this.state.V;
      this.state.aT = this.state.ae ^ this.state.aT;
      this.state.aT = this.state.al & ~this.state.aT;
      this.state.aT ^= this.state.bH;
      this.state.bH = this.state.bM ^ this.state.N;
      this.state.bH = this.state.V & ~this.state.bH;
      this.state.bH = this.state.az ^ this.state.bH;
      this.state.bH = this.state.al & this.state.bH;
      this.state.bM &= ~this.state.N;
      this.state.bM = this.state.F ^ this.state.bM;
      this.state.bM &= ~this.state.V;
      this.state.bH ^= this.state.bM;
      this.state.bM = this.state.aj & ~this.state.N;
      this.state.bM |= this.state.F;
      this.state.bM = this.state.bV ^ this.state.bM;
      this.state.bM |= this.state.x;
      this.state.aK ^= this.state.aL;
      this.state.ap ^= this.state.aK;
      this.state.bj ^= this.state.ap;
      this.state.ap = this.state.k & this.state.aL;
      this.state.ap ^= this.state.bK;
      this.state.bI ^= this.state.ap;
      this.state.aD ^= this.state.bI;
      // R is updated, and the masks built from f and Z above are now split on R, gated by br, J
      // and B, and end up in U, g and u.
      this.state.R ^= this.state.aD;
      // aD and bI both take bF & ~R; bI then absorbs cd before ap = br & bI.
      this.state.aD = this.state.bF & ~this.state.R;
      this.state.bI = this.state.bF & ~this.state.R;
      this.state.bI ^= this.state.cd;
      this.state.ap = this.state.br & this.state.bI;
      this.state.bK = this.state.bi & ~this.state.R;
      this.state.bK = this.state.br & this.state.bK;
      this.state.aK = this.state.bz & ~this.state.R;
      this.state.aK ^= this.state.ci;
      this.state.aK = this.state.J & ~this.state.aK;
      // az becomes br & ((R | f) ^ Z).
      this.state.az = this.state.R | this.state.f;
      this.state.az ^= this.state.Z;
      this.state.az = this.state.br & this.state.az;
      this.state.ae = this.state.f & ~this.state.R;
      this.state.ae ^= this.state.Z;
      this.state.aw = this.state.f & ~this.state.R;
      this.state.aw ^= this.state.bF;
      this.state.aw = this.state.br & this.state.aw;
      this.state.bu = this.state.f & ~this.state.R;
      this.state.bu ^= this.state.cd;
      this.state.aw ^= this.state.bu;
      this.state.aw = this.state.J & ~this.state.aw;
      this.state.bu = this.state.R | this.state.bi;
      this.state.bL = this.state.br & ~this.state.bu;
      this.state.ba = this.state.bz ^ this.state.R;
      this.state.bK ^= this.state.ba;
      this.state.ba = this.state.bF & ~this.state.R;
      this.state.ba ^= this.state.f;
      this.state.ba |= this.state.br;
      this.state.ba ^= this.state.ae;
      this.state.bJ = this.state.bo ^ this.state.R;
      this.state.bJ = this.state.br & this.state.bJ;
      this.state.bJ ^= this.state.aD;
      this.state.bJ = this.state.J & ~this.state.bJ;
      this.state.bJ ^= this.state.ba;
      this.state.ba = this.state.R | this.state.bo;
      this.state.ba = this.state.br & this.state.ba;
      this.state.ba ^= this.state.bI;
      this.state.aK ^= this.state.ba;
      this.state.ba = this.state.f & ~this.state.R;
      this.state.ba = this.state.bo ^ this.state.ba;
      this.state.ba = this.state.br & ~this.state.ba;
      this.state.bz &= ~this.state.R;
      this.state.bz = this.state.bF ^ this.state.bz;
      this.state.bF = this.state.R | this.state.f;
      this.state.bF = this.state.bi ^ this.state.bF;
      this.state.bF |= this.state.br;
      this.state.bF ^= this.state.bu;
      this.state.bF = this.state.J & this.state.bF;
      this.state.bF ^= this.state.bK;
      this.state.bF = this.state.B & ~this.state.bF;
      this.state.cd = this.state.R | this.state.cd;
      this.state.cd = this.state.bi ^ this.state.cd;
      this.state.ap ^= this.state.cd;
      this.state.cd = this.state.ci ^ this.state.R;
      this.state.bK = this.state.br & this.state.cd;
      this.state.bK ^= this.state.ae;
      this.state.ae = this.state.cd ^ this.state.br;
      this.state.aw ^= this.state.ae;
      this.state.bF ^= this.state.aw;
      this.state.bF ^= this.state.aI;
      this.state.cd = this.state.br & ~this.state.cd;
      this.state.cd ^= this.state.bz;
      this.state.cd = this.state.J & this.state.cd;
      this.state.cd ^= this.state.ci;
      this.state.cd = this.state.B & ~this.state.cd;
      this.state.ci = this.state.f & ~this.state.R;
      this.state.ci ^= this.state.f;
      this.state.ba ^= this.state.ci;
      this.state.ba = this.state.J & ~this.state.ba;
      this.state.ba ^= this.state.ap;
      this.state.cd ^= this.state.ba;
      // U receives the chain built through cd and ba.
      this.state.U ^= this.state.cd;
      this.state.cd = this.state.R | this.state.Z;
      this.state.cd ^= this.state.bi;
      this.state.az ^= this.state.cd;
      this.state.az = this.state.J & ~this.state.az;
      this.state.az ^= this.state.bK;
      this.state.az &= this.state.B;
      this.state.az ^= this.state.bJ;
      // g is updated from the bJ, bK and az chain; the ai-dependent steps near the top read g, so
      // the next call sees this value there.
      this.state.g ^= this.state.az;
      this.state.az = this.state.R | this.state.f;
      this.state.bL ^= this.state.az;
      this.state.bo &= ~this.state.R;
      this.state.bo = this.state.J & this.state.bo;
      this.state.bo ^= this.state.bL;
      this.state.bo &= this.state.B;
      this.state.bo ^= this.state.aK;
      // u receives the last result of the R block.
      this.state.u ^= this.state.bo;
      this.state.aL = this.state.A & this.state.aL;
      this.state.aL ^= this.state.cb;
      this.state.aZ ^= this.state.aL;
      this.state.aZ |= this.state.bb;
      this.state.aZ ^= this.state.bj;
      // T is updated, and the final steps split T, D and ab: aZ = T | D, bj = (ab | aZ) ^ D, aL =
      // (ab | T) ^ T, which is ab & ~T, and cb = T & ~ab. These stay in the state for later calls.
      this.state.T ^= this.state.aZ;
      this.state.aZ = this.state.T | this.state.D;
      this.state.bj = this.state.ab | this.state.aZ;
      this.state.bj ^= this.state.D;
      this.state.aL = this.state.ab | this.state.T;
      this.state.aL ^= this.state.T;
      this.state.cb = this.state.T & ~this.state.ab;
   }

   /**
    * The config argument is ignored; only the state reference is kept, through the private
    * constructor.
    */
   public BitslicedCipher(zzbn state, CipherConfig config) {
      this(state);
   }
}

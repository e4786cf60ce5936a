/*
 * Five lookup tables turn an ActionType constant into a small case number, indexed by the
 * constant's ordinal, so a switch can branch on a plain int. All five are filled once, during
 * class initialisation, and are only read after that. Each table gives SHARE, SAVE and REPOST the
 * numbers 1 to 3 in its own order. Any other constant keeps the array default of 0, which matches
 * no case and falls to the default branch.
 */
package unnamed;

import com.dralavia.repost.ui.repost.ActionType;

// Ordinal lookup tables used by switches over ActionType.
public final class ActionTypeSwitchMaps {
   /**
    * The size comes from values(), so every ordinal is a valid index. The first, third and fourth
    * tables all use the order SHARE 1, SAVE 2, REPOST 3.
    */
   public static final int[] $SwitchMap$com$dralavia$repost$ui$repost$ActionType = new int[ActionType.values().length];
   public static final int[] $SwitchMap$com$dralavia$repost$ui$repost$ActionType$;
   public static final int[] $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$;
   public static final int[] $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$;
   public static final int[] $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$$;

   static {
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType[ActionType.SHARE.ordinal()] = 1;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType[ActionType.SAVE.ordinal()] = 2;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType[ActionType.REPOST.ordinal()] = 3;
      // Each later table is allocated before its entries are written. This one uses SAVE 1, REPOST
      // 2, SHARE 3.
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$ = new int[ActionType.values().length];
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$[ActionType.SAVE.ordinal()] = 1;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$[ActionType.REPOST.ordinal()] = 2;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$[ActionType.SHARE.ordinal()] = 3;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$ = new int[ActionType.values().length];
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$[ActionType.SHARE.ordinal()] = 1;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$[ActionType.SAVE.ordinal()] = 2;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$[ActionType.REPOST.ordinal()] = 3;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$ = new int[ActionType.values().length];
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$[ActionType.SHARE.ordinal()] = 1;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$[ActionType.SAVE.ordinal()] = 2;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$[ActionType.REPOST.ordinal()] = 3;
      // The fifth table uses its own order: REPOST 1, SAVE 2, SHARE 3.
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$$ = new int[ActionType.values().length];
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$$[ActionType.REPOST.ordinal()] = 1;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$$[ActionType.SAVE.ordinal()] = 2;
      $SwitchMap$com$dralavia$repost$ui$repost$ActionType$$$$[ActionType.SHARE.ordinal()] = 3;
   }
}

/*
 * Holds one array keyed by TransferState ordinal that gives seven states cases 1 to 7, in the same
 * order as TransferStateMapping; it is filled once on class load.
 */
package net.cylavo.app.ui.nas.transfer_r;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class TransferRecordStateMapping {
  /**
   * States not listed below keep 0 and match no numbered case.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[TransferState.values().length];

  static {
    $EnumSwitchMapping$0[TransferState.PAUSE.ordinal()] = 1;
    $EnumSwitchMapping$0[TransferState.START.ordinal()] = 2;
    $EnumSwitchMapping$0[TransferState.NONE.ordinal()] = 3;
    $EnumSwitchMapping$0[TransferState.WAIT.ordinal()] = 4;
    $EnumSwitchMapping$0[TransferState.FAILED.ordinal()] = 5;
    $EnumSwitchMapping$0[TransferState.COMPLETE.ordinal()] = 6;
    $EnumSwitchMapping$0[TransferState.CANCELED.ordinal()] = 7;
  }
}

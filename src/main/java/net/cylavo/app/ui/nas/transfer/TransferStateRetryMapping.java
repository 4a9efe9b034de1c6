package net.cylavo.app.ui.nas.transfer;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class TransferStateRetryMapping {
  /**
   * Order starts with FAILED and omits CANCELED, so CANCELED reads 0 and takes the default branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[TransferState.values().length];

  static {
    $EnumSwitchMapping$0[TransferState.FAILED.ordinal()] = 1;
    $EnumSwitchMapping$0[TransferState.NONE.ordinal()] = 2;
    $EnumSwitchMapping$0[TransferState.PAUSE.ordinal()] = 3;
    $EnumSwitchMapping$0[TransferState.WAIT.ordinal()] = 4;
    $EnumSwitchMapping$0[TransferState.START.ordinal()] = 5;
    $EnumSwitchMapping$0[TransferState.COMPLETE.ordinal()] = 6;
  }
}

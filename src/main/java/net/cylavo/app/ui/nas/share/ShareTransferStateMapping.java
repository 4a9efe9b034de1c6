package net.cylavo.app.ui.nas.share;

import net.valnerel.nascommon.model.oneos.transfer.TransferState;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class ShareTransferStateMapping {
  /**
   * START, PAUSE and WAIT are not listed here, so they read 0 and reach the default branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[TransferState.values().length];

  static {
    $EnumSwitchMapping$0[TransferState.NONE.ordinal()] = 1;
    $EnumSwitchMapping$0[TransferState.CANCELED.ordinal()] = 2;
    $EnumSwitchMapping$0[TransferState.FAILED.ordinal()] = 3;
    $EnumSwitchMapping$0[TransferState.COMPLETE.ordinal()] = 4;
  }
}

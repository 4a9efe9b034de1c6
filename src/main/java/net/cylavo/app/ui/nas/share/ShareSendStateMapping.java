package net.cylavo.app.ui.nas.share;

import net.valnerel.nascommon.fileserver.constants.ShareFileState;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class ShareSendStateMapping {
  /**
   * Unlisted ShareFileState constants read 0, the array default, and take the default branch of
   * the switch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ShareFileState.values().length];

  static {
    $EnumSwitchMapping$0[ShareFileState.SENDING.ordinal()] = 1;
    $EnumSwitchMapping$0[ShareFileState.TO_RECEIVE.ordinal()] = 2;
    $EnumSwitchMapping$0[ShareFileState.RECEIVE_DOWNLOAD.ordinal()] = 3;
    $EnumSwitchMapping$0[ShareFileState.RECEIVING.ordinal()] = 4;
    $EnumSwitchMapping$0[ShareFileState.RECEIVE_PAUSE.ordinal()] = 5;
  }
}

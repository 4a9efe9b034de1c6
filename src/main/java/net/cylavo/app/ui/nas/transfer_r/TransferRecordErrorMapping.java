/*
 * Holds one array keyed by TransferException ordinal that numbers thirteen constants as switch
 * cases 1 to 13, in the same order as TransferErrorMapping with NO_PERM added as case 13; it is
 * filled once on class load.
 */
package net.cylavo.app.ui.nas.transfer_r;

import net.valnerel.nascommon.model.oneos.transfer.TransferException;

// Maps enum ordinals to the case numbers of the switches that use them.
public final class TransferRecordErrorMapping {
  /**
   * Sized to the constant count so any ordinal is in range; unlisted constants stay 0 and match no
   * numbered case.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[TransferException.values().length];

  static {
    $EnumSwitchMapping$0[TransferException.NONE.ordinal()] = 1;
    $EnumSwitchMapping$0[TransferException.LOCAL_SPACE_INSUFFICIENT.ordinal()] = 2;
    $EnumSwitchMapping$0[TransferException.SERVER_SPACE_INSUFFICIENT.ordinal()] = 3;
    $EnumSwitchMapping$0[TransferException.FAILED_REQUEST_SERVER.ordinal()] = 4;
    $EnumSwitchMapping$0[TransferException.ENCODING_EXCEPTION.ordinal()] = 5;
    $EnumSwitchMapping$0[TransferException.IO_EXCEPTION.ordinal()] = 6;
    $EnumSwitchMapping$0[TransferException.FILE_NOT_FOUND.ordinal()] = 7;
    $EnumSwitchMapping$0[TransferException.SERVER_FILE_NOT_FOUND.ordinal()] = 8;
    $EnumSwitchMapping$0[TransferException.UNKNOWN_EXCEPTION.ordinal()] = 9;
    $EnumSwitchMapping$0[TransferException.SOCKET_TIMEOUT.ordinal()] = 10;
    $EnumSwitchMapping$0[TransferException.WIFI_UNAVAILABLE.ordinal()] = 11;
    $EnumSwitchMapping$0[TransferException.TEMPORARY_FILE_NOT_FOUND.ordinal()] = 12;
    // Of the two error arrays, only this one gives NO_PERM a case.
    $EnumSwitchMapping$0[TransferException.NO_PERM.ordinal()] = 13;
  }
}

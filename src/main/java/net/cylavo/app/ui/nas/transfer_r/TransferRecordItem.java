/*
 * List entry for a transfer record whose view type is fixed at construction, while its progress
 * and selection can change afterwards.
 */
package net.cylavo.app.ui.nas.transfer_r;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class TransferRecordItem implements MultiItemEntity {

  private final int itemType;
  /**
   * Stored as given, because neither the constructor nor setProgress checks its range.
   */
  private int progress;
  private boolean selected;

  public TransferRecordItem(int progress, boolean selected, int itemType) {
    this.progress = progress;
    this.selected = selected;
    this.itemType = itemType;
  }

  public int getProgress() {
    return progress;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}

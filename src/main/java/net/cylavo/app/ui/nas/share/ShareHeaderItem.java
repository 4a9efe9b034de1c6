/*
 * Expandable header row with a fixed title whose children are ShareElementItem objects.
 */
package net.cylavo.app.ui.nas.share;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class ShareHeaderItem extends AbstractExpandableItem<ShareElementItem> implements MultiItemEntity {

  private final String title;

  public ShareHeaderItem(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Type 0 and level 0 put every header at the top level with a single view type.
   */
  @Override
  public int getItemType() {
    return 0;
  }

  @Override
  public int getLevel() {
    return 0;
  }

}

/*
 * Defines the contract for a paged list of FileItem images: a source exposes its list as LiveData
 * of Resource, its PagingState and a source key, and can be refreshed. Default methods build
 * full-size and thumbnail Glide URLs through ImageUrlHelper from the source key and the item's
 * path type and path. A further default builds a cache key from the path type and path alone. The
 * nested helper class holds those default bodies, along with variants that take a bit mask and
 * pass null for the Long argument when bit 2 is set.
 */
package net.cylavo.app.ui.nas.images;

import androidx.lifecycle.LiveData;

import java.util.List;

import libs.source.common.network.Resource;
import net.cylavo.app.ui.viewmodel.ImageUrlHelper;
import net.valnerel.nascommon.model.glide.CacheGlideUrl;
import net.valnerel.nascommon.model.oneos.FileItem;

public interface PagedImageSource<T extends FileItem> {

    public  final class PagedImageSourceDefaults {

        public static <T extends FileItem> CacheGlideUrl resolveGlideMode(PagedImageSource<T> pagedImageSource, FileItem fileItem, Long l) {
            return ImageUrlHelper.INSTANCE.downloadUrl(pagedImageSource.getSourceKey(), fileItem.getPathType(), fileItem.getPath(), l);
        }

        /**
         * Bit 2 of i marks the Long as omitted, so null is passed instead; a non-null obj is
         * rejected because a super call cannot use default arguments.
         */
        public static CacheGlideUrl getGlideModeWithDefaults(PagedImageSource pagedImageSource, FileItem fileItem, Long l, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGlideMode");
            } else if ((i & 2) != 0) {
                return pagedImageSource.getGlideMode(fileItem, null);
            } else {
                return pagedImageSource.getGlideMode(fileItem, l);
            }
        }

        /**
         * Unlike resolveGlideMode, this returns a plain Object, and it passes null in the fourth
         * argument position.
         */
        public static <T extends FileItem> Object resolveGlideModeTb(PagedImageSource<T> pagedImageSource, FileItem fileItem, Long l) {
            // the size stays the thumbnail's default
            return ImageUrlHelper.INSTANCE.thumbnailUrl(pagedImageSource.getSourceKey(), fileItem.getPathType(), fileItem.getPath(), null, l);
        }

        public static Object getGlideModeTbWithDefaults(PagedImageSource pagedImageSource, FileItem fileItem, Long l, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGlideModeTb");
            } else if ((i & 2) != 0) {
                return pagedImageSource.getGlideModeTb(fileItem, null);
            } else {
                return pagedImageSource.getGlideModeTb(fileItem, l);
            }
        }

        /**
         * The key ignores the source key, so the same path type and path give the same key in
         * every source.
         */
        public static <T extends FileItem> String buildCacheKey(PagedImageSource<T> pagedImageSource, FileItem fileItem) {
            return "istn_" + fileItem.getPathType() + "_" + fileItem.getPath();
        }
    }

    LiveData<Resource<List<T>>> getListLiveData();

    PagingState<T> getPageState();

    String getSourceKey();

    default CacheGlideUrl getGlideMode(FileItem fileItem, Long l) {
        return PagedImageSourceDefaults.resolveGlideMode(this, fileItem, l);
    }

    default Object getGlideModeTb(FileItem fileItem, Long l) {
        return PagedImageSourceDefaults.resolveGlideModeTb(this, fileItem, l);
    }

    default String getCacheKey(FileItem fileItem) {
        return PagedImageSourceDefaults.buildCacheKey(this, fileItem);
    }

    void refresh();
}

package net.cylavo.app.ui.nas.cloud

import net.cylavo.app.ui.nas.images.ImageLoadMoreView

/** The file lists' load-more footer is the one the image lists use. */
typealias CloudLoadMoreView = ImageLoadMoreView

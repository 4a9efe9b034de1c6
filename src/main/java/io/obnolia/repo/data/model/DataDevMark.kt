package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /user device mark. No caller reads its fields yet, so none are mapped.
 */
@Keep
class DataDevMark

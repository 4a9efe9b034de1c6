package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * Payload of /version. No caller reads its fields yet, so none are mapped.
 */
@Keep
class VersionInfo

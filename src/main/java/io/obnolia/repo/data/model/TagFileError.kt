package io.obnolia.repo.data.model

import androidx.annotation.Keep

/**
 * One failed entry of OptTagFileError. No caller reads its fields yet, so none are mapped.
 */
@Keep
class TagFileError

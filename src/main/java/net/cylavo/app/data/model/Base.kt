package net.cylavo.app.data.model

/**
 * The moments server's reply envelope: code 200 is success.
 */
open class Base(var code: Int? = null, var msg: String? = null)

package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base

/**
 * The moments server's reply to POST /login: the token that its other requests carry.
 */
class Login(var token: String? = null) : Base()

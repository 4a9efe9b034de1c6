package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base

/**
 * The server's answer to GET /api/v1/about (the user's notices, or their removal): how many
 * notices are unread.
 */
class AboutMessage(var data: Count? = null) : Base() {
    class Count(var count: Int = 0)
}

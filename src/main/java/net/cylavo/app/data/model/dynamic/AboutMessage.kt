package net.cylavo.app.data.model.dynamic

import net.cylavo.app.data.model.Base

/**
 * The server's answer to GET /api/v1/about (the user's notices, or their removal).
 */
class AboutMessage : Base()

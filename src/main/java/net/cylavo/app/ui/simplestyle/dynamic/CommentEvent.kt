package net.cylavo.app.ui.simplestyle.dynamic

/**
 * What the comment input answers, handed on with the selected moment.
 */
interface CommentEvent

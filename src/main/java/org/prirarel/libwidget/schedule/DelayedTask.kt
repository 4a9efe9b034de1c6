/*
 * Holds one pending runnable, its last run time, the delay to use, and the minimum gap between
 * runs.
 */
package org.prirarel.libwidget.schedule

class DelayedTask(
    var task: Runnable? = null,
    var lastTime: Long = 0L,
    val delay: Long = 500L,
    var interval: Long = 1000L
)

/*
 * Throttles main-thread work for each integer key. Each key keeps one DelayedTask record whose
 * runnable is replaced by later requests, and a Handler message with that key runs it.
 */
package org.prirarel.libwidget.schedule

import android.os.Handler
import android.os.Looper

object TaskScheduler {
    private val lazyTaskMap = lazy {
        mutableMapOf<Int, DelayedTask>()
    }
    private val lazyHandler = lazy {
        Handler(Looper.getMainLooper()){
            executeTask(it.what)
        }
    }

    /**
     * Runs and clears the stored runnable, then sets lastTime, which schedule compares against
     * interval.
     */
    private fun executeTask(what: Int): Boolean {
        val task = taskMap()[what]
        return if (task != null) {
            task.task?.run()
            task.task = null
            task.lastTime = System.currentTimeMillis()
            true
        } else {
            false
        }
    }

    fun schedule(what: Int, task: DelayedTask) {
        val delayedTask = taskMap()[what]
        // Removing the pending message first means that only the newest request for a key runs.
        handler().removeMessages(what)
        if (delayedTask == null) {
            taskMap()[what] = task
            handler().sendEmptyMessage(what)
        } else {
            val currentTime = System.currentTimeMillis()
            // The stored record's interval is used here, but the incoming task's delay. For
            // example, with an interval of 1000, a last run 300 ms ago and a delay of 500, the
            // task runs 500 ms from now.
            if (currentTime - delayedTask.lastTime < delayedTask.interval) {
                delayedTask.task = task.task
                handler().sendEmptyMessageDelayed(what, task.delay)
            } else {
                delayedTask.task = task.task
                handler().sendEmptyMessage(what)
            }
        }
    }

    private fun handler() = lazyHandler.value

    private fun taskMap() = lazyTaskMap.value
}

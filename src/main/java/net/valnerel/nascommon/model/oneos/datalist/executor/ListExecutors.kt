/*
 * A single shared instance whose io() returns one single-thread executor, so submitted loads run
 * one at a time in order.
 */
package net.valnerel.nascommon.model.oneos.datalist.executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The threads that DataList pagers load on. */
class ListExecutors private constructor() {
    private val io: Executor = Executors.newSingleThreadExecutor()

    fun io(): Executor = io

    companion object {
        @JvmStatic
        val instance = ListExecutors()
    }
}

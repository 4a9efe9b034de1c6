/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run.
 */
package net.cylavo.app.ui.nas.share

internal class InvokeRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function()
    }

}

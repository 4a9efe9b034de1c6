package net.cylavo.app.service

/**
 * The moment actions waiting for [DynamicService], as "action/id" messages (like/12,
 * publishDynamic/3, ...). A message stays queued until it is acknowledged; once the service has
 * taken it ([setMessage]) it is not handed out again unless it is offered anew.
 */
object DynamicQueue {
    private val pending = LinkedHashSet<String>()
    private val inFlight = HashSet<String>()

    /** Whether a service has been started for the queue and has not yet released it. */
    @Volatile
    var isRunning = false
        private set

    /**
     * True when no message waits to be handed out. The service stops then, so the queue counts
     * as released at once and the next offer starts a new service.
     */
    val isStopped: Boolean
        @Synchronized get() {
            val stopped = pending.all { it in inFlight }
            if (stopped) isRunning = false
            return stopped
        }

    /**
     * Queues the message, or hands it out again if it was taken and not acknowledged. True when
     * no service runs for the queue, so that the caller must start one.
     */
    @Synchronized
    fun offer(message: String): Boolean {
        pending.add(message)
        inFlight.remove(message)
        if (isRunning) return false
        isRunning = true
        return true
    }

    /** The oldest message not yet taken, or null. */
    @Synchronized
    fun pollMessage(): String? = pending.firstOrNull { it !in inFlight }

    /** Marks the message as taken by the service; an empty one marks nothing. */
    @Synchronized
    fun setMessage(message: String) {
        if (message.isNotEmpty() && message in pending) inFlight.add(message)
    }

    /** The action of the message is done: it leaves the queue. */
    @Synchronized
    fun acknowledge(message: String) {
        pending.remove(message)
        inFlight.remove(message)
    }

    /** Takes back a message that is queued and not yet taken; false if there is none. */
    @Synchronized
    fun withdraw(message: String): Boolean = message !in inFlight && pending.remove(message)

    /** Whether the message is queued or taken and not yet acknowledged. */
    @Synchronized
    operator fun contains(message: String): Boolean = message in pending

    /** The service has ended. */
    @Synchronized
    fun release() {
        isRunning = false
    }
}

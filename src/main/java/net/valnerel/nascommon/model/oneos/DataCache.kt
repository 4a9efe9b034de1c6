package net.valnerel.nascommon.model.oneos

import java.util.concurrent.ConcurrentHashMap

/** Hands data between screens of one process by key, e.g. a picture selection under "pic". */
class DataCache private constructor() {
    private val values = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    companion object {
        private val instance = DataCache()

        @JvmStatic
        fun getInstance(): DataCache = instance
    }
}

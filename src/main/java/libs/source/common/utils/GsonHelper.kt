/*
 * Turns objects into JSON strings with one shared Gson instance.
 */
package libs.source.common.utils

import com.google.gson.Gson

object GsonHelper {
    val gson=Gson()
    fun toJson(obj:Any?):String{
        return gson.toJson(obj)
    }
}

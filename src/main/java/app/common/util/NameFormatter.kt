package app.common.util

/**
 * A person's full name from its two parts, in the order the name's script uses: family name
 * first and no space for Chinese, Japanese or Korean names ("张" + "三" gives "张三"), given name
 * first with a space otherwise ("Smith", "Ann" gives "Ann Smith"). An empty part is left out.
 */
object NameFormatter {
    @JvmStatic
    fun formatName(lastName: String, firstName: String): String {
        val eastAsian = (lastName + firstName).any { Character.isIdeographic(it.code) || it in '\uAC00'..'\uD7A3' }
        return if (eastAsian) lastName + firstName
        else listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
    }
}

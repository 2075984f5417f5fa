/*
 * Stores constructor values in order and returns each by index, cast unchecked.
 */
package arguments

class Arguments(vararg value : Any) {
    private val values = value.toList()

    fun <T>get(i : Int) = values[i] as T
}

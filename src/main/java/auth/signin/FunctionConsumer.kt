/*
 * Wraps a Kotlin function as an RxJava Consumer, ignoring its result.
 */
package auth.signin

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Any) : Consumer<Any> {

    override fun accept(value: Any) {
        function(value)
    }

}

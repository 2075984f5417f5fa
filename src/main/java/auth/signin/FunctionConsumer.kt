package auth.signin

import g6.f_2

internal class FunctionConsumer(private val function: (Any) -> Any) : f_2<Any> {

    /**
     * The function's result is discarded; only its side effect counts.
     */
    override fun accept(value: Any) {
        function(value)
    }

}

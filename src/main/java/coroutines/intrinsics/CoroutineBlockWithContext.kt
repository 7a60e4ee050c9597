package coroutines.intrinsics

import W0.c_2
import coroutines.context.Continuation
import coroutines.context.CoroutineContext
import w1.d_2

class CoroutineBlockWithContext<P : Any?, T : Any?>(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: suspend P.() -> T,
    private val receiver: P
) : c_2(completion, context) {

    private var label = 0

    /**
     * Same three-state machine as CoroutineBlock. Label 2 means finished, so resuming a completed
     * block throws rather than running it a second time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun h(result: Any?): Any? =
        when (label) {
            0 -> {
                label = 1
                d_2.E(result)
                (block as Function2<P, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                d_2.E(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
}

package coroutines.intrinsics

import W0.h_2
import coroutines.context.Continuation
import w1.d_2

class CoroutineBlock<P : Any?, T>(
    completion: Continuation<T>,
    private val receiver: P,
    private val block: suspend P.() -> T
) : h_2(completion as Continuation<Any?>) {

    private var label = 0

    /**
     * Label 0 runs the block once and label 1 hands back its result. Any further call throws
     * instead of rerunning the block.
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

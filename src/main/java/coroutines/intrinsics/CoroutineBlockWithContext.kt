// Kotlin's own continuation internals (stdlib's createCoroutineFromSuspendFunction), kept as written.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Follows the same two-step state machine as CoroutineBlock, but gets its context from an explicit
 * argument; note that block comes before receiver here.
 */
internal class CoroutineBlockWithContext<P : Any?, T : Any?>(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: suspend P.() -> T,
    private val receiver: P
) : ContinuationImpl(completion, context) {

    /**
     * The label moves 0 to 1 when the block starts and 1 to 2 when its result arrives; any further
     * resume is an error.
     */
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // An exception delivered with the start signal is thrown before the block is
                // invoked.
                result.getOrThrow()
                (block as Function2<P, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // After the block suspended and resumed, its result or exception is returned or
                // thrown here as the final value.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}

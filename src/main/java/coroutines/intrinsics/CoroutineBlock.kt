// Kotlin's own continuation internals (stdlib's createCoroutineFromSuspendFunction), kept as written.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Runs a suspend lambda on an explicit receiver as a continuation whose context is taken from
 * completion.
 */
internal class CoroutineBlock<P : Any?, T>(
    completion: Continuation<T>,
    private val receiver: P,
    private val block: suspend P.() -> T
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    /**
     * 0 means not started, 1 means the block has run and may have suspended, and 2 means done.
     */
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is thrown before the block starts.
                result.getOrThrow()
                (block as Function2<P, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // The block's final result, or its exception, arrives here and completes the
                // continuation.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}

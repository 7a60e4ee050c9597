package app.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// The view itself first, then, for a ViewGroup, every view below it.
fun walkChildren(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}

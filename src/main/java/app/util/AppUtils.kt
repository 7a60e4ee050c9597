/*
 * Small top-level helpers: string building for log and label text, a view-model factory shortcut,
 * conditional NullPointerException throws, and tables that turn integer codes into names. No
 * function keeps state; each works only on its arguments and the current thread's stack.
 */
package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

/**
 * Hands the Java class behind clazz, with extras, to the factory's create.
 */
fun <T : ViewModel> ViewModelProvider.Factory.getViewModel(clazz: KClass<T>, extras: CreationExtras): T {
    return create(clazz.java, extras)
}

/**
 * Modes 1 to 3 give false, 4 and 5 give true; any other value, 0 included, throws
 * NullPointerException instead of returning.
 */
fun isValidMode(mode: Int): Boolean {
    if (mode == 1 || mode == 2 || mode == 3) {
        return false
    }
    if (mode == 4 || mode == 5) {
        return true
    }
    throw NullPointerException()
}

/**
 * The hash of value is added before multiplying: hash 1 and multiplier 31 give (value.hashCode() +
 * 1) * 31, and Int overflow wraps.
 */
fun hashCombine(hash: Int, multiplier: Int, value: String): Int {
    return (value.hashCode() + hash) * multiplier
}

/**
 * Builds prefix, first, separator, second in that order: (3, 7, "w=", "x") gives "w=3x7".
 */
fun joinWithInts(first: Int, second: Int, prefix: String, separator: String): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun concatIntString(number: Int, prefix: String): String {
    return StringBuilder(prefix).append(number).toString()
}

/**
 * A list with no adapter counts as 0; sb keeps the appended count afterwards.
 */
fun appendItemCount(recyclerView: RecyclerView, sb: StringBuilder): String {
    sb.append(recyclerView.adapter?.itemCount ?: 0)
    return sb.toString()
}

fun concat(str1: String, str2: String): String {
    return str1 + str2
}

fun concat3(str1: String, str2: String, str3: String): String {
    return StringBuilder(str1).append(str2).append(str3).toString()
}

fun appendBoth(sb: StringBuilder, str1: String, str2: String): String {
    sb.append(str1)
    sb.append(str2)
    return sb.toString()
}

/**
 * Only flag 0 throws; any other value returns quietly.
 */
fun throwNpe(flag: Int) {
    if (flag == 0) {
        Intrinsics.throwJavaNpe()
    }
}

/**
 * Only flag 0 throws, and the message names the method of the first frame after the Intrinsics
 * frames.
 */
fun throwParamNull(flag: Int, paramName: String) {
    if (flag == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val intrinsicsName = Intrinsics::class.java.name
        // Skip up to the Intrinsics frames, then past them: the next frame is the caller.
        var index = 0
        while (index < stackTrace.size && stackTrace[index].className != intrinsicsName) index++
        // With no Intrinsics frame, the caller is the frame after this function's (0 is getStackTrace).
        if (index == stackTrace.size) index = 2
        while (stackTrace[index].className == intrinsicsName) index++
        val caller = stackTrace[index]
        Intrinsics.throwJavaNpe("Parameter specified as non-null is null: method " + caller.className + "." +
            caller.methodName + ", parameter " + paramName)
    }
}

/**
 * key1 is written first, so when both keys are equal the map ends up holding value2.
 */
fun putIntPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map[key1] = value1
    map[key2] = value2
}

fun logWarnInt(msg: String, tag: String, value: Int) {
    Log.w(tag, StringBuilder(msg).append(value).toString())
}

fun logWarn(msg: String, extra: String, tag: String) {
    Log.w(tag, StringBuilder(msg).append(extra).toString())
}

fun concat2(str1: String, str2: String): String {
    return StringBuilder(str1).append(str2).toString()
}

/**
 * Codes outside 1 to 5 give the text "null", not a null reference.
 */
fun cacheSourceName(source: Int): String = when (source) {
    1 -> "LOCAL"
    2 -> "REMOTE"
    3 -> "DATA_DISK_CACHE"
    4 -> "RESOURCE_DISK_CACHE"
    5 -> "MEMORY_CACHE"
    else -> "null"
}

/**
 * Codes 1 to 6 map in order; any other code gives the text "null".
 */
fun stageName(stage: Int): String = when (stage) {
    1 -> "INITIALIZE"
    2 -> "RESOURCE_CACHE"
    3 -> "DATA_CACHE"
    4 -> "SOURCE"
    5 -> "ENCODE"
    6 -> "FINISHED"
    else -> "null"
}

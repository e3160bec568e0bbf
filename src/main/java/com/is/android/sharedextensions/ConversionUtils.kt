/*
 * Runs callbacks over collections so that a failing element is logged and skipped instead of
 * aborting the loop, and merges two instances field by field through Kotlin reflection. merge
 * rebuilds the receiver through its primary constructor, recursing into data-class properties and
 * combining map properties, while other values take the second object's value when it is non-null.
 * letMany runs a block only when both arguments are non-null.
 */
package com.`is`.android.sharedextensions

import com.calberio.log.Timber
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor

// T is reified so its type name can be logged on failure
inline fun <reified T> Iterable<T>.safeForEachIndexed(call: (Int, T) -> Unit) {
    forEachIndexed { i, e ->
        try {
            call.invoke(i, e)
        } catch (ex: Exception) {
            Timber.parser(T::class.simpleName ?: "", e, ex)
        }
    }
}

fun <T> Iterable<T>.safeForEach(call: (T) -> Unit) {
    forEach {
        try {
            call.invoke(it)
        } catch (e: Exception) {
            Timber.i(e)
        }
    }
}

// S is reified so its type name can be logged on failure
inline fun <reified S, T> Iterable<S>.safeMap(call: (S) -> T): List<T> {
    // mapNotNull drops both elements whose call threw and elements whose call returned null.
    return mapNotNull {
        try {
            call.invoke(it)
        } catch (e: Exception) {
            Timber.parser(S::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
}

// S is reified so its type name can be logged on failure
inline fun <reified S, T> Array<S>.safeMap(call: (S) -> T): List<T> {
    return mapNotNull {
        try {
            call.invoke(it)
        } catch (e: Exception) {
            Timber.parser(S::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
}

fun <S, T> List<S>.safeMapIndexed(call: (Int, S) -> T?): List<T> {
    // i is the element's index in the original list, so indices do not shift after earlier
    // elements are dropped.
    return mapIndexedNotNull { i, it ->
        try {
            call.invoke(i, it)
        } catch (e: Exception) {
            Timber.i(e)
            null
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> T.merge(other: T?): T {
    if (other == null) return this
    val props = this::class.declaredMemberProperties.associateBy { it.name }
    val ctor = this::class.primaryConstructor!!
    return ctor.callBy(ctor.parameters.associateWith { param ->
        val prop = props[param.name]!!
        val cls = prop.returnType.classifier as KClass<*>
        if (cls.isData || cls.isSubclassOf(Map::class)) {
            return@associateWith mergeData(prop, this, other)
        } else {
            return@associateWith lastNonNull(prop, this, other)
        }
    })
}

@Suppress("UNCHECKED_CAST")
private fun <T : Any> mergeData(prop: KProperty1<out T, *>, l: T, r: T): Any? {
    val lProp = prop.getter.call(l)
    val rProp = prop.getter.call(r)
    if (rProp == null) return lProp
    val cls = prop.returnType.classifier as KClass<*>
    if (cls.isSubclassOf(Map::class)) {
        // Keys from the second map override the first, so {a=1, b=2} with {b=3} gives {a=1, b=3};
        // a null left map yields the right one.
        return ((lProp as? Map<Any?, Any?>)?.plus(rProp as Map<out Any?, Any?>)) ?: rProp
    }
    // A null left value falls through to lastNonNull, which then returns the non-null right value.
    val f = lProp?.merge(rProp) ?: lastNonNull(prop, l, r)
    return f ?: rProp ?: lProp
}

private fun <T : Any> lastNonNull(prop: KProperty1<out T, *>, l: T, r: T): Any? {
    return prop.getter.call(r) ?: prop.getter.call(l)
}

inline fun <A, B, Ret> letMany(a: A?, b: B?, block: (A, B) -> Ret): Ret? {
    return if (a == null || b == null) {
        null
    } else {
        block(a, b)
    }
}

package com.calberio.core.utilities.option

/**
 * Transform a [Result] into an [Option].
 *
 * The [Result] will be folded:
 *   - if it is a success, this will return a [Option.Some] out of it
 *   - if it is a failure, this will return a [Option.None]
 */
@Suppress("IntroduceWhenSubject")
public fun <T : Any> Result<T>.intoOption(): Option<T> {
    return if (isSuccess) {
        some(getOrThrow())
    } else {
        none()
    }
}

/**
 * Gets the content of the current [Option] as data, [T], or [null] if the
 * [Option] is [Option.None].
 */
@Suppress("IntroduceWhenSubject")
public fun <T> Option<T>.orNull(): T? {
    return when (val handle = this) {
        is Option.None -> {
            null
        }

        is Option.Some -> {
            handle.data
        }
    }
}

/**
 * Allow creating an [Option.Some] from an [Option.None].
 *
 * Nothing will actually be done on an [Option.Some].
 */
@Suppress("IntroduceWhenSubject")
public fun <T : Any?> Option<T>.recover(block: () -> T): Option<T> {
    return when (this) {
        is Option.None -> {
            Option.Some(block())
        }

        is Option.Some -> {
            this
        }
    }
}

/**
 * Return `true` if the current [Option] is [Option.None], `false` otherwise.
 */
public fun <T> Option<T>.isNone(): Boolean {
    return this is Option.None
}

/**
 * When using this [Option] as data is needed, this function will allow to
 * check if the [Option] contains data, and to throw an exception if it doesn't
 * as a way to handle data seamlessly.
 */
@Suppress("IntroduceWhenSubject")
public fun <T> Option<T>.requireData(): T {
    return when (this) {
        is Option.None -> throw IllegalStateException("no data")
        is Option.Some -> this.data
    }
}

/**
 * Allow to take action (execute [block] only when the [Option] is [Option.None]
 * to get its data, [T]).
 *
 * @return The data of the [Option].
 */
@Suppress("IntroduceWhenSubject")
public fun <T> Option<T>.getOrElse(block: () -> T): T {
    return when (this) {
        is Option.None -> block()
        is Option.Some -> this.data
    }
}

/**
 * Map the wrapped data from current [Option] into a new one Y, leaving [Option.None]
 * as is.
 *
 * @return An [Option] containing either the [Option.None] or the transformed data of the [Option].
 */
@Suppress("IntroduceWhenSubject")
public fun <T, Y> Option<T>.map(block: (T) -> Y): Option<Y> {
    return when (this) {
        is Option.None -> Option.None
        is Option.Some -> Option.Some(block(this.data))
    }
}

@Suppress("FunctionName")
public fun <T> some(value: T) : Option<T> {
    return Option.Some(value)
}

@Suppress("FunctionName")
public fun none() : Option<Nothing> {
    return Option.None
}

public fun <T: Any> T?.toOption() : Option<T> {
    return if (this == null) {
        Option.None
    } else {
        Option.Some(this)
    }
}

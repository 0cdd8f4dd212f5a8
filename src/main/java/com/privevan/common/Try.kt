/*
 * Holds either a computed value (Success) or the Throwable its computation raised (Failure), built
 * through of(). The operations mirror Option. map and flatMap run only on Success. Failure passes
 * itself through with an unchecked cast, which works because it holds no value of A. toOption()
 * discards the throwable.
 */
package com.privevan.common

@Deprecated("Pre-Kotlin stuff, that reminds of Scala. Add lots of cumbersome code")
sealed class Try<A> {

  companion object {
    /**
     * Catches every Throwable, including Errors, and stores it in a Failure.
     */
    fun <A> of(f: () -> A) : Try<A> =
        try {
          Success(f())
        } catch (e: Throwable) {
          Failure(e)
        }
  }

  val isFailure: Boolean
      get() = !isSuccess

  abstract val isSuccess: Boolean
  abstract fun get(): A
  abstract fun failed(): Try<Throwable>
  abstract fun getOrElse(default: () -> A): A
  abstract fun orElse(default: () -> Try<A>): Try<A>
  abstract fun <B> map(f: (A) -> B): Try<B>
  abstract fun <B> flatMap(f: (A) -> Try<B>): Try<B>
  abstract fun toOption(): Option<A>

  data class Success<A>(private val value: A): Try<A>() {
    override val isSuccess = true
    override fun get() = value
    // Calling failed() on a Success gives a Failure wrapping UnsupportedOperationException.
    override fun failed(): Try<Throwable> = Failure<Throwable>(UnsupportedOperationException("Success.failed"))
    override fun getOrElse(default: () -> A) = value
    override fun orElse(default: () -> Try<A>): Try<A> = this
    // f runs outside any try, so an exception it throws propagates instead of becoming a Failure.
    override fun <B> map(f: (A) -> B): Try<B> = Success(f(get()))
    override fun <B> flatMap(f: (A) -> Try<B>) = f(get())
    override fun toOption(): Option<A> = Option.Some(get())
  }

  data class Failure<A>(private val throwable: Throwable): Try<A>() {
    override val isSuccess = false
    /**
     * The stored throwable becomes the cause of the RuntimeException that is thrown.
     */
    override fun get(): A = throw RuntimeException("Failure.get", throwable)
    /**
     * Inverts the result: the stored error becomes the successful value.
     */
    override fun failed(): Try<Throwable> = Success(throwable)
    override fun getOrElse(default: () -> A) = default()
    override fun orElse(default: () -> Try<A>) = default()
    @Suppress("UNCHECKED_CAST")
    override fun <B> map(f: (A) -> B): Try<B> = this as Try<B>
    @Suppress("UNCHECKED_CAST")
    override fun <B> flatMap(f: (A) -> Try<B>): Try<B> = this as Try<B>
    override fun toOption() = Option.none<A>()
  }

}

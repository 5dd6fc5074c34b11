package app.strategy

open class ThrowableStrategy {
    /** Records [exception] as suppressed by [cause]. */
    open fun handle(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}

package unnamed

fun interface jd1<R> : Function<R> {
    fun invoke(): R
}

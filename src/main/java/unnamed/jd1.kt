package unnamed

fun interface jd1<R> : ee1<R> {
    fun invoke(): R
}

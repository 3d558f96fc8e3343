/*
 * Runnable that, when run, passes the captured SignInResult and its owning dispatcher to
 * ResultDispatcher.deliverResult, so delivery can be posted to run later.
 */
package unnamed;

final class RunnableDelivery implements Runnable {

    final SignInResult result;

    final ResultDispatcher owner;

    @Override
    public final void run() {
        ResultDispatcher.deliverResult(owner, result);
    }

    RunnableDelivery(ResultDispatcher dispatcher, SignInResult signInResult) {
        owner = dispatcher;
        result = signInResult;
    }
}

/*
 * Job contract that can also attach child jobs to itself.
 */
package unnamed

public interface ChildJobHandle2 : CoroutineJob {
    public fun attachChild(child: ChildJob)
}

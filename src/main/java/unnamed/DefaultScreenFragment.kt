/*
 * Declares a BaseFragment for ScheduledTask, passing false to its constructor.
 */
package unnamed

class DefaultScreenFragment : BaseFragment<ScheduledTask>(false)

/*
 * Dependency-injection factory that builds a new ResultProvider on each get() by pulling one value
 * from each of five providers. create wraps the providers, and newInstance builds directly from
 * values that are already at hand.
 */
package unnamed;

public final class ResultProviderFactory implements InstanceFactory<ResultProvider> {
  private final InstanceProvider<Clock> firstProvider;
  private final InstanceProvider<Clock> secondProvider;
  private final InstanceProvider<Scheduler> thirdProvider;
  private final InstanceProvider<ResourceProvider> fourthProvider;
  private final InstanceProvider<DispatcherProvider> fifthProvider;

  public ResultProviderFactory(InstanceProvider<Clock> firstProvider, InstanceProvider<Clock> secondProvider, InstanceProvider<Scheduler> thirdProvider, InstanceProvider<ResourceProvider> fourthProvider, InstanceProvider<DispatcherProvider> fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public ResultProvider get() {
    // Providers are read in field order and passed by position; the first two both yield Clock, so
    // swapping them compiles but hands ResultProvider its user and UTC clocks reversed.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get());
  }

  public static ResultProviderFactory create(InstanceProvider<Clock> firstProvider, InstanceProvider<Clock> secondProvider, InstanceProvider<Scheduler> thirdProvider, InstanceProvider<ResourceProvider> fourthProvider, InstanceProvider<DispatcherProvider> fifthProvider) {
    return new ResultProviderFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * Takes the user clock first and the UTC clock second, matching firstProvider and
   * secondProvider.
   */
  public static ResultProvider newInstance(Clock userClock, Clock utcClock, Scheduler workTimeScheduler, ResourceProvider resourceProvider, DispatcherProvider dispatcherProvider) {
    return new ResultProvider(userClock, utcClock, workTimeScheduler, resourceProvider, dispatcherProvider);
  }
}

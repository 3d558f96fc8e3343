// Stand-in for the scale vendor SDK's processor registry (called here in package unnamed), which no
// registry serves: it holds the one measurement processor registered last (none until then).
package unnamed;

public final class ProcessorRegistry {
    private static final ProcessorRegistry INSTANCE = new ProcessorRegistry();
    private MeasureProcessor processor;

    public static ProcessorRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MeasureProcessor processor) {
        this.processor = processor;
    }

    public MeasureProcessor getProcessor() {
        return processor;
    }
}

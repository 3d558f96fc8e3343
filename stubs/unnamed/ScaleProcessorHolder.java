// Stand-in for the scale vendor SDK's holder of the app's scale data processor (called here in
// package unnamed), which no registry serves: the processor an app sets (none by default), which
// the dual-mode WSP service asks whether to hold back a user write.
package unnamed;

public final class ScaleProcessorHolder {
    private static final ScaleProcessorHolder INSTANCE = new ScaleProcessorHolder();

    private ScaleDataProcessor processor;

    private ScaleProcessorHolder() {
    }

    public static ScaleProcessorHolder getInstance() {
        return INSTANCE;
    }

    public ScaleDataProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(ScaleDataProcessor processor) {
        this.processor = processor;
    }
}

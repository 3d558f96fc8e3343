package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class WorkRequestBuilder {

    public abstract WorkRequestBuilder withInputs(List<androidx.work.c> input);

    /**
     * Wraps the single input in an immutable one-element list and delegates to withInputs.
     */
    public final WorkRequestBuilder withInput(androidx.work.c input) {
        return withInputs(Collections.singletonList(input));
    }

    public abstract Operation build();

}

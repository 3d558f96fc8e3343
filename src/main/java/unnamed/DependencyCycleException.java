/*
 * Signals a dependency cycle. Its message prints the given component definitions in list order,
 * and the list itself is kept as passed.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyResolutionException {
    private final List<ComponentDefinition<?>> dependencies;

    public DependencyCycleException(List<ComponentDefinition<?>> dependencies) {
        super("Dependency cycle detected: " + Arrays.toString(dependencies.toArray()));
        this.dependencies = dependencies;
    }
}

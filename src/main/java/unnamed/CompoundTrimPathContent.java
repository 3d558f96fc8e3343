/*
 * Gathers trim paths and applies them all to one Path in a single call.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class CompoundTrimPathContent {
    private List<TrimPathContent> contents = new ArrayList<>();

    void addTrimPath(TrimPathContent trimPath) {
        // Duplicates are kept, so a trim path added twice is applied twice.
        contents.add(trimPath);
    }

    public void apply(Path path) {
        // Trim paths are applied in reverse: the last one added goes first.
        for (int i = contents.size() - 1; i >= 0; i--) {
            FloatValueParsers.applyTrimPathIfNeeded(path, contents.get(i));
        }
    }
}

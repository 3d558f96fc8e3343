package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathCommandList {
    private List<PathCommand> items = new ArrayList<>();

    void addCommand(PathCommand item) {
        items.add(item);
    }

    public void applyTo(Path path) {
        // Commands are applied in reverse: the last one added goes first.
        for (int i = items.size() - 1; i >= 0; i--) {
            FloatValueParsers.apply(path, items.get(i));
        }
    }
}

/*
 * Stores the keyframes of an animatable value and answers the two things every subclass shares:
 * whether the value ever changes, and how it prints. Subclasses choose the output type O; this
 * class deals only in V keyframes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> values;

    BaseAnimatableValue(V value) {
        // A single value becomes an immutable one-item list, so isStatic then depends only on that
        // one keyframe.
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseAnimatableValue(List<Keyframe<V>> values) {
        // Kept as given, so getValues hands out this same list.
        this.values = values;
    }

    @Override
    public List<Keyframe<V>> getValues() {
        return this.values;
    }

    /**
     * Static when the list is empty or holds exactly one static keyframe. Two or more keyframes
     * are never static.
     */
    @Override
    public boolean isStatic() {
        if(!this.values.isEmpty() && (this.values.size() != 1 || !this.values.get(0).isStatic())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string.
        if(!this.values.isEmpty()) {
            sb.append("values=").append(Arrays.toString(this.values.toArray()));
        }

        return sb.toString();
    }



}

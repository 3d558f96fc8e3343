/*
 * Turns two kinds of input into the Value tree: m1 entities through fromProto and plain Java
 * objects through fromObject. Both recurse into children: function arguments for entities, and map
 * or list elements for objects. Both throw IllegalArgumentException on any kind they do not
 * handle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EntityConverter {
    public static Value fromProto(com.google.android.gms.internal.measurement.m1 entity) {
        // A null entity maps to Value.NO_ENTITY instead of throwing.
        if (entity == null) {
            return Value.NO_ENTITY;
        }
        // F() minus one picks the branch: 1 string, 2 number, 3 boolean, 4 function. Any other
        // result, such as F() returning 1 or 6, throws.
        int type = entity.F() - 1;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
                    }
                    // Each child from A() is converted recursively in order, and the results are
                    // wrapped with the name from y().
                    List<com.google.android.gms.internal.measurement.m1> children = entity.A();
                    ArrayList arrayList = new ArrayList();
                    for (com.google.android.gms.internal.measurement.m1 child : children) {
                        arrayList.add(fromProto(child));
                    }
                    String name = entity.y();
                    return new FunctionValue(name, arrayList);
                } else if (entity.C()) {
                    return new BooleanValue(Boolean.valueOf(entity.B()));
                } else {
                    return new BooleanValue(null);
                }
            } else if (entity.D()) {
                return new NumberValue(entity.w());
            } else {
                return new NumberValue(null);
            }
        } else if (entity.E()) {
            return new StringValue(entity.z());
        } else {
            return Value.NO_STRING;
        }
    }

    public static Value fromObject(Object obj) {
        if (obj == null) {
            return Value.NULL_VALUE;
        }
        if (obj instanceof String) {
            return new StringValue((String) obj);
        }
        if (obj instanceof Double) {
            return new NumberValue((Double) obj);
        }
        if (obj instanceof Long) {
            // Long and Integer are widened to double, so Integer 3 becomes NumberValue(3.0). Other
            // number types, such as Float, reach the final throw.
            return new NumberValue(((Long) obj).doubleValue());
        }
        if (obj instanceof Integer) {
            return new NumberValue(((Integer) obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new BooleanValue((Boolean) obj);
        }
        if (obj instanceof Map) {
            MapValue mapValue = new MapValue();
            for (Object key : ((Map) obj).keySet()) {
                // The value is converted before the key is checked. An entry with a null key is
                // dropped, but its value must still convert. Keys that are not strings are stored
                // under their toString().
                Value value = fromObject(((Map) obj).get(key));
                if (key != null) {
                    if (!(key instanceof String)) {
                        key = key.toString();
                    }
                    mapValue.put((String) key, value);
                }
            }
            return mapValue;
        } else if (obj instanceof List) {
            ArrayValue arrayValue = new ArrayValue();
            for (Object item : (List) obj) {
                Value element = fromObject(item);
                arrayValue.set(arrayValue.length(), element);
            }
            return arrayValue;
        } else {
            throw new IllegalArgumentException("Invalid value type");
        }
    }
}

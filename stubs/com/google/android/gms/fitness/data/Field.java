// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: a named field of a data point.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_ACTIVITY = new Field("activity");
    public static final Field FIELD_WEIGHT = new Field("weight");

    /**
     * Holds only a name, while Google's fields also carry a value format.
     */
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Field && ((Field) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

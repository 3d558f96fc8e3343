/*
 * Stands in for the scale vendor SDK's service UUID of its kitchen scales, which no file names: a
 * UUID that no device advertises, so no advertisement is taken for a kitchen scale.
 */
package unnamed;

import java.util.UUID;

public interface HealthServiceUuids {
    UUID SERVICE = new UUID(0L, 0L);
}

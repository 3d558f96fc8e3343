/*
 * Deprecated interface that declares no members, so implementing it adds nothing.
 */
package unnamed;

@Deprecated
public interface DeprecatedMarker {}

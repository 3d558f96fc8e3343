/*
 * Declares a model type that adds nothing to BaseModel and takes all its behavior from it.
 */
package unnamed;

public class FallbackRecord extends BaseModel {}

/*
 * Empty public class with no fields, methods or any behavior.
 */
package unnamed;

public class Placeholder {}

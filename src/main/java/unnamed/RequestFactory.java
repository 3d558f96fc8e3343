/*
 * Creates a Request from an ActionDescriptor.
 */
package unnamed;

public interface RequestFactory {
  Request create(ActionDescriptor descriptor);
}

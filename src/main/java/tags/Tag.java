/*
 * Empty marker interface with no methods for implementers to provide.
 */
package tags;

public interface Tag {
}

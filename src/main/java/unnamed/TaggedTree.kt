/*
 * A Tagged subclass that adds nothing and passes its tag straight to Tagged.
 */
package unnamed

class TaggedTree(
    tag: String
) : Tagged(tag)

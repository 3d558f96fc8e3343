/*
 * A NoSuchElementException whose message is the name of the missing element.
 */
package unnamed

import java.util.NoSuchElementException

class MissingElementException(missingElementName: String) : NoSuchElementException(missingElementName)

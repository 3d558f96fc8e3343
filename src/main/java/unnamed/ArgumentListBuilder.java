/*
 * Builds a parenthesised, comma-separated run of "name:" entries into a shared StringBuilder and
 * rejects any name given twice. Subclasses call appendArgument, and finish closes the list.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class ArgumentListBuilder {
    private final StringBuilder builder;
    private boolean first;
    private final Set<String> names = new HashSet<>();

    protected ArgumentListBuilder(StringBuilder builder, boolean first) {
        this.builder = builder;
        this.first = first;
    }

    /**
     * Appends ')' only when an argument opened the list, so a list with no arguments adds nothing.
     */
    public static void finish(ArgumentListBuilder argumentListBuilder) {
        if (!argumentListBuilder.first) {
            argumentListBuilder.builder.append(')');
        }

    }

    /**
     * The first call writes '(' and later calls write ','. For example, names a then b append
     * "(a:" and then ",b:".
     */
    protected void appendArgument(String name) {
        if (!this.names.add(name)) {
            throw new RuntimeException("Already specified argument " + name);
        } else {
            if (this.first) {
                this.first = false;
                this.builder.append('(');
            } else {
                this.builder.append(',');
            }

            this.builder.append(name);
            this.builder.append(':');
        }
    }



}

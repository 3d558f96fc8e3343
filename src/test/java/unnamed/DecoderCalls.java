/*
 * Builds a dynamic proxy of any listener interface that appends each call's method name and
 * argument array to calls, and lets a test pull out the arguments of one method in call order.
 */
package unnamed;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Records the calls a scale decoder makes on its listener: each method's name and arguments. */
final class DecoderCalls {
    final List<Object[]> calls = new ArrayList<>();

    <T> T recorder(Class<T> type) {
        // Boolean methods answer false and all others null; a method with no parameters gets a
        // null args from the Proxy, so argsOf yields a null entry for it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    /** The arguments of each call of this name, in order. */
    List<Object[]> argsOf(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) found.add((Object[]) call[1]);
        }
        return found;
    }
}

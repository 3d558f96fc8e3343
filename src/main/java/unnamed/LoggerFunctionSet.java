/*
 * Builds a script-style object named internal.logger whose properties expose logging functions,
 * all tied back to one LoggerHost. The top-level log entry and the nested silent and unmonitored
 * objects each get their own LogFunction with different flag pairs.
 */
package unnamed;

import java.util.List;

/**
 * A set of logging functions
 */
public final class LoggerFunctionSet extends JsObjectBase {
    private final LoggerHost internalHost;

    public LoggerFunctionSet(LoggerHost internalHost) {
        super("internal.logger");
        this.internalHost = internalHost;
        // The flag pairs are (false,true) here, (true,true) under silent and (false,false) under
        // unmonitored; LogFunction decides what they mean.
        properties.put("log", new LogFunction(this, false,true));
        properties.put("silent", new SilentLogger(this, "silent"));
        ((JsObjectBase) properties.get("silent")).putProperty("log", new LogFunction(this,true,true));

        properties.put("unmonitored", new UnmonitoredLogger(this, "unmonitored"));
        ((JsObjectBase) properties.get("unmonitored")).putProperty("log", new LogFunction(this, false,false));
    }

    /**
     * Gives code that holds a set, such as the log functions built above, access to the private
     * host.
     */
    static LoggerHost getInternalHost(LoggerFunctionSet loggerFunctionSet) {
        return loggerFunctionSet.internalHost;
    }

    /**
     * Calling the logger object itself does nothing.
     */
    @Override
    public final JsUndefined call(JsCallContext context, List arguments) {
        return JsUndefined.UNDEFINED;
    }
}

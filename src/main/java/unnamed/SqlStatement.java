/*
 * Holds a SQL string with optional positional arguments and binds them onto a SqlProgram when
 * bindTo is called, picking one bind method per Java type.
 */
package unnamed;

public final class SqlStatement implements SqlQuery {
    private final String sql;
    private final Object[] args;

    /**
     * Static, so callers can bind an argument array without building a SqlStatement. A null array
     * binds nothing.
     */
    public static void bindArgs(SqlProgram statement, Object[] args) {
        if (args == null) {
            return;
        }

        int count = args.length;

        for (int i = 0; i < count; i++) {
            Object arg = args[i];

            // Placeholders are numbered from 1, so args[0] binds at index 1.
            bindValue(statement, i + 1, arg);
        }
    }

    private static void bindValue(SqlProgram statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof Float) {
            // Floats go through bindDouble, widened to double.
            statement.bindDouble(index, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            statement.bindDouble(index, ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            // Long, Integer, Short and Byte all bind as long.
            statement.bindLong(index, ((Long) value).longValue());
        } else if (value instanceof Integer) {
            statement.bindLong(index, ((Integer) value).longValue());
        } else if (value instanceof Short) {
            statement.bindLong(index, ((Short) value).longValue());
        } else if (value instanceof Byte) {
            statement.bindLong(index, ((Byte) value).longValue());
        } else if (value instanceof String) {
            statement.bindString(index, ((String) value));
        } else if (value instanceof Boolean) {
            // Booleans are stored as integers: true binds 1 and false binds 0.
            Boolean bool = (Boolean) value;
            statement.bindLong(index, bool ? 1 : 0);
        } else {
            // Any other type, such as a Character or a Date, throws and names the value and its
            // index.
            throw new IllegalArgumentException(
                    "Cannot bind " + value + " at index " + index
                            + " Supported types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
        }
    }

    /**
     * A statement without arguments, so bindTo binds nothing.
     */
    public SqlStatement(String sql) {
        this(sql, null);
    }

    public SqlStatement(String sql, Object[] args) {
        this.sql = sql;
        // The array is kept as given, not copied, so changes made to it later show up at bind
        // time.
        this.args = args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlProgram statement) {
        bindArgs(statement, args);
    }
}

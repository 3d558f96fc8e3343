/*
 * Point of two doubles that is taken from a shared static object pool instead of being allocated
 * for each use.
 */
package unnamed;

public class PointD extends ObjectPool.Poolable {
    private static ObjectPool<PointD> pool;

    static {
        // The pool holds 64 entries and starts from a 0,0 prototype, with its replenish percentage
        // set to one half.
        pool = ObjectPool.create(64, new PointD(0.0, 0.0));
        pool.setReplenishPercentage(0.5f);
    }

    public static PointD obtain(double x, double y) {
        // Pooled instances keep their old coordinates, so both are overwritten before return.
        PointD p = pool.get();
        p.x = x;
        p.y = y;
        return p;
    }

    public static void recycle(PointD instance) {
        pool.recycle(instance);
    }

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new PointD(0, 0);
    }

    public double x;
    public double y;

    private PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}

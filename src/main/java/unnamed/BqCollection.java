/*
 * Typed collection of Measurement items; both constructors defer to ItemCollection.
 */
package unnamed;

/**
 * 类描述：用户测量数据集合
 */

public class BqCollection extends ItemCollection<Measurement> {


    public BqCollection() {
    }

    public BqCollection(Measurement... measures) {
        super(measures);
    }
}

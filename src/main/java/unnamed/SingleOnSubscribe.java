/*
 * Single-method interface that receives a SingleEmitter; implementations may throw any Exception.
 */
package unnamed;

public interface SingleOnSubscribe<T> {
    void subscribe(SingleEmitter<T> emitter) throws Exception;
}

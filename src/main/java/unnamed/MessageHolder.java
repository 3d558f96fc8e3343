/*
 * Has no fields; its constructor reads ConstantsHolder.value and keeps nothing.
 */
package unnamed;

public final class MessageHolder {
    public MessageHolder(KeyHolder keyHolder, byte[] data) {

        int value = ConstantsHolder.value;
    }
}

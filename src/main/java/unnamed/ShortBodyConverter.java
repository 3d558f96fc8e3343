package unnamed;

import java.io.IOException;

final class ShortBodyConverter implements retrofit2.Converter<AcceptInvitationBody, Short> {

    /**
     * Holds no state, so one shared instance serves every conversion.
     */
    static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    @Override
    public Short convert(AcceptInvitationBody value) throws IOException {
        return Short.valueOf(value.getValue());
    }
}

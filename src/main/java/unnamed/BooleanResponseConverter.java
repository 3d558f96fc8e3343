package unnamed;

import java.io.IOException;

/**
 * Boolean.valueOf is true only for "true" in any case; all other content, including null, gives
 * false.
 */
final class BooleanResponseConverter implements retrofit2.Converter<AcceptInvitationBody, Boolean> {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override
    public Boolean convert(AcceptInvitationBody value) throws IOException {
        return Boolean.valueOf(value.content());
    }
}

/*
 * Lists the one-off UI effects as a sealed interface, so a when over them can be exhaustive;
 * NoEffect is the only case that carries no data.
 */
package unnamed

import java.util.Calendar

sealed interface UiEffect {
    object NoEffect : UiEffect
    data class InvitationAcceptError(val timestamp: Long) : UiEffect
    data class DateOfBirth(val formattedDob: String?) : UiEffect
    data class ShowDobPicker(val calendar: Calendar, val currentTime: Long) : UiEffect
    data class UserProfile(val profile: Profile?, val countries: List<Country>, val selectedCountry: Country?) :
        UiEffect
}

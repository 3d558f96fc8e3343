/*
 * Keeps a fixed list of seven dashboard cards and publishes only the active ones through a
 * LiveData. Every card starts inactive, so the first published list is empty. Each update method
 * finds its card by a numeric type and replaces it with a copy holding the new data. It then
 * republishes the filtered list, even when no card was found. Because the list is set through
 * MutableLiveData's value, these methods must be called on the main thread.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.MeasurementCard.BloodGlucoseCard
import unnamed.MeasurementCard.BloodPressureCard
import unnamed.MeasurementCard.ClaimCard
import unnamed.MeasurementCard.Spo2Card
import unnamed.MeasurementCard.SwitchCard
import unnamed.MeasurementCard.TemperatureCard
import unnamed.MeasurementCard.WeightCard

class MeasurementCardsHolder(isBluetoothClaimDeviceExists: Boolean) {

    private val cardsLiveData = MutableLiveData<List<MeasurementCard>>()

    /**
     * The order here is the order of the published list, and the Bluetooth flag given at
     * construction is fixed for all five measurement cards.
     */
    private val cards: MutableList<MeasurementCard> = mutableListOf(
        SwitchCard(false),
        ClaimCard(isActive = false, claimNotification = ClaimNotification(false, emptyList()), doctorInvitation = DoctorInvitationState(false, null), claimFlag = ClaimFlagState(false)),
        BloodPressureCard(isActive = false, measurement = LastMeasurementData(), bluetoothDeviceExist = isBluetoothClaimDeviceExists),
        WeightCard(isActive = false, measurement = LastMeasurementData(), bluetoothDeviceExist = isBluetoothClaimDeviceExists),
        TemperatureCard(isActive = false, measurement = LastMeasurementData(), bluetoothDeviceExist = isBluetoothClaimDeviceExists),
        Spo2Card(isActive = false, measurement = LastMeasurementData(), bluetoothDeviceExist = isBluetoothClaimDeviceExists),
        BloodGlucoseCard(isActive = false, measurement = LastMeasurementData(), bluetoothDeviceExist = isBluetoothClaimDeviceExists))

    /**
     * Recomputed on each read, so each publish is a new list in the same order as cards.
     */
    private val activeCards: List<MeasurementCard>
        get() = cards.filter { it.isActive }

    init {
        cardsLiveData.value = activeCards
    }

    fun getCards(): LiveData<List<MeasurementCard>> = cardsLiveData

    /**
     * Looks the card up by type 6; if it is missing or not a BloodGlucoseCard, the list is still
     * republished unchanged. Any update makes the card active, and no method here deactivates it
     * again.
     */
    fun updateGlucoseCard(measurementData: LastMeasurementData<BGLastMeasurementValue>) {
        val index = cards.indexOfFirst { it.type == 6 }
        if (index > -1) {
            (cards[index] as? BloodGlucoseCard)?.let {
                cards[index] = it.copy(isActive = true, measurement = measurementData)
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Inverted: enabling hides the switch card (isActive = false) and disabling shows it.
     */
    fun setCardEnabled(enabled: Boolean) {
        val index = cards.indexOfFirst { it.type == 1 }
        if (index > -1) {
            (cards[index] as? SwitchCard)?.let {
                cards[index] = it.copy(isActive = !enabled)
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Same pattern as updateGlucoseCard, using type 2 for the blood pressure card.
     */
    fun updateBpCard(measurementData: LastMeasurementData<BpLastMeasurementValue>) {
        val index = cards.indexOfFirst { it.type == 2 }
        if (index > -1) {
            (cards[index] as? BloodPressureCard)?.let {
                cards[index] = it.copy(isActive = true, measurement = measurementData)
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * The claim card becomes active once any claim item is shown and stays active afterwards,
     * because isActive is OR-ed with its old value; an empty list clears isDisplayed but keeps the
     * card.
     */
    fun updateClaimMeasurements(claimMeasurements: List<SimplifiedClaimMeasurement>) {
        val displayed = claimMeasurements.isNotEmpty()
        val index = cards.indexOfFirst { it.type == 12 }
        if (index > -1) {
            (cards[index] as? ClaimCard)?.let {
                cards[index] = it.copy(
                    isActive = it.isActive || displayed,
                    claimNotification = it.claimNotification.copy(isDisplayed = displayed, claimMeasurements = claimMeasurements)
                )
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * The invitation is marked checked only when one exists and it is pending; for example, a
     * non-null invitation with pending false is stored but leaves isChecked false.
     */
    fun updateClaimDetails(doctorInvitation: SimpleDoctorInvitation?, isDoctorInvitationPending: Boolean) {
        val isChecked = doctorInvitation != null && isDoctorInvitationPending
        val index = cards.indexOfFirst { it.type == 12 }
        if (index > -1) {
            (cards[index] as? ClaimCard)?.let {
                cards[index] = it.copy(
                    isActive = it.isActive || isChecked,
                    doctorInvitation = it.doctorInvitation.copy(isChecked = isChecked, invitation = doctorInvitation)
                )
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Same pattern, using type 5 for the SpO2 card.
     */
    fun updateSpo2Card(measurementData: LastMeasurementData<Spo2LastMeasurementValue>) {
        val index = cards.indexOfFirst { it.type == 5 }
        if (index > -1) {
            (cards[index] as? Spo2Card)?.let {
                cards[index] = it.copy(isActive = true, measurement = measurementData)
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Unchecking the flag does not deactivate the claim card if it was already active.
     */
    fun setClaimFlag(toCheck: Boolean) {
        val index = cards.indexOfFirst { it.type == 12 }
        if (index > -1) {
            (cards[index] as? ClaimCard)?.let {
                cards[index] = it.copy(
                    isActive = it.isActive || toCheck,
                    claimFlag = it.claimFlag.copy(isChecked = toCheck)
                )
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Same pattern, using type 4 for the temperature card.
     */
    fun updateTemperatureCard(measurementData: LastMeasurementData<TempLastMeasurementValue>) {
        val index = cards.indexOfFirst { it.type == 4 }
        if (index > -1) {
            (cards[index] as? TemperatureCard)?.let {
                cards[index] = it.copy(isActive = true, measurement = measurementData)
            }
        }
        cardsLiveData.value = activeCards
    }

    /**
     * Same pattern, using type 3 for the weight card.
     */
    fun updateWeightCard(measurementData: LastMeasurementData<WeightLastMeasurementValue>) {
        val index = cards.indexOfFirst { it.type == 3 }
        if (index > -1) {
            (cards[index] as? WeightCard)?.let {
                cards[index] = it.copy(isActive = true, measurement = measurementData)
            }
        }
        cardsLiveData.value = activeCards
    }
}

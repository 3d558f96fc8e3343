/*
 * Declaration order fixes each constant's ordinal, with AddDevice last.
 */
package unnamed

/** The pages of the home dashboard's pager, one per kind of device, and the page that adds one. */
enum class DashboardScreenType {
    BloodPressure,
    Base,
    Temperature,
    Saturation,
    Glucose,
    AddDevice
}

/*
 * Turns numeric Bluetooth error, event and state codes into readable text. getErrorMessage returns
 * null for an unknown code, while getEventName and getStateName fall back to "UNKNOWN" followed by
 * the number. getEventNames builds on getEventName to name a whole list.
 */
package unnamed

/**
 * Builds the code table afresh on every call and scans it in full, so any code outside 1101 to
 * 1113 yields null.
 */
fun getErrorMessage(code: Int) : String? {
  val stateCodes = mutableListOf<Pair<Int, String>>()
  stateCodes.add(Pair(1101, "Bluetooth is off"))
  stateCodes.add(Pair(1102, "The app need the android authorize the location permission"))
  stateCodes.add(Pair(1103, "When calling Bluetooth, a system error occurred."))
  stateCodes.add(Pair(1104, "While connecting, the Bluetooth connection is called again"))
  stateCodes.add(Pair(1105, "Bluetooth is connected another scale, please disconnect it first"))
  stateCodes.add(Pair(1106, "Bluetooth status unknown"))
  stateCodes.add(Pair(1107, "Restarting Bluetooth system"))
  stateCodes.add(Pair(1108, "The phone does not support the use of Bluetooth devices"))
  stateCodes.add(Pair(1109, "Unauthorized use of Bluetooth devices"))
  stateCodes.add(Pair(1110, "Bluetooth connection error"))
  stateCodes.add(Pair(1111, "Bluetooth connected device is disconnecting"))
  stateCodes.add(Pair(1112, "No Bluetooth devices are scanned"))
  stateCodes.add(Pair(1113, "Connect device timeout"))

  // If a code were added twice, the first pair added would win, since only message[0] is read.
  val message = stateCodes.filter { it.first == code }

  return if (message.isNotEmpty())
    message[0].second
  else
    null
}

fun getEventName(eventCode: Int): String =
  when (eventCode) {
    1 -> "EVENT_WIFI_BLE_START_NETWORK"
    2 -> "EVENT_WIFI_BLE_NETWORK_SUCCESS"
    3 -> "EVENT_WIFI_BLE_NETWORK_FAIL"
    4 -> "EVENT_REGIST_USER_SUCCESS"
    5 -> "EVENT_REGIST_USER_FAIL"
    6 -> "EVENT_VISIT_USER_SUCCESS"
    7 -> "EVENT_VISIT_USER_FAIL"
    8 -> "EVENT_DELETE_USER_SUCCESS"
    9 -> "EVENT_DELETE_USER_FAIL"
    10 -> "EVENT_SYNC_USER_INFO_SUCCESS"
    11 -> "EVENT_SYNC_USER_INFO_FAIL"
    12 -> "EVENT_UPDATE_IDENTIFY_WEIGHT_SUCCESS"
    13 -> "EVENT_UPDATE_IDENTIFY_WEIGHT_FAIL"
    else -> "UNKNOWN $eventCode"
  }

/**
 * Uses the list's toString: for example, [1, 99] gives "[EVENT_WIFI_BLE_START_NETWORK, UNKNOWN
 * 99]" and an empty list gives "[]".
 */
fun getEventNames(events: List<Int>): String =
  events.map { getEventName(it) }.toString()

/**
 * Code 4 has no entry, so it maps to "UNKNOWN 4".
 */
fun getStateName(stateCode: Int): String =
  when (stateCode) {
    -1 -> "STATE_LINK_LOSS"
    0 -> "STATE_DISCONNECTED"
    1 -> "STATE_CONNECTED"
    2 -> "STATE_CONNECTING"
    3 -> "STATE_DISCONNECTING"
    5 -> "STATE_START_MEASURE"
    6 -> "STATE_REAL_TIME"
    7 -> "STATE_BODYFAT"
    8 -> "STATE_HEART_RATE"
    9 -> "STATE_MEASURE_COMPLETED"
    10 -> "STATE_WIFI_BLE_START_NETWORK"
    11 -> "STATE_WIFI_BLE_NETWORK_SUCCESS"
    12 -> "STATE_WIFI_BLE_NETWORK_FAIL"
    13 -> "STATE_BLE_KITCHEN_PEELED"
    14 -> "STATE_HEIGH_SCALE_MEASURE_FAIL"
    else -> "UNKNOWN $stateCode"
  }

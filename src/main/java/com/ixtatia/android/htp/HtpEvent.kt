/*
 * Sealed base for events, so when expressions over them can be exhaustive.
 */
package com.ixtatia.android.htp

sealed class HtpEvent

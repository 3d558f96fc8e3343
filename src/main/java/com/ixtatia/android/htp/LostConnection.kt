/*
 * Stateless HtpEvent singleton carrying no data, compared by identity.
 */
package com.ixtatia.android.htp

object LostConnection : HtpEvent()

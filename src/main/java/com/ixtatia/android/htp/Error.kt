/*
 * Stateless HtpEvent singleton with no payload or data attached.
 */
package com.ixtatia.android.htp

object Error : HtpEvent()

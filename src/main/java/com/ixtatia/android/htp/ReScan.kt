/*
 * Stateless HtpEvent singleton with no payload, one shared instance.
 */
package com.ixtatia.android.htp

object ReScan : HtpEvent()

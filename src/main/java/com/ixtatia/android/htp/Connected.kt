/*
 * Stateless HtpEvent case with no payload, shared as one instance.
 */
package com.ixtatia.android.htp

object Connected : HtpEvent()

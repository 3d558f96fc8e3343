/*
 * Stateless ScanEvent singleton with no payload, one shared instance.
 */
package com.ixtatia.android.htp

object ScanStarted : ScanEvent()

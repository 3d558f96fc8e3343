/*
 * ScanEvent carrying an error code that callers cannot read back.
 */
package com.ixtatia.android.htp

class ScanError(private val errorCode: Int) : ScanEvent()

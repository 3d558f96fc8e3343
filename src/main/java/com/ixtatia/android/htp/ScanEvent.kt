/*
 * Sealed base for scan events, allowing exhaustive when expressions.
 */
package com.ixtatia.android.htp

sealed class ScanEvent

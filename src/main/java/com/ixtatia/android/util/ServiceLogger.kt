/*
 * Binds BaseServiceLogger to a given tag without adding behaviour.
 */
package com.ixtatia.android.util

import com.ixtatia.android.servicelogger.BaseServiceLogger

class ServiceLogger(tag: String) : BaseServiceLogger(tag)

package com.ixtatia.android.htp

object UnableToConnect : HtpEvent()

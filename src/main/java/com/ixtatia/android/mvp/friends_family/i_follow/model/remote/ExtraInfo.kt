package com.ixtatia.android.mvp.friends_family.i_follow.model.remote

import unnamed.Alias

/**
 * Every field is nullable with a null default, so a payload missing any key still maps; Alias
 * gives the wire key, such as "bmc" for bone.
 */
data class ExtraInfo(
    @Alias("id") val id: String? = null,
    @Alias("height") val height: Double? = null,
    @Alias("battery") val battery: Long? = null,
    @Alias("sex") val sex: String? = null,
    @Alias("age") val age: Int? = null,
    @Alias("userid") val userId: String? = null,
    @Alias("user") val user: String? = null,
    @Alias("fat") val fat: Double? = null,
    @Alias("bmc") val bone: Double? = null,
    @Alias("tbw") val water: Double? = null,
    @Alias("mt") val muscle: Double? = null,
    @Alias("source") val source: String? = null,
    @Alias("z") val impedance: Double? = null,
    @Alias("bmi") val bmi: Float? = null
)

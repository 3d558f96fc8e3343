/*
 * Holds extra measurement details that Gson reads from JSON; every field is nullable and defaults
 * to null, so keys missing from the payload stay null.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model.remote

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: "bmc" fills bone, "tbw" fills water, "mt"
 * fills muscle and "z" fills impedance.
 */
data class ExtraInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("height") val height: Double? = null,
    @SerializedName("battery") val battery: Long? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("userid") val userId: String? = null,
    @SerializedName("user") val user: String? = null,
    @SerializedName("fat") val fat: Double? = null,
    @SerializedName("bmc") val bone: Double? = null,
    @SerializedName("tbw") val water: Double? = null,
    @SerializedName("mt") val muscle: Double? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("z") val impedance: Double? = null,
    @SerializedName("bmi") val bmi: Float? = null
)

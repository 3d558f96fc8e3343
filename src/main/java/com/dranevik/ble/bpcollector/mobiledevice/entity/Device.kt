/*
 * Immutable value holding uuid, model and optional serial, compared by field contents.
 */
package com.dranevik.ble.bpcollector.mobiledevice.entity

data class Device(val uuid: String,
                  val model: String,
                  val serial: String?)

/* Stands in for the scale vendor SDK's display module types of a scale (default and simple). */
package com.qn.device.constant;

public enum QNDisplayModuleType {
    DEFAULT,
    SIMPLE
}

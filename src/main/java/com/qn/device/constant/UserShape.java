/*
 * Enumerates body shapes with codes 0 to 4, each with a description; only the code is exposed,
 * through getCode.
 */
package com.qn.device.constant;

public enum UserShape {

    SHAPE_NONE("未选择体型", 0),
    SHAPE_SLIM("纤瘦、苗条型", 1),
    SHAPE_NORMAL("匀称、标准型", 2),
    SHAPE_STRONG("健美肌肉型", 3),
    SHAPE_PLIM("丰满、超重型", 4);

    private String description;
    private int code;

    UserShape(String description, int code) {
        this.description = description;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

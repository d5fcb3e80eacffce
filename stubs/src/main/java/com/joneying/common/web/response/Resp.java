// Stand-in for the outside library com.joneying.common, which can't be had: only what this project calls.
package com.joneying.common.web.response;

public class Resp {

    private final String code;
    private final String message;
    private final Object data;

    public Resp(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}

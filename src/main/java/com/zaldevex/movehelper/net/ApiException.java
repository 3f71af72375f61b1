/*
 * Unchecked exception that carries a server error message. The two-argument form parses the code
 * and replaces the message for 403, 404 and 500 with fixed text ending in the code.
 */
package com.zaldevex.movehelper.net;

public class ApiException extends RuntimeException{

    private int code;

    private String message;
    public ApiException(String message) {
        this.message = message;
    }

    public ApiException(String code, String message) {
        this.code = Integer.valueOf(code);
        this.message = message;
        // A null or non-numeric code string makes Integer.valueOf throw NumberFormatException
        // before this point is reached.
        resolveMessage(Integer.valueOf(code));

    }

    private void resolveMessage(Integer code) {
        switch (code) {
            case 403:
                message = "接口被禁止" + code;
                break;
            case 404:
                message = "接口错误" + code;
                break;
            case 500:
                message = "内部服务错误" + code;
                break;
            default:
                if(this.message == null) {
                    message = "系统错误";
                }
                break;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }
}

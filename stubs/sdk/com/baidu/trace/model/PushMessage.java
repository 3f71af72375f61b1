/*
 * Stand-in for the Baidu trace SDK (not served by any registry): a message pushed by the trace service.
 */
package com.baidu.trace.model;

public class PushMessage {
    private final String message;

    public PushMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

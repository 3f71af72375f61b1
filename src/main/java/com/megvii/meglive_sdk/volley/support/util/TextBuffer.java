/*
 * A growable char buffer that gathers chars and strings and returns them as a String. length
 * counts the used chars, while the array may be larger. Each append first calls expand when the
 * new length exceeds the array.
 */
package com.megvii.meglive_sdk.volley.support.util;

import java.io.Serializable;

public final class TextBuffer implements Serializable {

    private char[] buffer;
    private int length;

    public TextBuffer(int capacity) {
        ArgumentChecks.checkNotNegative(capacity, "Buffer capacity");
        this.buffer = new char[capacity];
    }

    private void expand(int newlen) {
        // The array grows to the larger of twice its size and the needed length, and only the used
        // chars are copied. E.g. a full 4-char array taking one more char needs 5 and gets 8.
        final char[] newbuffer = new char[Math.max(this.buffer.length << 1, newlen)];
        System.arraycopy(this.buffer, 0, newbuffer, 0, this.length);
        this.buffer = newbuffer;
    }

    public void clear() {
        this.length = 0;
    }

    public void append(final char ch) {
        final int newlen = this.length + 1;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        this.buffer[this.length] = ch;
        this.length = newlen;
    }

    public void reserve(int len) {
        // Zero or a negative len does nothing.
        if (len > 0) {
            final int freecapacity = this.buffer.length - this.length;
            if (len > freecapacity) {
                expand(this.length + len);
            }
        }
    }

    public void append(final String s) {
        // A null string is appended as the four chars "null".
        final String chars = s != null ? s : "null";
        final int chars_len = chars.length();
        final int newlen = this.length + chars_len;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        chars.getChars(0, chars_len, this.buffer, this.length);
        this.length = newlen;
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.length);
    }

}

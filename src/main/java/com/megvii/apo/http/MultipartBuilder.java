/*
 * Builds a multipart/form-data body in memory: each addFormField call and addFilePart append a
 * boundary-delimited part to one buffer, and toByteArray returns a copy of that buffer. getHeaders
 * supplies the matching Content-Type with the same random boundary, so headers and body must come
 * from one instance. addFilePart also writes the closing delimiter, so form fields must be added
 * before the file; otherwise toByteArray adds the closing delimiter itself.
 */
package com.megvii.apo.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 构建 multipart/form-data 请求体
 */
public class MultipartBuilder {

    /**
     * Ends with a blank line, which closes the part headers before the content.
     */
    private byte[] eightBitHeader = "Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes();
    private final byte[] binaryHeader = "Content-Transfer-Encoding: binary\r\n\r\n".getBytes();
    private final String CRLF = "\r\n";
    private final String CONTENT_TYPE_PREFIX = "Content-Type: ";
    private final String CONTENT_DISPOSITION_PREFIX = "Content-Disposition: ";
    private final String TEXT_PLAIN = "text/plain";
    private final String OCTET_STREAM = "application/octet-stream";
    /**
     * Thirty characters drawn from the 64-character alphabet below, chosen once per instance in
     * the constructor.
     */
    private String boundary = null;
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Accumulates every part; toByteArray copies from it and never clears it.
     */
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Set by addFilePart, which closes the body; toByteArray then skips adding a second closing
     * delimiter.
     */
    private boolean endTagWritten = false;

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public MultipartBuilder() {
        this.boundary = generateBoundary();
    }

    /**
     * 写入分隔符信息
     */
    private void writeBoundary() throws IOException {

        // Each part starts with "--" plus the boundary and CRLF.
        buffer.write(("--" + boundary + CRLF).getBytes());
    }

    public Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap<String, String>();
        // Intended as the header map for HttpClient.post, where it overrides the default JSON
        // content type.
        header.put("Content-Type", "multipart/form-data;charset=utf-8;boundary=" + boundary);
        return header;
    }

    /**
     * The filename attribute is left out when the name is null or empty, as in addFormField, which
     * passes "".
     */
    private byte[] buildPartHeader(String fieldName, String filename) {
        StringBuilder sb = new StringBuilder();
        sb.append(CONTENT_DISPOSITION_PREFIX
                + "form-data; name=\"" + fieldName+"\"");
        if (filename != null && !"".equals(filename)) {
            sb.append("; filename=\"" + filename+"\"");
        }
        sb.append(CRLF);
        return sb.toString().getBytes();
    }

    private void writePart(String fieldName, byte[] content, String contentType,
                           byte[] contentTransferEncoding, String filename) {
        try {
            writeBoundary();
            // For field "a" with value "x" and boundary B this writes: --B, Content-Type:
            // text/plain, Content-Disposition: form-data; name="a", Content-Transfer-Encoding:
            // 8bit, a blank line, then x, with each line ending in CRLF.
            buffer.write((CONTENT_TYPE_PREFIX + contentType + CRLF).getBytes());
            buffer.write(buildPartHeader(fieldName, filename));
            buffer.write(contentTransferEncoding);
            buffer.write(content);
            buffer.write(CRLF.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addFormField(String fieldName, String value) {
        // The value is encoded with the platform default charset; a null value throws
        // NullPointerException.
        writePart(fieldName, value.getBytes(), TEXT_PLAIN, eightBitHeader, "");
    }

    private final String generateBoundary() {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buf.toString();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream cos = new ByteArrayOutputStream();
        try {
            writeTo(cos);
            // Because the buffer is never changed here, repeated calls return identical bytes.
            if (!endTagWritten) {
                cos.write(("--" + boundary + "--" + CRLF).getBytes());
            }
        } catch (IOException e) {
            Log.e("", "IOException writing to ByteArrayOutputStream");
        }
        return cos.toByteArray();

    }

    public void addFilePart(final String fieldName, final File file) {
        FileInputStream in = null;
        try {
            try {
                in = new FileInputStream(file);

                writeBoundary();

                // Unlike writePart, Content-Disposition comes before Content-Type and there is no
                // transfer-encoding line; the bare CRLF that follows ends the headers.
                buffer.write((buildPartHeader(fieldName, file.getName())));
                buffer.write((CONTENT_TYPE_PREFIX + TEXT_PLAIN + CRLF).getBytes());
                buffer.write((CRLF).getBytes());

                byte[] tmp = new byte[4096];
                int l;
                // Copies the file in chunks of up to 4096 bytes, so large files are held fully in
                // memory.
                while ((l = in.read(tmp)) != -1) {
                    buffer.write(tmp, 0, l);
                }
                buffer.write((CRLF).getBytes());
                String endTag = "--" + boundary + "--" + CRLF;
                buffer.write(endTag.getBytes());
                endTagWritten = true;
                buffer.flush();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            // The file stream is closed whether or not the copy succeeded.
            closeQuietly(in);
        }
    }


    private void writeTo(OutputStream out) throws IOException {
        out.write(buffer.toByteArray());
    }

}

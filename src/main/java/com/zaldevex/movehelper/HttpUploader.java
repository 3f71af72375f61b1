package com.zaldevex.movehelper;

import b.aa;
import b.ab;
import b.ac;
import b.e;
import b.f;
import b.v;
import b.w;
import b.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>图片，文件上传请求</p>
 */
public class HttpUploader {

    /**
     * One client is shared by all uploads, and each of its three timeouts is 15 seconds.
     */
    private static x httpClient = new x.a_2()
            .a(15, TimeUnit.SECONDS)
            .c(15, TimeUnit.SECONDS)
            .b(15, TimeUnit.SECONDS)
            .a();


    public interface UploadCallback {
        void onResponse(ac response);
        void onFailure(IOException e);
    }
    /**
     * Each existing regular file becomes a part named "file", with its own name as the filename
     * and type image/jpeg. Missing paths and directories are skipped, so the request can go out
     * with no file part at all.
     */
    public static void uploadFiles(String url, List<String> filePaths, final UploadCallback callback) {
        // 请求体
        w.a_2 builder = new w.a_2().a(w.e);
        for(String path : filePaths) {
            File file = new File(path);
            if (!file.exists() || file.isDirectory()) {
                continue;
            }
            byte[] data = readFileBytes(file);
            builder.a("file",
                    file.getName(),
                    ab.a(v.b("image/jpeg"), data));
        }

        w body = builder.a();
        aa request = new aa.a_2().a(url).a(body).d();
        httpClient.a(request).a(new f() {
            @Override
            public void a(e e, final ac ac) throws IOException {
                callback.onResponse(ac);
            }

            @Override
            public void a(e e, final IOException e1) {
                callback.onFailure(e1);
            }
        });
    }

    /**
     * The buffer is sized from file.length(), so the whole file is held in memory.
     */
    private static byte[] readFileBytes(File file) {
        byte[] buffer = new byte[Long.valueOf(file.length()).intValue()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(buffer);
            fis.close();
            return buffer;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}

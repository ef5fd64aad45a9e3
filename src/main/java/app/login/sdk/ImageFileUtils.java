/*
 * Loads a picture from a URL into an ImageView, turns a picked Uri into a readable File, and
 * checks that a file decodes as a picture. loadImage does its network and decode work on a new
 * thread and hands the Bitmap back through the view's post queue. uriToFile and isValidImage run
 * on the caller's thread, and a file from uriToFile can be passed straight to isValidImage.
 */
package app.login.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description:图片工具 网络图片加载 选图转文件
 */
public class ImageFileUtils {

    /**
     * Downloads the picture on a background thread and sets it on the view's own thread. A failed
     * download leaves the view as it is.
     */
    public void loadImage(final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each get ten seconds, so a dead host ends in the catch
                    // block instead of holding the thread.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data that is not a picture; then nothing is
                    // posted and the view keeps its old image.
                    if (bitmap != null) {
                        // A view may only be touched on its own thread, so the set is posted
                        // rather than done here.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * A file uri gives its file; a content uri is copied into the cache dir. Null when it cannot
     * be read.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file uri is returned as its path, without copying it and without checking that the
        // file exists.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The current time in milliseconds makes the name, so each pick normally gets its own
            // cache file rather than overwriting the last one.
            File file = new File(context.getCacheDir(), "ky_pick_" + System.currentTimeMillis());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the file exists and decodes as a picture.
     */
    public static boolean isValidImage(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: no Bitmap is allocated, but outWidth and
        // outHeight are filled, and they are not both positive when the file is not a picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}

package com.ixtetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.ixtetor.R;
import com.ixtetor.jnwtv.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers: the camera, local images made ready for upload, blur and scaling.
 */
public class ImageUtil {
    /** The request code the screens' onActivityResult takes a camera photo under. */
    public static final int REQUEST_CODE_CAMERA = 1732;
    /** Longest side, in pixels, of an image sent to the server. */
    private static final int UPLOAD_MAX_SIDE = 1280;

    /** Whether the url or key names a GIF, by its extension. */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        return (query >= 0 ? url.substring(0, query) : url).toLowerCase().endsWith(".gif");
    }

    /** The fixed cover of a fan work that has none of its own. */
    public static void setDoujinImg(ImageView imageView) {
        imageView.setImageResource(R.drawable.doujin_01);
    }

    /** Starts the camera writing its photo to output; the result comes back as 1732. */
    public static void cameraCapture(Activity activity, String output) {
        File file = new File(output);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A JPEG copy of the local image in "jnw/image/cache", at most 1280 px on its longest side,
     * for upload; the path itself when it can't be read or written.
     */
    public static String processLocalImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= UPLOAD_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !FileUtils.installDir("jnw/image/cache")) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > UPLOAD_MAX_SIDE) {
            bitmap = resizeFanBitmap(bitmap, bitmap.getWidth() * UPLOAD_MAX_SIDE / longest,
                    bitmap.getHeight() * UPLOAD_MAX_SIDE / longest);
        }
        File out = new File(FileUtils.getDir("jnw/image/cache"), System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, out) ? out.getAbsolutePath() : path;
    }

    /** Saves the bitmap as a JPEG in the app's files; its path, or null when that fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(null);
        File out = new File(dir == null ? context.getFilesDir() : dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, out) ? out.getAbsolutePath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File out) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Downloads and decodes the image at url; null when that fails. Call it off the main thread. */
    public static Bitmap getFileFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The bitmap scaled, keeping its shape, to the largest size within maxWidth by maxHeight. */
    public static Bitmap resizeFanBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs the bitmap with three box-blur passes of the given radius each way, which comes close
     * to a Gaussian blur. The input is changed in place when canReuseInBitmap, else copied first.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along lines of length len: step is the distance between neighbours on a
     * line, lineStep between the starts of two lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + Math.min(len - 1, Math.max(0, i)) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (a / window) << 24 | (red / window) << 16 | (g / window) << 8 | (b / window);
                int add = in[start + Math.min(len - 1, i + r + 1) * step];
                int drop = in[start + Math.max(0, i - r) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }
}

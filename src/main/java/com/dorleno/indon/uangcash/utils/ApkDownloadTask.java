/*
 * Runs the download on AsyncTask's worker thread, then starts the system installer on the main
 * thread. A null result from the worker means nothing is installed.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * execute(url, dir, name): downloads url into dir/name, then asks the system to install it.
 * With existSign, a file already at dir/name is installed without downloading again.
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, File> {
    /**
     * The application context is kept so that a long download does not hold on to the calling
     * Activity.
     */
    private final Context context;
    private final boolean existSign;

    public ApkDownloadTask(Context context) {
        this(context, false);
    }

    public ApkDownloadTask(Context context, boolean existSign) {
        this.context = context.getApplicationContext();
        this.existSign = existSign;
    }

    @Override
    protected File doInBackground(String... params) {
        // params must hold the url, the directory and the file name at indexes 0 to 2; fewer throw
        // ArrayIndexOutOfBoundsException.
        File dir = new File(params[1]);
        File file = new File(dir, params[2]);
        if (existSign && file.exists()) {
            return file;
        }
        // The result of mkdirs is not checked; if the directory is missing, opening the output
        // throws IOException and takes the failure path.
        dir.mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // try-with-resources closes both streams even when the copy fails, and any existing
            // file at dir/name is overwritten.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is deleted so that a later existSign run does not install a truncated
            // download.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        // lets a file:// uri leave the app on API 24+
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type makes the system open the file with the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the start comes from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

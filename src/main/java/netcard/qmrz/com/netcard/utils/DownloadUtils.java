/*
 * Downloads a file from a URL into the app's cache folder with OkHttp while a horizontal progress
 * dialog is shown, then opens the package installer on it through a FileProvider URI. The request
 * runs on OkHttp's worker thread: save streams the body to disk and posts percent updates, and
 * finish posts the dialog dismissal plus either a failure toast or the install intent. All UI work
 * goes through one main-looper handler. A transport error, a non-success status or a write error
 * each end in finish with no file.
 */
package netcard.qmrz.com.netcard.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version of the app, showing its progress, and hands the file to the installer.
 */
public class DownloadUtils {
    private static final DownloadUtils INSTANCE = new DownloadUtils();
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Bound to the main looper so code running on OkHttp's worker thread can update the dialog and
     * start activities.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance() {
        return INSTANCE;
    }

    /** Downloads urlPath into the app's cache with a progress dialog, then opens the installer. */
    public void loadVersionUpdateProgress(final Context context, String urlPath) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载新版本");
        dialog.setMax(100);
        // Not cancelable, so the dialog stays up until finish dismisses it on success or failure.
        dialog.setCancelable(false);
        dialog.show();
        // Every download overwrites this one fixed path; finish turns it into a content URI, and
        // FileProvider.getUriForFile throws if the provider's configured paths don't cover this
        // folder.
        final File file = new File(new File(context.getCacheDir(), "update"), "netcard_update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(urlPath).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(context, dialog, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Routes an error status into the same failure path as a broken read or
                        // write.
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response, file, dialog);
                    finish(context, dialog, file);
                } catch (IOException e) {
                    finish(context, dialog, null);
                } finally {
                    // Closing the response releases the connection whether or not saving
                    // succeeded.
                    response.close();
                }
            }
        });
    }

    private void save(Response response, File file, final ProgressDialog dialog) throws IOException {
        // The mkdirs result is ignored; if the folder can't be made, FileOutputStream throws and
        // onResponse reports a failure.
        file.getParentFile().mkdirs();
        // OkHttp gives -1 when the server sends no length; the total > 0 check below then skips
        // progress updates entirely.
        long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Multiplies in long before dividing, e.g. 20000 of 40000 bytes gives 50;
                    // percent is final, so each posted Runnable shows the value from its own read.
                    final int percent = (int) (done * 100 / total);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setProgress(percent);
                        }
                    });
                }
            }
        }
    }

    private void finish(final Context context, final ProgressDialog dialog, final File file) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (file == null) {
                    Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), APK_TYPE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}

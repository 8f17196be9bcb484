/*
 * Runs an update in three steps: a confirm dialog, a non-cancellable progress dialog, and a
 * background thread that streams the download into a file and then asks the system installer to
 * open it. The worker thread only reads the network and writes the file; every view change is
 * posted to the main-thread handler. Cancelling sets interceptFlag, which the copy loop checks
 * before each read.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.example.dudumall.net.Connector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the newer version the server reports; on "立即更新" it downloads the package from
 * Connector.APKLOADURL into the cache folder, showing the progress, and hands it to the installer.
 */
public class UpdateManager {

    private final Context mContext;
    private final String mVersion;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The file has a fixed name in the app's cache folder, so each download overwrites the last.
     * The installer receives it through a FileProvider URI, which works only if the provider's
     * configured paths cover the cache folder.
     */
    private final File apkFile;
    private ProgressBar mProgress;
    private AlertDialog downloadDialog;
    /**
     * volatile because the cancel button sets it on the main thread while the download thread
     * polls it.
     */
    private volatile boolean interceptFlag;

    public UpdateManager(Context context, String version) {
        mContext = context;
        mVersion = version;
        apkFile = new File(context.getCacheDir(), "dudumall.apk");
    }

    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage("发现新版本 " + mVersion + "，是否现在更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void showDownloadDialog() {
        mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        downloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载新版本")
                .setView(mProgress)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        interceptFlag = true;
                    }
                })
                .show();
        // The dialog is shown before the thread starts, so downloadDialog and mProgress are
        // already set when the worker's posted callbacks use them.
        new Thread(mDownApkRunnable).start();
    }

    private final Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            boolean done = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(Connector.APKLOADURL).openConnection();
                // getContentLength is -1 when the server sends no length; progress then stays at 0
                // throughout.
                final int length = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[4096];
                    int count = 0;
                    for (int n; !interceptFlag && (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        count += n;
                        // Long arithmetic keeps count * 100 from overflowing for files above about
                        // 21 MB: 5,000,000 of 20,000,000 bytes gives 25.
                        final int progress = length > 0 ? (int) (count * 100L / length) : 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(progress);
                            }
                        });
                    }
                    // Only a loop that reached end of stream without a cancel counts as complete;
                    // a cancel leaves done false.
                    done = !interceptFlag;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            final boolean downloaded = done;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDialog.dismiss();
                    if (downloaded) {
                        installApk();
                    } else if (!interceptFlag) {
                        ToastUtils.show(mContext, "下载失败，请稍后重试");
                    }
                }
            });
        }
    };

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows starting from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

/*
 * Stand-in for a small PDF-export library that no registry here serves, written for this project:
 * the two calls the client financials make, createWebPrintJob and openPdfFile.
 */
package android.print;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Prints a WebView's page into a PDF file and opens it. It lives in android.print because the
 * print adapter's layout and write callbacks can only be made from this package.
 */
public class PdfView {

    public interface Callback {
        void success(String path);

        void failure();
    }

    public static void createWebPrintJob(Activity activity, WebView webView, File directory,
                                         String fileName, Callback callback) {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(fileName);
        if ((!directory.exists() && !directory.mkdirs()) || adapter == null) {
            callback.failure();
            return;
        }
        File file = new File(directory, fileName);
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor output = null;
                try {
                    output = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                                    | ParcelFileDescriptor.MODE_READ_WRITE);
                    final ParcelFileDescriptor descriptor = output;
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output,
                            new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    closeQuietly(descriptor);
                                    callback.success(file.getAbsolutePath());
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    closeQuietly(descriptor);
                                    callback.failure();
                                }
                            });
                } catch (Exception e) {
                    closeQuietly(output);
                    callback.failure();
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.failure();
            }
        }, null);
    }

    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Tells where the file was saved; Open shows it in a PDF viewer.
     */
    public static void openPdfFile(Activity activity, String title, String message, String path) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Open", (dialog, which) -> {
                    Uri uri = FileProvider.getUriForFile(activity, "kco.powerdesk.fileProvider", new File(path));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, title));
                })
                .setNegativeButton("Close", null)
                .show();
    }
}

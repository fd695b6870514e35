/*
 * Lets the user search for a client by name and shows that client's finance report page in a
 * WebView, with an option to print the loaded page to a PDF. Typing is debounced through a Handler
 * message that triggers a server search, whose results fill ClientsAdapter. Picking an entry
 * stores mSelectedClient and loads the report URL. The WebView clients drive the shared state:
 * mHasReceivedError, the progress dialog, and the visibility of the WebView, try-again and export
 * buttons. mSelectedClient also switches the text listener between searching and resetting.
 */
package kco.powerdesk.clientfinance.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.clientfinance.adapters.ClientsAdapter;
import kco.powerdesk.clientfinance.api.FinanceService;
import kco.powerdesk.clientfinance.api.RemoteApi;
import kco.powerdesk.clientfinance.model.ClientDetails;
import kco.powerdesk.clientfinance.model.ClientResponse;
import kco.powerdesk.databinding.ClientFinanceDashboardLayoutBinding;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientFinancialDashboardScreen extends AppCompatActivity {

    //View
    private ClientFinanceDashboardLayoutBinding binding;

    //Private
    private ClientDetails mSelectedClient;
    private FinanceService mFinanceService;
    private ProgressDialog mProgressDialog;
    private boolean mHasReceivedError = false;
    /**
     * Static, so it is shared across instances; onCreate replaces it with the stored emp_id, or
     * "0" if absent.
     */
    private static String mEmployeeId = "0";
    private Handler mClientHandler;
    /**
     * The what-code of the debounce message; removing before sending keeps at most one pending.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Milliseconds of quiet typing before a search is sent.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;

    //Adapters
    private ClientsAdapter<ClientDetails> mClientAdapter;
    /**
     * Set on each export and read again in the success message.
     */
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClientFinanceDashboardLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebSettings webSettings = binding.webview.getSettings();
        GeneralUtilities.setWebViewSettings(binding.webview, webSettings);
        binding.webview.setWebViewClient(new ClientFinancialDashboardScreen.PDWebViewClient());
        binding.webview.setWebChromeClient(new ClientFinancialDashboardScreen.PDWebChromeClient());
        // The Retrofit instance is shared, so it is built only on the first screen that asks for
        // it.
        mFinanceService = RemoteApi.getClient().create(FinanceService.class);

        AppController appController = AppController.getInstance();
        SharedPreferences prefs = appController.getSharedPrefs();
        mEmployeeId = prefs.getString("emp_id", "0");

        // Retry clears the error flag before reloading so the progress callback can reveal the
        // page again at 100.
        binding.tryAgain.setOnClickListener(v -> {
            mHasReceivedError = false;

            mProgressDialog.show();
            binding.webview.reload();
            binding.tryAgain.setVisibility(View.GONE);
        });

        // Export needs a page loaded without error and a selected client.
        binding.exportPdfRequest.setOnClickListener(v -> {
            if (mHasReceivedError || mSelectedClient == null)
                Toast.makeText(ClientFinancialDashboardScreen.this, "No valid client financials found!", Toast.LENGTH_SHORT).show();
            else
                viewAndPrintPdf();
        });

        // The listeners above use this dialog only when clicked, which happens after onCreate has
        // returned.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        initiateClientAutoComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //Initiate Auto Complete Views
    private void initiateClientAutoComplete() {
        mClientAdapter = new ClientsAdapter<>(this, R.layout.custom_auto_complete_item);
        // The dropdown appears only at three or more characters, though searches are also sent for
        // shorter non-empty input.
        binding.clientView.setThreshold(3);
        binding.clientView.setAdapter(mClientAdapter);
        binding.clientView.setOnItemClickListener((parent, view, position, id) -> {
            // The tag holds the ClientDetails set in ClientsAdapter.getView.
            ClientDetails clientDetails = (ClientDetails) view.getTag();
            // setText fires onTextChanged while mSelectedClient is still null, which queues a
            // search; removeMessages below cancels it once the selection is stored.
            binding.clientView.setText(clientDetails.getClientName());
            binding.clientView.setSelection(binding.clientView.getText().length());
            mSelectedClient = clientDetails;
            mClientHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
            Utils.hideKeyboard(this, binding.clientView);

            // Resets the view state before loading; the chrome client reveals the page when
            // progress reaches 100.
            mHasReceivedError = false;
            binding.webview.setVisibility(View.GONE);
            binding.tryAgain.setVisibility(View.GONE);
            mProgressDialog.show();
            // For example, client id 42 gives the page_url_nextgen_main base followed by
            // ClientFinance.aspx?ClientMasterId=42.
            String financeReportUrl = getString(R.string.page_url_nextgen_main)  + "ClientFinance.aspx" + "?ClientMasterId="+mSelectedClient.getClientId();
            binding.webview.post(() -> binding.webview.loadUrl(financeReportUrl));
        });

        binding.clientView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no selection, each change restarts the 300 ms timer, so only the last
                // keystroke in a burst searches.
                if (mSelectedClient == null) {
                    mClientHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mClientHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                } else {
                    // Any edit after a selection wipes it. setText("") re-enters this method with
                    // mSelectedClient null, and the queued message then sees empty text and hides
                    // export.
                    mSelectedClient = null;
                    mClientAdapter.clearAll();
                    binding.clientView.setText("");
                    binding.webview.setVisibility(View.GONE);
                    binding.exportPdfRequest.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Bound to the creating thread's looper, so the search runs on the UI thread; returning
        // false lets normal dispatch continue.
        mClientHandler = new Handler(msg -> {
            if (msg.what == TRIGGER_AUTO_COMPLETE)
                if (!TextUtils.isEmpty(binding.clientView.getText()))
                    getClientOffice(binding.clientView.getText().toString());
                else {
                    mClientAdapter.clearAll();
                    mSelectedClient = null;
                    binding.exportPdfRequest.setVisibility(View.GONE);
                }
            return false;
        });
    }

    private void getClientOffice(String userInput) {
        //Populate List<String> and List<ClientDetails> from server
        LinkedHashMap<String, String> baseMap = new LinkedHashMap<>();
        // UserId is the employee id loaded from preferences in onCreate.
        baseMap.put("UserId", mEmployeeId);
        baseMap.put("SecureKey", "YOUR_SECURE_KEY");
        baseMap.put("Search", userInput);

        Call<ClientResponse> listCall = mFinanceService.getClientDetails(baseMap);
        listCall.enqueue(new Callback<ClientResponse>() {
            @Override
            public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {
                // A missing body or dataset empties the dropdown instead of leaving stale entries.
                if (response.body() == null) {
                    mClientAdapter.clearAll();
                    return;
                }

                if (response.body().getDs() == null) {
                    mClientAdapter.clearAll();
                    return;
                }
                // Names are taken in list order, so each index matches its ClientDetails in the
                // adapter.
                List<ClientDetails> ds = response.body().getDs().getClientList();
                ArrayList<String> clientNames = new ArrayList<>();
                for (ClientDetails dataPoint : ds) {
                    clientNames.add(dataPoint.getClientName());
                }
                mClientAdapter.setData(clientNames, ds);
                // The lowercase input drives the green highlight, so it is set before the notify
                // and new rows use it.
                mClientAdapter.setUserInput(userInput.toLowerCase());
                mClientAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ClientResponse> call, Throwable t) {
                // A network or parse failure clears the suggestions.
                mClientAdapter.clearAll();
            }


        });
    }

    private void viewAndPrintPdf() {
        // The PDF goes into Downloads/<app name>/ in public external storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name) + "/");
        // The (int) cast keeps only the low 32 bits of the millisecond time, so the number can be
        // negative.
        fileName = "CF_" + (int) (System.currentTimeMillis()) + ".pdf";
        if (mSelectedClient != null)
            fileName = "CF_" + mSelectedClient.getClientName().replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + (int) System.currentTimeMillis() + ".pdf";
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait");
        pd.show();

        // Prints the current WebView page into dir/fileName. Both callbacks dismiss the wait
        // dialog, and only success opens the file with a note naming its folder.
        PdfView.createWebPrintJob(ClientFinancialDashboardScreen.this, binding.webview, dir, fileName, new PdfView.Callback() {

            @Override
            public void success(String path) {
                pd.dismiss();

                PdfView.openPdfFile(ClientFinancialDashboardScreen.this, getString(R.string.app_name), "You can locate the file\n" + fileName + " into your Download/" + getString(R.string.app_name) + " directory.", path);
            }

            @Override
            public void failure() {
                pd.dismiss();

            }
        });
    }

    private class PDWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the error so the progress callback will not reveal the page, and swaps in the
            // try-again button.
            mHasReceivedError = true;
            mProgressDialog.dismiss();
            binding.webview.setVisibility(View.GONE);
            binding.tryAgain.setVisibility(View.VISIBLE);
            binding.exportPdfRequest.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    private class PDWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the load has ended either way; the page and export button appear only if no
            // error was reported.
            if (progress == 100) {
                mProgressDialog.dismiss();
                if (!mHasReceivedError) {
                    binding.webview.setVisibility(View.VISIBLE);
                    binding.tryAgain.setVisibility(View.GONE);
                    binding.exportPdfRequest.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }
}

/*
 * Runs the login screen and, once a user signs in, hands off to the data sync screen. If a
 * positive employee id is already stored, onCreate goes straight to MainActivity; otherwise it
 * builds the form and starts GetAppVersionTask, which may prompt an upgrade or retry and fetches
 * an FCM token once. A login runs attemptLogin, then UserLoginTask, then getAuthToken, and each
 * outcome of the token request calls saveInfoAndSync, which stores the user's fields and starts
 * SyncDataActivity. The static userName and password carry typed text across layout rebuilds, and
 * the static mServerException passes offline errors from each task's background step to its
 * onPostExecute.
 */
package kco.powerdesk.appauth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.ImageRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import kco.powerdesk.AppController;
import kco.powerdesk.MainActivity;
import kco.powerdesk.R;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.AuthResponse;
import kco.powerdesk.utils.GeneralUtilities;
import kco.powerdesk.utils.UserDetails;
import kco.powerdesk.utils.WebServiceProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener so the login button ends up in onClick, which runs the same
 * attemptLogin path as the keyboard Done action.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * An empty string means "no error": each task resets it before its background work and sets a
     * message only when the connectivity check fails, and both onPostExecute methods branch on its
     * length being zero.
     */
    public static String mServerException;
    private SharedPreferences mSharedPrefs;
    private EditText mUserNameView;
    private EditText mPasswordView;
    /**
     * Kept in step with the fields on every keystroke by the TextWatchers and written back into
     * freshly inflated fields in onCreate and onConfigurationChanged; onDestroy sets both to null.
     */
    private static String userName;
    private static String password;
    /**
     * Used by attemptLogin to hide the keyboard; it is assigned only on the path that shows the
     * form and again in onConfigurationChanged.
     */
    private static InputMethodManager mInputMethodManager;
    private CheckBox mPDAuthView;
    /**
     * Holds the running login task; only onCancelled sets it back to null.
     */
    private UserLoginTask mUserLoginTask;
    private ProgressDialog mProgressDialog;
    /**
     * True from onCreate or onResume until onPause; showTheUpgradeDialog only shows its dialog
     * while this is true.
     */
    private boolean isActivityAlive;
    /**
     * Non-null while a version check is running; the null checks before execute stop a second
     * check from starting, and onPostExecute clears it.
     */
    private GetAppVersionTask mGetAppVersionTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.title_view, null);

        TextView view = customView.findViewById(R.id.title);
        view.setText(getTitle());
        getSupportActionBar().setCustomView(customView);

        mSharedPrefs = AppController.getInstance().getSharedPrefs();
        isActivityAlive = true;

        // The id is stored as a string, with default "0" meaning nobody is logged in; a stored
        // "1234" parses to 1234 and skips the form.
        long empId = Long.parseLong(mSharedPrefs.getString("emp_id", "0"));
        if (empId > 0) {
            // Finishing before starting MainActivity keeps the login screen off the back stack, so
            // Back from the main screen does not return here.
            finish();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 2 is Configuration.ORIENTATION_LANDSCAPE, which picks the landscape phone layout.
            if (getResources().getConfiguration().orientation == 2) {
                setContentView(R.layout.login_layout_phone_landscape);
            } else {
                setContentView(R.layout.login_layout);
            }

            mUserNameView = findViewById(R.id.username);
            mPasswordView = findViewById(R.id.password);
            mPDAuthView = findViewById(R.id.pd_auth_check);
            // Restores the choice of validation service that saveInfoAndSync stored after the
            // previous successful login.
            mPDAuthView.setChecked(mSharedPrefs.getBoolean("is_pd_auth", false));

            // Refills text typed before the activity was recreated, taken from the static copies.
            if (userName != null) {
                mUserNameView.setText(userName);
            }

            if (password != null) {
                mPasswordView.setText(password);
            }

            mUserNameView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    userName = s.toString();
                }
            });

            mPasswordView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    password = s.toString();
                }
            });

            // Done on the keyboard from either field starts a login exactly as the button does.
            mUserNameView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            (findViewById(R.id.login_button)).setOnClickListener(this);
            // The version check runs only on the path that shows the form, not when going straight
            // to MainActivity.
            if (mGetAppVersionTask == null) {
                mGetAppVersionTask = new GetAppVersionTask();
                mGetAppVersionTask.execute();
            }
        }
    }

    /**
     * Asks the server for the live Android version in the background and, on the UI thread,
     * compares it with the installed version, shows an upgrade or retry dialog, and requests an
     * FCM token if none is stored yet.
     */
    public class GetAppVersionTask extends AsyncTask<Void, Void, Void> {

        private String mResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any message left by an earlier check so the length test in onPostExecute
            // reflects only this run.
            mServerException = "";
        }

        @Override
        protected Void doInBackground(Void... stringParams) {
            // Calls the version service only after the connectivity check passes; otherwise
            // mResponse stays null and the message drives onPostExecute.
            if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
                mResponse = WebServiceProvider.getLiveAppVersion("Android",
                        getString(R.string.service_url_main));
            } else {
                mServerException = "Check your internet connection & try again!";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            mGetAppVersionTask = null;
            if (mServerException.length() == 0) {
                // A non-numeric reply fails to parse and leaves 0, and the else branch below then
                // shows the raw reply text as a toast; a reply such as "2.5" parses to 2.5.
                double latestVersion = 0;

                try {
                    latestVersion = Double.parseDouble(mResponse);
                } catch (NumberFormatException e) {
                    latestVersion = 0;
                }

                if (latestVersion > 0) {
                    double currentActiveVersion = 0;
                    try {
                        currentActiveVersion = Double.parseDouble(GeneralUtilities.getCurrentActiveVersion(LoginActivity.this));
                    } catch (NumberFormatException e) {
                        currentActiveVersion = 0;
                    }
                    // Both versions are compared as doubles, so an installed "2.4" against a live
                    // "2.5" shows the upgrade dialog; equal or newer installs see nothing.
                    if (currentActiveVersion < latestVersion) {
                        showTheUpgradeDialog("You are using an older version of " + getString(R.string.app_name)
                                + ".\n\nClick on 'OK' to install " + latestVersion, "OK");
                    }
                } else {
                    Toast.makeText(LoginActivity.this, mResponse, Toast.LENGTH_LONG).show();
                }

                // "0" is the default meaning no token is stored; once the token is saved under
                // this key the fetch is skipped, and UserLoginTask later sends it to the server.
                if (mSharedPrefs.getString("fcm_id_new", "0").equals("0")) {
                    // Without the Play services check passing, the token request is skipped
                    // entirely.
                    if (!GeneralUtilities.checkPlayServices(LoginActivity.this)) {
                        return;
                    }
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    Toast.makeText(LoginActivity.this, "FCM Token!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String fcmId = task.getResult();
                                SharedPreferences.Editor editor = mSharedPrefs.edit();
                                editor.putString("fcm_id_new", fcmId);
                                editor.apply();
                            });
                }
            } else {
                // Offline: the dialog's button is labelled RETRY, which showTheUpgradeDialog turns
                // into a rerun of this task.
                showTheUpgradeDialog(mServerException, "RETRY");
            }
        }
    }

    /**
     * The button label picks its behaviour: "OK" opens the app's store listing, and any other
     * label dismisses and restarts the version check. The positive button is created with a null
     * listener and given its real listener in OnShowListener, so a click does not close the
     * dialog. Because the dialog cannot be cancelled, an upgrade prompt stays up after the store
     * opens.
     */
    private void showTheUpgradeDialog(String message, final String name) {
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(name, null).create();
        alertDialog.setOnShowListener(dialogInterface ->
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
                    if (name.equalsIgnoreCase("OK")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kco.powerdesk")));
                        } catch (Exception e) {
                            alertDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Google Play not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        alertDialog.dismiss();
                        // The null check avoids a second check if one is already in progress.
                        if (mGetAppVersionTask == null) {
                            mGetAppVersionTask = new GetAppVersionTask();
                            mGetAppVersionTask.execute();
                        }
                    }
                }));
        // Skipped while the activity is paused or stopped, so a result that arrives in the
        // background shows no dialog.
        if (isActivityAlive) {
            alertDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityAlive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityAlive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityAlive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityAlive = false;
        // Clears the static copies so a later fresh login screen starts with empty fields.
        userName = null;
        password = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getResources().getConfiguration().orientation == 2) {
            setContentView(R.layout.login_layout_phone_landscape);
            mUserNameView = findViewById(R.id.username);
            mPasswordView = findViewById(R.id.password);
            mPDAuthView = findViewById(R.id.pd_auth_check);
            mPDAuthView.setChecked(mSharedPrefs.getBoolean("is_pd_auth", false));

            if (userName != null) {
                mUserNameView.setText(userName);
            }

            if (password != null) {
                mPasswordView.setText(password);
            }

            mUserNameView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    userName = s.toString();
                }
            });

            mPasswordView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    password = s.toString();
                }
            });

            mUserNameView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            (findViewById(R.id.login_button)).setOnClickListener(this);
        } else {
            setContentView(R.layout.login_layout);
            mUserNameView = findViewById(R.id.username);
            mPasswordView = findViewById(R.id.password);
            mPDAuthView = findViewById(R.id.pd_auth_check);
            mPDAuthView.setChecked(mSharedPrefs.getBoolean("is_pd_auth", false));

            if (userName != null) {
                mUserNameView.setText(userName);
            }

            if (password != null) {
                mPasswordView.setText(password);
            }

            mUserNameView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    userName = s.toString();
                }
            });

            mPasswordView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    password = s.toString();
                }
            });

            mUserNameView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

            (findViewById(R.id.login_button)).setOnClickListener(this);
        }
    }

    /**
     * Hides the keyboard, clears old field errors, and checks the user name before the password,
     * so with both empty only the user name is flagged and focused. When both are filled it starts
     * UserLoginTask with the checkbox state.
     */
    private void attemptLogin() {
        View focusedView = getCurrentFocus();

        if (focusedView != null) {
            mInputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        mUserNameView.setError(null);
        mPasswordView.setError(null);

        // Reads the fields directly so the static copies match what is submitted even if a watcher
        // missed a change.
        userName = mUserNameView.getText().toString();
        password = mPasswordView.getText().toString();

        boolean cancel = false;
        // The variable is reused to hold the field that should receive focus after a failed check.
        focusedView = null;

        if (TextUtils.isEmpty(userName)) {
            mUserNameView.setError("Enter user name!");
            focusedView = mUserNameView;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.setError("Enter password!");
            focusedView = mPasswordView;
            cancel = true;
        }
 
        if (cancel) {
            focusedView.requestFocus();
        } else {
            mUserLoginTask = new UserLoginTask(userName, password, mPDAuthView.isChecked());
            mUserLoginTask.execute();
        }
    }

    @Override
    public void onClick(View v) {
        attemptLogin();
    }

    /**
     * Validates the credentials against one of two services in the background, registers the
     * stored FCM token for a valid user, and on the UI thread either shows the server's status
     * message or continues to getAuthToken.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Void> {

        private String mUserName;
        private String mPassword;
        private UserDetails mUserDetails;
        private boolean mIsPDAuth;
        private String mDeviceId;

        UserLoginTask(String userName, String password, boolean isPDAuth) {
            mUserName = userName;
            mPassword = password;
            mIsPDAuth = isPDAuth;
            // The error is reset here, on the UI thread before execute, rather than in
            // onPreExecute.
            mServerException = "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled and stays up until an end path dismisses it:
            // an error branch here, a getAuthToken error callback, saveInfoAndSync, or
            // onCancelled.
            mProgressDialog = ProgressDialog.show(LoginActivity.this,
                    "", "Authenticating...");
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voidParams) {
            if (GeneralUtilities.isOnline(WebServiceProvider.CHECK_NET_URL)) {
                mDeviceId = GeneralUtilities.getDeviceId(LoginActivity.this);
                // A missing device id is sent and later stored as an empty string.
                if (mDeviceId == null) {
                    mDeviceId = "";
                }
                String serviceUrl = getString(R.string.service_url_main);
                // Checked means validateUser; unchecked means validateUserForAD.
                if (mIsPDAuth) {
                    mUserDetails = WebServiceProvider.validateUser(serviceUrl, mUserName,
                            mPassword, mDeviceId);
                } else {
                    mUserDetails = WebServiceProvider.validateUserForAD(serviceUrl, mUserName,
                            mPassword, mDeviceId);
                }

                if (mUserDetails != null && mUserDetails.getEmployeeId() != null) {
                    // The token is posted only when one exists and is not yet marked saved, and
                    // the flag is set only for a positive reply, so a failed post is tried again
                    // on the next login.
                    if (!mSharedPrefs.getString("fcm_id_new", "0").equals("0") &&
                            !mSharedPrefs.getBoolean("fcm_id_saved_new", false)) {
                        long saveFCMResponse = WebServiceProvider.saveFCMId(serviceUrl,
                                mSharedPrefs.getString("fcm_id_new", "0"), mUserDetails.getUserId());
                        if (saveFCMResponse > 0) {
                            SharedPreferences.Editor editor = mSharedPrefs.edit();
                            editor.putBoolean("fcm_id_saved_new", true);
                            editor.apply();
                        }
                    }
                }
            } else {
                mServerException = "Check your internet connection & try again!";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            if (mServerException.length() == 0) {
                if (mUserDetails != null) {
                    long empId = 0;
                    try {
                        // An id of "0", a non-numeric id or a missing id all give 0, which is
                        // treated as a rejected login.
                        empId = Long.parseLong(mUserDetails.getEmployeeId());
                    } catch (NumberFormatException e) {
                        empId = 0;
                    }

                    // On success the progress dialog stays open; the token request and
                    // saveInfoAndSync dismiss it later.
                    if (empId > 0) {
                        //getting hot desk api access token
                        getAuthToken(mUserDetails, mIsPDAuth, mDeviceId, mUserName, mPassword);
                    } else {
                        mProgressDialog.dismiss();
                        // With no login status text, the dialog is dismissed and nothing else is
                        // shown.
                        if (mUserDetails.getLoginStatus() != null) {
                            ValidationAlertDialog validationAlertDialog = new ValidationAlertDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", mUserDetails.getLoginStatus());
                            validationAlertDialog.setArguments(bundle);
                            validationAlertDialog.show(getSupportFragmentManager(), "val_alert");
                        }
                    }
                } else {
                    mProgressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Empty response, try again!",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                mProgressDialog.dismiss();
                ValidationAlertDialog validationAlertDialog = new ValidationAlertDialog();
                Bundle bundle = new Bundle();
                bundle.putString("msg", mServerException);
                validationAlertDialog.setArguments(bundle);
                validationAlertDialog.show(getSupportFragmentManager(), "val_alert");
            }
        }

        @Override
        protected void onCancelled() {
            mUserLoginTask = null;
            mProgressDialog.dismiss();
        }
    }

    /**
     * Static so the fragment manager can recreate it without an outer activity; it shows the "msg"
     * argument wrapped in blank lines, and its Ok button only closes the dialog.
     */
    public static class ValidationAlertDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String msg = "\n" + getArguments().get("msg") + "\n";
            builder.setMessage(msg);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return builder.create();
        }
    }

    /**
     * Requests a HotDesk access token with a password grant, asynchronously through Retrofit.
     * Every outcome (no body, an error field, success, network failure) ends in saveInfoAndSync,
     * so the login goes ahead whether or not a token arrives. Error paths dismiss the progress
     * dialog and show a message first.
     */
    private void getAuthToken(UserDetails userDetails, boolean isIsPdAuth, String mDeviceId, String userName, String password) {
        HotDeskService service = RemoteApi.getClient().create(HotDeskService.class);
        Call<AuthResponse> authResponseCall = service.getToken("password", userName, password);

        authResponseCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.body() == null) {
                    mProgressDialog.dismiss();
                    ValidationAlertDialog validationAlertDialog = new ValidationAlertDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "HotDesk: API token is not received, "
                            + "try again later!");
                    validationAlertDialog.setArguments(bundle);
                    validationAlertDialog.show(getSupportFragmentManager(), "val_alert");
                    saveInfoAndSync(userDetails, isIsPdAuth, mDeviceId);
                    return;
                }
                // A null or empty error field counts as success, and only then is the access token
                // stored.
                if (response.body().getError() == null || response.body().getError().equals("")) {
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    editor.putString("htdsk_070183", response.body().getAccessToken());
                    editor.apply();
                    saveInfoAndSync(userDetails, isIsPdAuth, mDeviceId);
                } else {
                    mProgressDialog.dismiss();
                    ValidationAlertDialog validationAlertDialog = new ValidationAlertDialog();
                    Bundle bundle = new Bundle();
                    // The message comes from the HTTP response status text, not from the body's
                    // error field.
                    bundle.putString("msg", "HotDesk API token: " + response.message());
                    validationAlertDialog.setArguments(bundle);
                    validationAlertDialog.show(getSupportFragmentManager(), "val_alert");
                    saveInfoAndSync(userDetails, isIsPdAuth, mDeviceId);
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                ValidationAlertDialog validationAlertDialog = new ValidationAlertDialog();
                Bundle bundle = new Bundle();
                bundle.putString("msg", "HotDesk API token Error: " + t.getMessage());
                validationAlertDialog.setArguments(bundle);
                validationAlertDialog.show(getSupportFragmentManager(), "val_alert");
                saveInfoAndSync(userDetails, isIsPdAuth, mDeviceId);
            }
        });
    }

    /**
     * Stores the auth choice, device id and user fields, with the photo URL trimmed or null, and
     * then moves to SyncDataActivity. With a non-blank photo URL this happens only after the image
     * request finishes, whether it succeeds or fails.
     */
    private void saveInfoAndSync(UserDetails userDetails, boolean mIsPDAuth, String mDeviceId) {
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putBoolean("is_pd_auth", mIsPDAuth);
        editor.putString("device_id", mDeviceId);
        editor.putString("designation", userDetails.getDesignation());
        editor.putString("emp_id", userDetails.getEmployeeId());
        editor.putString("emp_name", userDetails.getEmployeeName());
        editor.putString("user_id", userDetails.getUserId());
        editor.putString("photo_url", userDetails.getPhotoURL() != null ? userDetails.getPhotoURL().trim() : null);
        editor.apply();

        if (userDetails.getPhotoURL() != null) {
            if (userDetails.getPhotoURL().trim().length() > 0) {
                // Passing 0 for the width and height asks Volley not to scale the image; resizing
                // to 200 by 200 happens afterwards in decodeResultantBitmap.
                ImageRequest profilePictureRequest = new ImageRequest(userDetails.getPhotoURL().trim(),
                        response -> {
                            // Checked for null because this callback can run after other paths
                            // have dealt with the dialog.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }

                            if (response != null) {
                                byte[] array = GeneralUtilities.
                                        convertBitmapToByteArray(response);
                                if (array != null) {
                                    String srt = GeneralUtilities.convertBitmapToBytes(
                                            GeneralUtilities.decodeResultantBitmap(array, 200, 200));
                                    // The photo is stored only if each conversion step returns a
                                    // value; either way the sync screen opens next.
                                    if (srt != null) {
                                        SharedPreferences.Editor editor1 = mSharedPrefs.edit();
                                        editor1.putString("photo_bytes", srt);
                                        editor1.apply();
                                    }
                                }
                            }

                            Intent intent = new Intent(LoginActivity.this,
                                    SyncDataActivity.class);
                            // False tells SyncDataActivity that it was opened from login rather
                            // than from the home screen.
                            intent.putExtra("is_from_home_screen", false);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);

                        }, 0, 0, null, error -> {
                    // A failed download still continues to the sync screen, with the profile photo
                    // bytes left unstored.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    Intent intent = new Intent(LoginActivity.this,
                            SyncDataActivity.class);
                    intent.putExtra("is_from_home_screen", false);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                });

                AppController.getInstance().addToRequestQueue(profilePictureRequest);
            } else {
                // A URL that is blank after trimming skips the download and goes straight to sync.
                mProgressDialog.dismiss();

                Intent intent = new Intent(LoginActivity.this,
                        SyncDataActivity.class);
                intent.putExtra("is_from_home_screen", false);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        } else {
            mProgressDialog.dismiss();

            Intent intent = new Intent(LoginActivity.this,
                    SyncDataActivity.class);
            intent.putExtra("is_from_home_screen", false);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }
}

/*
 * Displays the signed-in user's profile, loaded by UserProfileProvider with the "emp_id"
 * preference. onCreate starts the request behind a "Please wait.." dialog. onUserProfileResponse
 * fills the text fields, or puts the error or an empty-response message into mNoDataView. That
 * view doubles as a retry button that starts a new request. mScreenAlive and the cancel in
 * onDestroy keep a late response from touching a closed screen, and a button opens
 * SpecializationTagActivity.
 */
package kco.powerdesk.availability.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kco.powerdesk.R;
import kco.powerdesk.SpecializationTagActivity;
import kco.powerdesk.availability.dataprovider.UserProfileProvider;
import kco.powerdesk.utils.UserDetails;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener, UserProfileProvider.UserProfileListener
{
    private TextView mNoDataView;
    private TextView mNameView;
    private TextView mDesignationView;
    private TextView mTeamView;
    private TextView mOfficeView;
    private TextView mYOEView;
    /**
     * Stays "0" until onCreate reads the preference; the retry tap reuses this value.
     */
    private String mEmployeeId = "0";
    private ProgressDialog mProgressDialog;
    private boolean mScreenAlive;
    private UserProfileProvider mUserProfileProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mScreenAlive = true;

        mNoDataView = findViewById(R.id.no_data_view);
        mNameView = findViewById(R.id.user_view);
        mDesignationView = findViewById(R.id.designation_view);
        mTeamView = findViewById(R.id.team_view);
        mOfficeView = findViewById(R.id.office_view);
        mYOEView = findViewById(R.id.yoe_view);

        Button okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        // The employee's specialization tags belong to the profile and are managed from here.
        findViewById(R.id.specialization_button).setOnClickListener(this);

        mNoDataView.setOnClickListener(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait..");

        // A newly created activity has no provider yet, so the first load starts here.
        if(mUserProfileProvider == null)
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mEmployeeId = sharedPreferences.getString("emp_id", "0");
            mProgressDialog.show();
            mUserProfileProvider = new UserProfileProvider(this, mEmployeeId);
            mUserProfileProvider.execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        else
            return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onUserProfileResponse(UserDetails userDetails, String error)
    {
        // Cleared first, so onDestroy does not cancel a task that has already finished, even when
        // the screen is gone.
        mUserProfileProvider = null;

        if(!mScreenAlive)
            return;

        if(mProgressDialog != null)
            mProgressDialog.dismiss();

        // Three outcomes: details fill the fields and hide mNoDataView; a null result or an error
        // shows mNoDataView with a message. That view is the only way to retry.
        if(error.length() == 0)
        {
            if(userDetails != null)
            {
                mNoDataView.setVisibility(View.GONE);
                mNameView.setText(userDetails.getEmployeeName());
                mDesignationView.setText(userDetails.getDesignation());
                mTeamView.setText(userDetails.getTeam());
                mOfficeView.setText(userDetails.getOffice());
                mYOEView.setText(userDetails.getYoe());
            }
            else
            {
                mNoDataView.setText("Empty server response.\nTap to retry!");
                mNoDataView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mNoDataView.setText(error);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mScreenAlive = false;

        // Dismissing the dialog and cancelling any pending request, after setting the flag, stops
        // a late response from updating the views.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();

        if(mUserProfileProvider != null)
            mUserProfileProvider.cancel(true);

        mUserProfileProvider = null;
    }


    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if(id == R.id.ok_button)
            finish();
        else if(id == R.id.specialization_button)
            startActivity(new Intent(this, SpecializationTagActivity.class));
        else if(id == R.id.no_data_view)
        {
            // Retry puts the wait text in mNoDataView and sends a new request with the same
            // employee id; the response replaces that text or hides the view.
            if(mProgressDialog != null)
                mProgressDialog.show();

            mNoDataView.setText("Please wait..");
            mUserProfileProvider = new UserProfileProvider(this, mEmployeeId);
            mUserProfileProvider.execute();
        }
    }

}

/*
 * Lets the user search for an employee by name, view that employee's current and upcoming desk
 * bookings, and act on them: cancel, give up, give up and book another, edit, or check in. Typing
 * is debounced through a Handler into searchUsers, which fills the suggestion adapter. Picking a
 * suggestion stores mSelectedUserId and calls getUserWiseDeskBookings, which fills the two lists.
 * Row actions go through confirmation dialogs to one Retrofit call each. On success, local
 * reminders for the booking are cleared and the same user's bookings reload. All requests share
 * one progress dialog, and the activity also shares the userPicked, reloadData and mSelectedUserId
 * flags across callbacks.
 */
package kco.powerdesk.hotdesk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import kco.powerdesk.AppController;
import kco.powerdesk.R;
import kco.powerdesk.adapters.PowerDeskDatabase;
import kco.powerdesk.hotdesk.adapters.CurrentSearchedDeskAdapter;
import kco.powerdesk.hotdesk.adapters.UpcomingSearchedDeskAdapter;
import kco.powerdesk.hotdesk.adapters.UsersAdapter;
import kco.powerdesk.hotdesk.api.HotDeskService;
import kco.powerdesk.hotdesk.api.RemoteApi;
import kco.powerdesk.hotdesk.models.BookedDesk;
import kco.powerdesk.hotdesk.models.GiveUpResponse;
import kco.powerdesk.hotdesk.models.RecentDeskResponse;
import kco.powerdesk.hotdesk.models.RequirementResponse;
import kco.powerdesk.hotdesk.models.User;
import kco.powerdesk.hotdesk.models.UserWiseBookedResponse;
import kco.powerdesk.hotdesk.models.UsersResponse;
import kco.powerdesk.travel.adapter.Utils;
import kco.powerdesk.utils.GeneralUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchScreen extends AppCompatActivity {

    /**
     * One dialog is reused by every request. It is made non-cancelable in onCreate, so it stays up
     * until the matching callback dismisses it on either the success or the failure path.
     */
    private ProgressDialog mProgressDialog;
    private AppCompatAutoCompleteTextView mUserAutosuggestionView;
    /**
     * False while the user is typing a query. It becomes true once a suggestion has been chosen,
     * which switches the text watcher from debouncing searches to resetting the whole search on
     * the next edit.
     */
    private boolean userPicked;
    private UsersAdapter mUsersAdapter;
    /**
     * Message code for the debounced search. removeMessages uses the same code to drop a pending
     * search before a new one is queued.
     */
    public static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Debounce delay in milliseconds. If keys arrive 100 ms apart, each one cancels the previous
     * message, so only one search runs, 300 ms after the last key.
     */
    public static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Assigned in initiateUsersAutoComplete. It is created on the thread running onCreate, so its
     * callback touches views on that same thread.
     */
    private Handler mUsersHandler;

    private HotDeskService mDeskService;

    private SharedPreferences mSharedPrefs;
    /**
     * Id of the logged-in employee, read once in onCreate with a default of "0". It is sent as
     * UserId on delete and is separate from the searched user in mSelectedUserId.
     */
    private String mEmployeeId;
    private LinearLayout mDataLayout;
    private RecyclerView mCurrentBookingView;
    private RecyclerView mUpcomingBookingView;
    private TextView mNoCurrentBookingView, mNoUpcomingBookingView;
    private CurrentSearchedDeskAdapter mCurrentDeskAdapter;
    private UpcomingSearchedDeskAdapter mUpcomingDeskAdapter;
    /**
     * Id of the user whose bookings are on screen. "0" means no user is picked. Every reload after
     * an action or after returning from an edit uses this value.
     */
    private String mSelectedUserId="0";
    /**
     * Set just before BookDeskActivity is launched for an edit. onResume uses it to refetch the
     * list once, so ordinary resumes do not trigger a network call.
     */
    private boolean reloadData=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_booking_layout);
        mSharedPrefs= AppController.getInstance().getSharedPrefs();

        mDataLayout=findViewById(R.id.data_layout);
        mUserAutosuggestionView=findViewById(R.id.user_autosuggestion_view);
        mCurrentBookingView=findViewById(R.id.current_recycler);
        mUpcomingBookingView=findViewById(R.id.upcoming_recycler);
        mNoCurrentBookingView=findViewById(R.id.no_data_view1);
        mNoUpcomingBookingView=findViewById(R.id.no_data_view2);

        // Read once here. checkInToDesk reads the same key again with a different default ("").
        mEmployeeId=mSharedPrefs.getString("emp_id","0");

        // Each RecyclerView needs its own LayoutManager instance, because one instance cannot be
        // attached to two views. That is why a fresh one is created again for the upcoming list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCurrentBookingView.setLayoutManager(mLayoutManager);
        mCurrentBookingView.setItemAnimator(new DefaultItemAnimator());
        mCurrentDeskAdapter=new CurrentSearchedDeskAdapter(this);
        mCurrentBookingView.setAdapter(mCurrentDeskAdapter);
        // Handles the rows of the current-bookings list. Delete, edit, detail and check-in actions
        // are all routed from here.
        mCurrentDeskAdapter.setOnItemListener(new CurrentSearchedDeskAdapter.OnItemClickListener() {
            @Override
            public void onDeleteItemClick(BookedDesk book) {
                // A count above zero means someone has already checked in on this booking. In that
                // case a plain cancel is not offered, and the user chooses between giving up and
                // giving up plus booking another.
                if(book.getAnyBodyCheckedIn()>0){
                    showBookAnotherOrGiveUpAlert(book.getMasterId());
                }else {
                    showConfirmationAlert(book.getMasterId(),"Do you want to cancel this booking?","DELETE");
                }
            }

            @Override
            public void onEditItemClick(BookedDesk book) {
                // The flag is set before startActivity so that onResume reloads the list when the
                // user comes back from editing.
                reloadData=true;
                Intent intent = new Intent(SearchScreen.this, BookDeskActivity.class);
                // BookDeskActivity receives the booking master id together with the check-in
                // count. With both it can open the booking for editing.
                intent.putExtra("seat_booking_master_id", book.getMasterId());
                intent.putExtra("seat_is_checked_in", book.getAnyBodyCheckedIn());
                startActivity(intent);
            }

            @Override
            public void onItemClick(BookedDesk book) {
                // The regex splits on commas and swallows any spaces around them. For example, "D1
                // , D2,D3" becomes ["D1","D2","D3"]. Booked-for names are split the same way, so
                // both arrays line up by position.
                String[] deskNos = book.getDeskNo().trim().split("\\s*,\\s*");
                String[] bookedForNames = book.getBookedForName().trim().split("\\s*,\\s*");
                if (deskNos != null && bookedForNames != null) {
                    // Desks and names are paired by index, so the two counts must match. With "D1,
                    // D2" and "N1" the lengths are 2 and 1, and the mismatch alert is shown
                    // instead.
                    if (deskNos.length == bookedForNames.length) {
                        int k=0;
                        // The message is HTML-like markup built for the alert helper. It holds the
                        // floor and direction header, the from/to range, who booked it, and then
                        // one "desk: name" line per desk.
                        String msg="<font color='black'>"+book.getFloorName()+" "+book.getDirection()+"</font><br/><br/>";
                        msg+= "<font color='blue'>From - "+book.getFromDateTime()+"<br/>To &nbsp&nbsp&nbsp&nbsp - "+book.getToDateTime()+"</font><br/><br/>";
                        msg+= "<font color='black'>Booked By "+book.getBookedBy()+"</font><br/><br/>";
                        // For desks "D1, D2" and names "N1, N2", this loop appends "D1: N1" and
                        // then "D2: N2". Each entry ends with "<br/><br/>". k advances in step
                        // with j.
                        for(int j=0;j<deskNos.length;j++){
                            msg+= "<font color='blue'>"+deskNos[j]+":</font> "+bookedForNames[k]+"<br/><br/>";
                            k++;
                        }
                        // drop the trailing "<br/><br/>"
                        if(msg.endsWith("<br/>")){
                            // Subtracting 10 removes exactly one "<br/><br/>", which is 10
                            // characters long. This drops the blank gap after the last desk line.
                            msg =  msg.substring(0, msg.length() - 10);
                            GeneralUtilities.showAlertDialog(SearchScreen.this, msg, 1, false, "Desk Allocation",15);
                        }else{
                            GeneralUtilities.showAlertDialog(SearchScreen.this, msg, 1, false, "Desk Allocation",15);
                        }

                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, "Data mismatched, contact to developer!", 0, false);
                    }
                }
            }

            @Override
            public void onCheckInClick(BookedDesk book) {
                // The booking's check-in option value is what reaches showCheckInAlert. On
                // confirmation it is sent as DeskBookingId.
                showCheckInAlert(book.getCheckInOption());
            }
        });

        // Second LayoutManager for the upcoming list. The first instance is already owned by the
        // current list.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUpcomingBookingView.setLayoutManager(mLayoutManager);
        mUpcomingBookingView.setItemAnimator(new DefaultItemAnimator());
        mUpcomingDeskAdapter=new UpcomingSearchedDeskAdapter(this);
        mUpcomingBookingView.setAdapter(mUpcomingDeskAdapter);
        // Upcoming rows behave like current rows with two differences: delete always goes straight
        // to a DELETE confirmation, and check-in clicks do nothing.
        mUpcomingDeskAdapter.setOnItemListener(new UpcomingSearchedDeskAdapter.OnItemClickListener() {
            @Override
            public void onDeleteItemClick(BookedDesk book) {
                // The checked-in count is not consulted here, unlike the current list, so every
                // upcoming delete is a plain DELETE request.
                showConfirmationAlert(book.getMasterId(),"Do you want to delete this booking?","DELETE");
            }

            @Override
            public void onEditItemClick(BookedDesk book) {
                reloadData=true;
                Intent intent = new Intent(SearchScreen.this, BookDeskActivity.class);
                intent.putExtra("seat_booking_master_id", book.getMasterId());
                intent.putExtra("seat_is_checked_in", book.getAnyBodyCheckedIn());
                startActivity(intent);
            }

            @Override
            public void onItemClick(BookedDesk book) {
                // Same parsing and pairing as for current rows. Desk numbers and names are split
                // on commas and must have equal counts.
                String[] deskNos = book.getDeskNo().trim().split("\\s*,\\s*");
                String[] bookedForNames = book.getBookedForName().trim().split("\\s*,\\s*");
                if (deskNos != null && bookedForNames != null) {
                    if (deskNos.length == bookedForNames.length) {
                        int k=0;
                        String msg="<font color='black'>"+book.getFloorName()+" "+book.getDirection()+"</font><br/><br/>";
                        msg+= "<font color='blue'>From - "+book.getFromDateTime()+"<br/>To &nbsp&nbsp&nbsp&nbsp - "+book.getToDateTime()+"</font><br/><br/>";
                        msg+= "<font color='black'>Booked By "+book.getBookedBy()+"</font><br/><br/>";
                        for(int j=0;j<deskNos.length;j++){
                            msg+= "<font color='blue'>"+deskNos[j]+":</font> "+bookedForNames[k]+"<br/><br/>";
                            k++;
                        }
                        // drop the trailing "<br/><br/>"
                        if(msg.endsWith("<br/>")){
                            // Drops the final 10-character "<br/><br/>" so the dialog does not end
                            // with a blank gap.
                            msg =  msg.substring(0, msg.length() - 10);
                            GeneralUtilities.showAlertDialog(SearchScreen.this, msg, 1, false, "Desk Allocation",15);
                        }else{
                            GeneralUtilities.showAlertDialog(SearchScreen.this, msg, 1, false, "Desk Allocation",15);
                        }

                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, "Data mismatched, contact to developer!", 0, false);
                    }
                }
            }

            // Left empty on purpose for this list, so upcoming bookings offer no check-in from
            // this screen.
            @Override
            public void onCheckInClick(BookedDesk book) {

            }
        });

        ((ImageButton)findViewById(R.id.back)).setOnClickListener(view -> {
            // The fade pair replaces the default exit animation, and it is applied right after
            // finish.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // One service proxy is built from the shared Retrofit client. Every request method in this
        // class uses it.
        mDeskService=RemoteApi.getClient().create(HotDeskService.class);

        // Progress style and cancelability are set once here. Later code only calls show and
        // dismiss.
        mProgressDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Runs last, after the adapters and the progress dialog exist, because picking a
        // suggestion calls getUserWiseDeskBookings, which uses both.
        initiateUsersAutoComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so the refetch happens once per return from an
        // edit. It reloads whichever user is in mSelectedUserId at that moment.
        if(reloadData){
            reloadData=false;
            getUserWiseDeskBookings(mSelectedUserId);
        }
    }

    private void initiateUsersAutoComplete(){
        mUsersAdapter=new UsersAdapter(this,R.layout.custom_auto_complete_item);
        // The threshold controls when the view's own dropdown filtering starts, at three
        // characters. The debounced server search below runs for any non-empty text.
        mUserAutosuggestionView.setThreshold(3);
        mUserAutosuggestionView.setAdapter(mUsersAdapter);
        mUserAutosuggestionView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked row's tag is cast to User. The adapter's item views must therefore carry
            // their User object as the view tag.
            User user = (User)view.getTag();
            mSelectedUserId=user.getUserId();
            // setText runs while userPicked is still false, so this change goes through the
            // debounce branch like a typed change. Only the edit after that one takes the reset
            // branch.
            mUserAutosuggestionView.setText(user.getUserName());
            // Moves the cursor to the end of the inserted name.
            mUserAutosuggestionView.setSelection(mUserAutosuggestionView.getText().length());
            // From now on, the next text change clears the search instead of starting a new one.
            userPicked=true;
            Utils.hideKeyboard(this,mUserAutosuggestionView);
            // Loads bookings for the chosen id straight away. The user does not need to press
            // anything else.
            getUserWiseDeskBookings(mSelectedUserId);
        });

        mUserAutosuggestionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Removing any queued message before posting a new one restarts the 300 ms window
                // on every keystroke.
                if(!userPicked) {
                    // debounce the user search while typing
                    mUsersHandler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    mUsersHandler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                }else{
                    // Any edit to a picked name resets everything. The flag clears first, so the
                    // setText("") below re-enters this method in the debounce branch. That queues
                    // a message, which then finds empty text and runs the reset in the handler
                    // again.
                    userPicked=false;
                    mUsersAdapter.clearAll();
                    mUserAutosuggestionView.setText("");
                    // Hides both booking lists, and "0" marks that no user is selected.
                    mDataLayout.setVisibility(View.GONE);
                    mSelectedUserId="0";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Created after the watcher is registered. That is enough, because the watcher only fires
        // on later text changes, after onCreate has assigned this field.
        mUsersHandler = new Handler(msg -> {
            switch (msg.what) {
                case TRIGGER_AUTO_COMPLETE:
                    // Non-empty text queries the server. Empty text, for example after the reset
                    // above, clears suggestions, hides the booking area and forgets the selected
                    // user.
                    if (!TextUtils.isEmpty(mUserAutosuggestionView.getText())) {
                        searchUsers(mUserAutosuggestionView.getText().toString());
                    }else{
                        mUsersAdapter.clearAll();
                        userPicked=false;
                        mDataLayout.setVisibility(View.GONE);
                        mSelectedUserId="0";
                    }
                    break;
            }
            // Returning false tells Handler the message was not fully consumed. Since Handler is
            // not subclassed here, nothing else handles it.
            return false;
        });

    }

    private void searchUsers(String text){
        // Each request builds an insertion-ordered map of fields. Here the map holds the search
        // text under the key the service expects.
        LinkedHashMap<String, String> map=new LinkedHashMap<>();
        map.put("SearchTxtforEmp", text);
        // The saved token from shared preferences is prefixed with the scheme word. An empty
        // default still produces the "bearer " prefix alone.
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<UsersResponse> call = mDeskService.getResourcesBySearch(map, token);
        call.enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(Call<UsersResponse> call, Response<UsersResponse> response) {
                // A missing body, dataset or user list each empties the suggestions. This way
                // stale names from an earlier query do not linger.
                if(response.body()==null){
                    mUsersAdapter.clearAll();
                    return;
                }
                if(response.body().getDs()==null){
                    mUsersAdapter.clearAll();
                    return;
                }
                List<User> users = response.body().getDs().getUserList();
                if (users==null) {
                    mUsersAdapter.clearAll();
                    return;
                }
                // Names are collected in the same order as users, so the adapter receives two
                // parallel lists: display strings and the User objects behind them.
                ArrayList<String> list = new ArrayList<>();
                for(User user:users){
                    list.add(user.getUserName());
                }
                mUsersAdapter.setData(list, users);
                // The current text is passed lowercased. It reflects what is in the field when the
                // response arrives, not the text the query was sent with.
                mUsersAdapter.setUserInput(mUserAutosuggestionView.getText().toString().toLowerCase());
                mUsersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<UsersResponse> call, Throwable t) {
                // A network failure only clears the suggestions. No alert is shown while the user
                // is typing.
                mUsersAdapter.clearAll();
            }
        });
    }

    private void getUserWiseDeskBookings(String userId) {
        // The area is shown and both lists are emptied before the request goes out. The "Please
        // wait..." placeholders stay until the callback replaces or hides them.
        mDataLayout.setVisibility(View.VISIBLE);
        mCurrentDeskAdapter.clear();
        mUpcomingDeskAdapter.clear();
        mNoCurrentBookingView.setText("Please wait...");
        mNoUpcomingBookingView.setText("Please wait...");
        mNoCurrentBookingView.setVisibility(View.VISIBLE);
        mNoUpcomingBookingView.setVisibility(View.VISIBLE);
        // Seconds and milliseconds are zeroed, so 10:15:42.500 becomes 10:15:00.000. That
        // minute-aligned time is handed to the current-bookings adapter.
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        mCurrentDeskAdapter.setCurrentTime(calendar.getTimeInMillis());
        mProgressDialog.show();
        LinkedHashMap<String, String> map=new LinkedHashMap<>();
        map.put("intEmpID", userId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<UserWiseBookedResponse> call = mDeskService.getUserWiseBookings(map, token);
        call.enqueue(new Callback<UserWiseBookedResponse>() {
            @Override
            public void onResponse(Call<UserWiseBookedResponse> call, Response<UserWiseBookedResponse> response) {
                // Dismissed first so the dialog closes on every branch below, including early
                // returns.
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    // A 401 whose message reads "Unauthorized", case-insensitively, is treated as
                    // an expired session. Any other empty body shows the HTTP message.
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(SearchScreen.this);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.message(), 0, true);
                    }
                } else {
                    // Success is decided by the status string inside the body ("200"), not by the
                    // HTTP code.
                    if (response.body().getStatus().equals("200")) {
                        if(response.body().getDs()==null){
                            GeneralUtilities.showAlertDialog(SearchScreen.this, "Empty dataset, try again later", 0,true);
                            return;
                        }
                        // Each list is filled only when present and non-empty, and its placeholder
                        // is hidden. Otherwise the placeholder switches from "Please wait..." to a
                        // no-data message.
                        if(response.body().getDs().getCurrentList()!=null && response.body().getDs().getCurrentList().size()>0){
                            List<BookedDesk> currentList=response.body().getDs().getCurrentList();
                            mCurrentDeskAdapter.addAll(currentList);
                            mNoCurrentBookingView.setVisibility(View.GONE);
                        }else{
                            mNoCurrentBookingView.setText("No current booking");
                        }

                        if(response.body().getDs().getUpcomingList()!=null && response.body().getDs().getUpcomingList().size()>0){
                            List<BookedDesk> upcomingList=response.body().getDs().getUpcomingList();
                            mUpcomingDeskAdapter.addAll(upcomingList);
                            mNoUpcomingBookingView.setVisibility(View.GONE);
                        }else{
                            mNoUpcomingBookingView.setText("No upcoming bookings");
                        }

                    } else {
                        // A non-"200" status shows both no-data messages without an alert.
                        mNoCurrentBookingView.setText("No current booking");
                        mNoUpcomingBookingView.setText("No upcoming bookings");
                    }
                }
            }

            @Override
            public void onFailure(Call<UserWiseBookedResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                // On transport failure the placeholders keep showing "Please wait..." and an alert
                // reports the connection problem.
                GeneralUtilities.showAlertDialog(SearchScreen.this, "Services are unreachable, check your connection or retry after a few moments!", 0,true);
            }
        });
    }

    /**
     * Shown only for current bookings that someone has checked in on. Each option dismisses this
     * dialog before opening a yes/no confirmation carrying a request code.
     */
    private void showBookAnotherOrGiveUpAlert(String masterId) {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        View view=getLayoutInflater().inflate(R.layout.custom_alert_layout3,null);
        Button bookAnotherOption=view.findViewById(R.id.button1);
        Button giveUpOption=view.findViewById(R.id.button2);
        Button cancelAction=view.findViewById(R.id.button3);
        alertDialog.setView(view);
        AlertDialog dialog=alertDialog.create();
        // The animation style must be set on the window after create and before show. The
        // transparent background lets the custom layout's own shape show through.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        bookAnotherOption.setOnClickListener(view1 -> {
            dialog.dismiss();
            // The request code string chooses which call runs when the user confirms.
            showConfirmationAlert(masterId, "Give up & book another?", "GIVEUP_AND_BOOK_ANOTHER");
        });

        giveUpOption.setOnClickListener(view12 -> {
            dialog.dismiss();
            showConfirmationAlert(masterId, "Give up?", "GIVEUP");
        });

        // Cancel only closes the dialog. No request is made.
        cancelAction.setOnClickListener(view13 -> dialog.dismiss());
    }

    /**
     * Generic yes/no dialog. Confirming dispatches on the request code: "GIVEUP_AND_BOOK_ANOTHER",
     * "GIVEUP" or "DELETE". Any other code shows an "Invalid option!" toast.
     */
    private void showConfirmationAlert(String masterId, String msg, String request) {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        View view=getLayoutInflater().inflate(R.layout.custom_alert_layout2,null);
        Button yesOption=view.findViewById(R.id.positive_button);
        Button noOption=view.findViewById(R.id.negative_button);
        // The negative button is made visible and both labels are set here, so the shared layout
        // works as a two-button confirmation.
        noOption.setVisibility(View.VISIBLE);
        noOption.setText("No");
        yesOption.setText("Yes");
        TextView contentView=view.findViewById(R.id.content_view);
        contentView.setText(msg);
        alertDialog.setView(view);
        AlertDialog dialog=alertDialog.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        noOption.setOnClickListener(view14 -> dialog.dismiss());

        yesOption.setOnClickListener(view15 -> {
            // The dialog closes before the request starts. The progress dialog then takes over.
            dialog.dismiss();
            if(request.equals("GIVEUP_AND_BOOK_ANOTHER")) {
                giveUpAndBookAnother(masterId);
            }else if(request.equals("GIVEUP")){
                giveUpBooking(masterId);
            }else if(request.equals("DELETE")){
                deleteBooking(masterId);
            }else{
                Toast.makeText(this,"Invalid option!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Gives up the booking and asks the server for another desk. On success it clears local
     * reminders, reloads the list and opens BookDeskActivity with the first returned desk.
     */
    private void giveUpAndBookAnother(String bookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> map=new LinkedHashMap<>();
        map.put("DeskBookingMasterId", bookingMasterId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RecentDeskResponse> call = mDeskService.giveUpAndBookAnotherSeat(map, token);
        call.enqueue(new Callback<RecentDeskResponse>() {
            @Override
            public void onResponse(Call<RecentDeskResponse> call, Response<RecentDeskResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(SearchScreen.this);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.message(), 0, false);
                    }
                } else {
                    if (response.body().getStatus().equals("200")) {
                        // Reminders for the released booking are cancelled and removed before the
                        // list refresh, so no alarm fires for a booking that no longer exists.
                        deactivateAllBookingReminders(bookingMasterId);
                        getUserWiseDeskBookings(mSelectedUserId);
                        if(response.body().getDs()!=null && response.body().getDs().getBookedDeskList()!=null && !response.body().getDs().getBookedDeskList().isEmpty()){
                            Intent intent=new Intent(SearchScreen.this, BookDeskActivity.class);
                            // Only the first desk of the returned list is passed on. It goes in as
                            // an extra, so the model must be Serializable or Parcelable.
                            intent.putExtra("another_desk",response.body().getDs().getBookedDeskList().get(0));
                            startActivity(intent);
                        }else {
                            GeneralUtilities.showAlertDialog(SearchScreen.this, "No desk details found!", 0, false);
                        }
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.body().getMessage(), 0, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecentDeskResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(SearchScreen.this, t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Releases the booking without rebooking. A "200" status shows the server's message, clears
     * the booking's reminders and reloads the current user.
     */
    private void giveUpBooking(String bookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("DeskBookingMasterId", bookingMasterId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<GiveUpResponse> call = mDeskService.giveUpSeat(map, token);
        call.enqueue(new Callback<GiveUpResponse>() {
            @Override
            public void onResponse(Call<GiveUpResponse> call, Response<GiveUpResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(SearchScreen.this);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.message(), 0, false);
                    }
                } else {
                    GiveUpResponse result = response.body();
                    // Success here is the status field in the body. Any other value shows the
                    // server's message and leaves the list unchanged.
                    if (result.getStatus().equals("200")) {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, result.getMessage(), 1, false);
                        deactivateAllBookingReminders(bookingMasterId);
                        getUserWiseDeskBookings(mSelectedUserId);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, result.getMessage(), 0, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GiveUpResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(SearchScreen.this, t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Deletes a booking. The deleting user is the logged-in employee, not the searched user, and
     * success clears reminders and reloads silently.
     */
    private void deleteBooking(String bookingMasterId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> map=new LinkedHashMap<>();
        map.put("DeskBookingMasterId", bookingMasterId);
        // mEmployeeId is sent here, so the server sees who performed the delete even when the
        // booking belongs to another user.
        map.put("UserId", mEmployeeId);
        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RequirementResponse> call = mDeskService.deleteBooking(map, token);
        call.enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(SearchScreen.this);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.message(), 0, true);
                    }
                } else {
                    if (response.body().getStatus().equals("200")) {
                        deactivateAllBookingReminders(bookingMasterId);
                        getUserWiseDeskBookings(mSelectedUserId);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.body().getMessage(), 0, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(SearchScreen.this, t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Same dialog layout as showConfirmationAlert, but with uppercase labels and a fixed question.
     * Confirming goes straight to checkInToDesk with the given id.
     */
    private void showCheckInAlert(String bookingId) {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        View view=getLayoutInflater().inflate(R.layout.custom_alert_layout2,null);
        Button yesOption=view.findViewById(R.id.positive_button);
        Button noOption=view.findViewById(R.id.negative_button);
        noOption.setVisibility(View.VISIBLE);
        noOption.setText("NO");
        yesOption.setText("YES");
        TextView contentView=view.findViewById(R.id.content_view);
        contentView.setText("Do you want to check-in to this desk booking?");
        alertDialog.setView(view);
        AlertDialog dialog=alertDialog.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        noOption.setOnClickListener(view16 -> dialog.dismiss());

        yesOption.setOnClickListener(view17 -> {
            dialog.dismiss();
            checkInToDesk(bookingId);

        });
    }

    /**
     * Checks in on a booking. On "200" it removes only check-in reminders for that id and reloads
     * the list.
     */
    private void checkInToDesk(String bookingId) {
        mProgressDialog.show();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("DeskBookingId", bookingId);
        // This read defaults to "" rather than the "0" used in onCreate. If the key is absent,
        // ModifiedBy is sent empty.
        map.put("ModifiedBy", mSharedPrefs.getString("emp_id", ""));

        String token = "bearer " + mSharedPrefs.getString("htdsk_070183", "");
        Call<RequirementResponse> call = mDeskService.checkInToDesk(map, token);
        call.enqueue(new Callback<RequirementResponse>() {
            @Override
            public void onResponse(Call<RequirementResponse> call, Response<RequirementResponse> response) {
                mProgressDialog.dismiss();
                if (response.body() == null) {
                    if (response.code() == 401 && response.message().equalsIgnoreCase("Unauthorized")) {
                        GeneralUtilities.showSessionExpiredAlertDialog(SearchScreen.this);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, response.message(), 0, false);
                    }
                } else {
                    RequirementResponse result = response.body();
                    if (result.getStatus().equals("200")) {
                        // Only reminders of the check-in type are removed. Reminders of other
                        // types for the same id stay scheduled.
                        deactivateCheckInReminder(bookingId,"reminder_action_check_in");
                        getUserWiseDeskBookings(mSelectedUserId);
                    } else {
                        GeneralUtilities.showAlertDialog(SearchScreen.this, result.getMessage(), 0, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequirementResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                GeneralUtilities.showAlertDialog(SearchScreen.this, t.getMessage(), 0, false);
            }
        });
    }

    /**
     * Cancels each scheduled reminder for the master id, then deletes their rows. The database is
     * opened and closed within this call.
     */
    private void deactivateAllBookingReminders(String masterId){
        PowerDeskDatabase database=new PowerDeskDatabase(this);
        database.open();
        Cursor cursor=database.getHotDeskRemindersByBookingMasterId(masterId);
        int reminderId=0;
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    // The id is stored as a long column and narrowed to int before being handed to
                    // the notification helper.
                    reminderId= (int)cursor.getLong(cursor.getColumnIndex("reminderId"));
                    kco.powerdesk.hotdesk.notificationhandler.Utils.deactivateReminder(this,reminderId);

                }while(cursor.moveToNext());
            }
            // The cursor is closed before the bulk delete below.
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
        // One call removes every stored row for the master id after all alarms are cancelled,
        // including rows whose alarms were never found by the cursor.
        database.deleteHotDeskRemindersByMasterId(masterId);
        database.close();
    }

    /**
     * Cancels and deletes every reminder of the given type for the master id.
     */
    private void deactivateCheckInReminder(String masterId,String type){
        PowerDeskDatabase database=new PowerDeskDatabase(this);
        database.open();
        Cursor cursor=database.getHotDeskReminderOfType(masterId,type);
        int reminderId=0;
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    reminderId= (int)cursor.getLong(cursor.getColumnIndex("reminderId"));
                    kco.powerdesk.hotdesk.notificationhandler.Utils.deactivateReminder(this,reminderId);
                    // Unlike the bulk delete in deactivateAllBookingReminders, rows are deleted
                    // one by one inside the loop, right after each alarm is cancelled.
                    database.deleteHotDeskReminder(reminderId);

                }while(cursor.moveToNext());
            }
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
        // The database is closed even when the cursor is null. The open in this method is always
        // paired with this close.
        database.close();
    }

}

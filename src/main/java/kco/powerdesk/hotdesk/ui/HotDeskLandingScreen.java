package kco.powerdesk.hotdesk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.R;

/**
 * Desk-booking home: the user's current and upcoming bookings in two tabs, the way to a new
 * booking (toolbar action) and to another employee's bookings (the search box).
 */
public class HotDeskLandingScreen extends AppCompatActivity {

    /**
     * Read by the booking lists' callbacks, which return early once this screen is gone.
     */
    public static boolean isScreenAlive;
    /**
     * Tab to show on the next resume (0 current, 1 upcoming), set after a booking is saved; -1
     * keeps the tab the user is on.
     */
    public static int mTabToLoad = -1;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotdesk_landing_screen);
        isScreenAlive = true;
        mTabToLoad = -1;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(R.string.label_desk_booking);

        // The box only opens the employee search; it does not filter the lists here.
        EditText searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(v -> {
            startActivity(new Intent(HotDeskLandingScreen.this, SearchScreen.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        mViewPager = findViewById(R.id.container);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CurrentBookingsFragment(), "Current");
        adapter.addFragment(new UpcomingBookingsFragment(), "Upcoming");
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTabToLoad > -1) {
            // Posted so the switch runs after the pages have resumed.
            new Handler().post(() -> {
                if (mTabToLoad > -1) mViewPager.setCurrentItem(mTabToLoad);
                mTabToLoad = -1;
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isScreenAlive = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hotdesk_landing_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        } else if (item.getItemId() == R.id.action_book_desk) {
            startActivity(new Intent(HotDeskLandingScreen.this, BookDeskActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

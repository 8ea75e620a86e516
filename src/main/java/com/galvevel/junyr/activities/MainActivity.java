/*
 * Hosts the app's three main screens behind a bottom navigation bar. onCreate puts a HomeFragment
 * into the view_fl container. Each tab selection replaces the container's content with a newly
 * created Home, History or Settings fragment, so a tab's earlier state is not kept. Back needs two
 * presses within two seconds before the activity leaves.
 */
package com.galvevel.junyr.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.HistoryFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.SettingsFragment;

import com.galvevel.junyr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    /**
     * True for 2 seconds after the first back press; a second press in that window exits.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bnv = findViewById(R.id.navigation);
        bnv.setOnNavigationItemSelectedListener(navListener);

        Fragment selectedFragment = null;

        selectedFragment = new HomeFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.view_fl, selectedFragment);
        transaction.commit();

        // The main screen hides the up arrow and removes the action bar's shadow.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0f);

    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment selectedFragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    selectedFragment = new HomeFragment();
                    break;
                case R.id.navigation_history:
                    selectedFragment = new HistoryFragment();
                    break;
                case R.id.navigation_settings:
                   selectedFragment = new SettingsFragment();
                    break;
                default:
                    // Unknown items return false, which leaves the tab unselected and the
                    // container unchanged.
                    return false;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.view_fl, selectedFragment);
            transaction.commit();
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Finishes only when the platform fragment manager reports exactly one back-stack
            // entry; otherwise the default back handling runs.
            if (getFragmentManager().getBackStackEntryCount() == 1) finish();
            else super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Reset after 2000 ms, so a later single press only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}

/*
 * Maps an incoming broadcast to at most one "attempt_for_..." flag in the app's shared preferences
 * and applies it; nothing else is done with the broadcast.
 */
package kco.powerdesk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import kco.powerdesk.utils.GeneralUtilities;

/**
 * Turns a reminder broadcast into a preference flag that tells the app to retry a fetch. rem_code
 * selects the flag: 1 weather, 2 task types, 3 expense types, 4 matters, 5 office ledgers, 6 cost
 * centers, 7 designations.
 */
public class LocalReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null context nothing is written at all.
        if (context != null) {
            Bundle theBundle = intent.getExtras();
            // The flags are written to the preferences object AppController returns, through one
            // editor shared by every branch.
            SharedPreferences.Editor spe = AppController.getInstance().getSharedPrefs().edit();
            // Overwritten when extras exist; the no-extras branch writes the weather flag directly
            // without reading it.
            int remCode = GeneralUtilities.REMINDER_CODE_WEATHER_SYNC;

            if (theBundle != null) {
                // A missing rem_code means 1. Codes outside 1 to 7 write nothing.
                remCode = theBundle.getInt("rem_code", GeneralUtilities.REMINDER_CODE_WEATHER_SYNC);
                // Each case sets a single key to true and calls apply, which updates the in-memory
                // preferences at once and writes to disk in the background; for example rem_code 5
                // sets only attempt_for_ledgers.
                switch (remCode) {
                    case GeneralUtilities.REMINDER_CODE_WEATHER_SYNC: {
                        spe.putBoolean("attempt_for_weather", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_TASK_TYPES_SYNC: {
                        spe.putBoolean("attempt_for_task_types", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_EXPENSE_TYPES_SYNC: {
                        spe.putBoolean("attempt_for_expense_types", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_MATTERS_SYNC: {
                        spe.putBoolean("attempt_for_matters", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_LEDGERS_SYNC: {
                        spe.putBoolean("attempt_for_ledgers", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_COST_CENTERS_SYNC: {
                        spe.putBoolean("attempt_for_cost_centers", true);
                        spe.apply();
                    } break;

                    case GeneralUtilities.REMINDER_CODE_DESIGNATIONS_SYNC: {
                        spe.putBoolean("attempt_for_designations", true);
                        spe.apply();
                    } break;
                }
            } else {
                // Without extras, default to the weather reminder
                spe.putBoolean("attempt_for_weather", true);
                spe.apply();
            }
        }
    }
}

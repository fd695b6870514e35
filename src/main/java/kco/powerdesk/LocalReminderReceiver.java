package kco.powerdesk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Turns a reminder broadcast into a preference flag that tells the app to retry a fetch. rem_code
 * selects the flag: 1 weather, 2 task types, 3 expense types, 4 matters, 5 office ledgers, 6 cost
 * centers, 7 designations.
 */
public class LocalReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            Bundle theBundle = intent.getExtras();
            SharedPreferences.Editor spe = AppController.getInstance().getSharedPrefs().edit();
            int remCode = 1;

            if (theBundle != null) {
                // A missing rem_code means 1. Codes outside 1 to 7 write nothing.
                remCode = theBundle.getInt("rem_code", 1);
                switch (remCode) {
                    case 1: {
                        spe.putBoolean("attempt_for_weather", true);
                        spe.apply();
                    } break;

                    case 2: {
                        spe.putBoolean("attempt_for_task_types", true);
                        spe.apply();
                    } break;

                    case 3: {
                        spe.putBoolean("attempt_for_expense_types", true);
                        spe.apply();
                    } break;

                    case 4: {
                        spe.putBoolean("attempt_for_matters", true);
                        spe.apply();
                    } break;

                    case 5: {
                        spe.putBoolean("attempt_for_ledgers", true);
                        spe.apply();
                    } break;

                    case 6: {
                        spe.putBoolean("attempt_for_cost_centers", true);
                        spe.apply();
                    } break;

                    case 7: {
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

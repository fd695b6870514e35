/*
 * After the device finishes booting, queues a reset action on HotDeskJobIntentService. Other
 * broadcasts and a null context are ignored.
 */
package kco.powerdesk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kco.powerdesk.hotdesk.notificationhandler.HotDeskJobIntentService;

public class DeviceRebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            String action = intent.getAction();
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // The reset is enqueued as work for the job service rather than run inside the
                // receiver.
                Intent actionIntent = new Intent(context, HotDeskJobIntentService.class);
                actionIntent.setAction(HotDeskJobIntentService.ACTION_RESET);
                HotDeskJobIntentService.enqueueWork(context, actionIntent);
            }
        }
    }
}

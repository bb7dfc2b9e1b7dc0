/*
 * Schedules the news background job through NewsWorker whenever this receiver gets a broadcast,
 * passing true as the second argument.
 */
package eu.wellavex.adrtool2023.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.wellavex.adrtool2023.android.news.NewsWorker;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NewsWorker.scheduleNewsJob(context, true);
    }
}

package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm of one action: the AlarmManager and the PendingIntent that broadcasts the action
 * inside this app.
 */
public class AlarmHelper {

    public final AlarmManager alarmManager;
    public final PendingIntent pendingIntent;

    public AlarmHelper(Context context, String actionName) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(actionName).setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

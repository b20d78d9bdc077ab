/*
 * Base for the use-case notifications. The constructor reads the shared channel id from resources,
 * derives a notification id from the instance hash and picks the rendering class by API level.
 * Subclasses set the body, button and intents on the protected notification field and then show
 * it. Helpers build the JSON payload and the launch intents that carry it back into the app, and
 * every intent uses the same id as its request code.
 */
package com.cymelix.notification_services.use_cases;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymelix.notification_services.R;
import com.cymelix.notification_services.notifications.AbstractNotification;
import com.cymelix.notification_services.notifications.LegacyNotification;
import com.cymelix.notification_services.notifications.PostAndroid12Notification;

import org.json.JSONObject;

public abstract class BaseNotification
{
    private final Context context;
    protected final String senderUserId;
    protected final String senderUserName;
    protected final String clickIntentAction;
    private final String channelId;
    private final int notificationId;
    /**
     * Initialised before the constructor body runs. From API 23 the intents are also immutable,
     * and FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
     */
    private final int mPendingIntentFlags = isMarshmallow() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    private final String notifTitle;
    protected AbstractNotification notification;
    public BaseNotification(Context context, String notifTitle, String clickIntentAction, String senderUserId, String senderUserName)
    {
        this.context = context;
        this.channelId = context.getResources().getString(R.string.notification_channel_id);
        // Identity hash of this object, so each instance normally gets its own id and two
        // notifications for the same sender do not replace each other.
        this.notificationId = this.hashCode();

        this.notifTitle = notifTitle;
        this.clickIntentAction = clickIntentAction;
        this.senderUserId = senderUserId;
        this.senderUserName = senderUserName;

        // Above S_V2, that is API 33 or higher, the standard-layout renderer is used; otherwise
        // the custom-view one is.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2)
        {
            this.notification = new PostAndroid12Notification(context, channelId, notificationId, notifTitle);
        }
        else
            this.notification = new LegacyNotification(context, channelId, notificationId, notifTitle);
    }

    protected JSONObject getJSONForNotifData(@NonNull String senderId, @NonNull String senderName, @NonNull String clickAction)
    {
        JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put("sender_user_id", senderId);
            jsonData.put("sender_user_name", senderName);
            jsonData.put("click_action", clickAction);
        }
        catch (Exception e)
        {
            // On a JSONException the partly filled object is still returned.
            e.printStackTrace();
        }

        return jsonData;
    }

    protected JSONObject getJSONForNotifData(@NonNull String senderId, @NonNull String senderName, @NonNull String clickAction, @Nullable String challengeKey)
    {
        JSONObject jsonData = new JSONObject();
        try
        {
            jsonData.put("sender_user_id", senderId);
            jsonData.put("sender_user_name", senderName);
            jsonData.put("click_action", clickAction);
            // Android's JSONObject removes the key when put receives null, so a null challengeKey
            // gives a payload with no challenge_key.
            jsonData.put("challenge_key", challengeKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonData;
    }

    protected PendingIntent getPendingIntent(String clickAction, JSONObject jsonObject)
    {
        // The named package must have a launch activity, because the returned intent is used
        // without a check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.cymelix.football");
        intent.setAction(clickAction);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_json_data", jsonObject.toString());
        // Intents that differ only in action are distinct PendingIntents, so the button and click
        // intents can share notificationId as request code and stay separate. A second intent with
        // the same action overwrites the extras of the first.
        return PendingIntent.getActivity(context, notificationId, intent, mPendingIntentFlags);
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public abstract void showNotification();
}

/*
 * Wraps a NotificationCompat.Builder to compose and post one Android notification, with static
 * helpers for cancelling, limiting how often local notifications appear, and remembering which
 * push ids were shown. Callers configure the builder through the setters and then call show(),
 * which settles the id, points the dismiss broadcast at that id, and either posts once or starts a
 * background thread that reposts a progress bar every second. That thread and cancelNotification
 * share the static canceledNotifications map and a "notifs" preference holding the id of the
 * running progress notification. When ANALYTICS_EVENT_ACTIVE is true, click targets go through
 * SendEvent intents and each show reports an event.
 */
package jib.objects;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import jib.activities.SendEvent;
import jib.activities.SettingsActivity;
import jib.ads.AdsToolsValues;
import jib.convert.MyTime;
import jib.convert.TypesVar;
import jib.crypt.Encrypt;
import jib.crypt.SecurePreferences;
import jib.googlegms.Analytics;
import jib.library.R;
import jib.net.CheckAppInfos;
import jib.users.AccountTools;
import jib.utils.ApiTools;
import jib.utils.Functions;
import jib.utils.MyLog;
import jib.views.ImageTools;
import jib.views.listeners.ListenerLoadBitmapFromWeb;

/**
 * Classe pour afficher facilement une notification.
 */
public class Notif {

    /**
     * Name of the preference file opened by getNotificationsPrefs; the push ids are stored there,
     * apart from the "notifs" file used for progress tracking.
     */
    private static String NOTIFICATIONS = "notifications";
    /**
     * Read by show, setContentIntent and addActionButton each time they run; because it is static,
     * changing it affects all instances at once.
     */
    public static boolean ANALYTICS_EVENT_ACTIVE = true;
    /**
     * Extra set on the dismiss intent built by the constructor, marking a dismissal for which
     * setDeleteIntent supplied no target.
     */
    public static String DEFAULT_DISMISS = "defaultDismiss";

    /**
     * Created by getNotificationsPrefs on first use and shared by every later caller.
     */
    private static SecurePreferences NOTIFICATION_PREFS;

    Context mContext;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Accumulated default bits; each change ORs into it and re-applies the whole set to the
     * builder, so bits are only ever added, never removed.
     */
    private int mDefaults;
    private NotificationManager mNotificationManager;
    /**
     * id stays -1 until show or setId assigns one; timeInsec is the progress duration in seconds,
     * 0 meaning an indeterminate bar or no progress.
     */
    int id = -1, timeInsec = 0;
    private boolean autoCancel = false;
    private boolean isPushNotification = false;
    /**
     * True from setProgress until the first show, which consumes it to decide whether to start the
     * progress thread.
     */
    private boolean progressActive = false;
    /**
     * Applied through setCancelable by the finish step, so false leaves the finished notification
     * ongoing.
     */
    boolean cancelableWhenFinish = true;
    /**
     * Progress is counted on a fixed 0..1000 scale. The step each second is MAX_PROGRESS /
     * timeInsec in integer division, at least 1: 100 s gives a step of 10, so 101 updates; 300 s
     * gives a step of 3, so 334 updates; from 501 s on, the step is 1, so 1001 updates.
     */
    static int MAX_PROGRESS = 1000;
    /**
     * Broadcast to NotifReceiver sent when the user dismisses the notification; its "id" extra is
     * rewritten whenever the pending intent is rebuilt.
     */
    private Intent intentDelete;
    private String textWhenFinish;
    /**
     * Click target and extras for the finished notification, handed to setContentIntent only by
     * the finish step.
     */
    private Object classOrUrlProgress;
    HashMap<String, String> allDataProgress;
    /**
     * Number of inbox lines kept before setInbox appends "...".
     */
    private final int maxLines = 6;

    /**
     * Static across instances and keyed by notification id: show stores false, cancelNotification
     * stores true, and the progress thread checks it each second to stop.
     */
    private static HashMap<Integer, Boolean> canceledNotifications = new HashMap<>();

    /**
     * Crée une nouvelle notification.
     *
     * @param context : le context (activité par exemple)
     * @param ticker  : le texte de la ligne en haut
     * @param title   : le titre de la notification
     * @param message : le message affiché en dessous du titre
     */
    public Notif(Context context, String ticker, String title, String message) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(mContext);
        notificationBuilder
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.presence_online).setWhen(System.currentTimeMillis());

        // Son et vibration
        mDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
        // Vibration joins the defaults only when the VIBRATE permission is granted.
        if (CheckAppInfos.isPermissionGranted(context, "android.permission.VIBRATE"))
            mDefaults = mDefaults | Notification.DEFAULT_VIBRATE;
        // The default dismiss intent is attached right after this while id is still -1; show
        // rebuilds it once the real id is known.
        notificationBuilder.setDefaults(mDefaults);

        // settings dismiss intent
        setDefaultDeleteIntent();
    }

    public void setOnTopOfScreen() {
        // The ApiTools checks pick which priority constant is set; when both return false, the
        // priority is left unchanged.
        if (ApiTools.isBackgroundCompatible())
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        else if (ApiTools.isActionBarCompatible())
            notificationBuilder.setPriority(Notification.FLAG_HIGH_PRIORITY);
    }


    /**
     * Indique si la notification est une notification de push.
     *
     * @param isPushNotification
     */
    public void setPushNotification(boolean isPushNotification) {
        this.isPushNotification = isPushNotification;
    }

    /**
     * Indique si l'utilisateur peut effacer la notification quand il veut.
     *
     * @param setCancelable
     */
    public void setCancelable(boolean setCancelable) {
        // Not cancelable maps to ongoing, which the user cannot swipe away; the vibrate bit is
        // also requested, and addDefaultsFlag drops it if the permission is missing.
        notificationBuilder.setOngoing(!setCancelable);
        if (!setCancelable)
            addDefaultsFlag(Notification.DEFAULT_VIBRATE);
    }

    /**
     * Indique si la notification disparaits si l'on clique dessus ou si elle reste affichee
     *
     * @param setAutoCancel
     */
    public void setAutoCancel(boolean setAutoCancel) {
        // Kept in a field as well because the SendEvent intents copy it when setContentIntent or
        // addActionButton runs, so set it before those calls.
        autoCancel = setAutoCancel;
        notificationBuilder.setAutoCancel(setAutoCancel);
    }

    /**
     * Affiche une barre de progression
     *
     * @param time                 : temps en secondes, 0 pour une progression indéterminée
     * @param progressText         : texte affiché lorsque le processus est terminé
     * @param cancelableWhenFinish
     * @param classOrUrlProgress   : class ou url du lien si l'on clique dessus lorsque le processus est terminé
     * @param allDataWhenFinish    : les paramètres à passer par Extra (peut être null)
     */
    public void setProgress(int time, String progressText, boolean cancelableWhenFinish, Object classOrUrlProgress, HashMap<String, String> allDataWhenFinish) {
        // This only records the settings; the progress thread starts in show(). While it runs, the
        // notification can neither be swiped nor removed by a click. A time of 0 shows an
        // indeterminate bar and starts no thread; it stays until the notification is canceled.
        this.progressActive = true;
        this.classOrUrlProgress = classOrUrlProgress;
        this.allDataProgress = allDataWhenFinish;
        timeInsec = time;
        setCancelable(false);
        setAutoCancel(false);
        // With time 0, max 0 and progress 0 with indeterminate true draws a moving bar; show then
        // posts it once, since timeInsec is not positive.
        if (time == 0)
            notificationBuilder.setProgress(0, 0, true);
        this.cancelableWhenFinish = cancelableWhenFinish;
        this.textWhenFinish = progressText;
    }

    public void setSubText(String subText){
        notificationBuilder.setSubText(subText);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBigText(String title, String text, String summary) {
        // A style is set only when at least one part is non-null; a later setBigImage or setInbox
        // call replaces it.
        if (title != null || text != null || summary != null) {
            NotificationCompat.BigTextStyle notif = new NotificationCompat.BigTextStyle();
            notif.setBigContentTitle(title);
            notif.bigText(text);
            notif.setSummaryText(summary);
            notificationBuilder.setStyle(notif);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBigImage(String urlImage, final String title, final String summary) {
        // The style is applied only when the listener fires; a failed load still sets a picture
        // style without a bitmap so the title and summary appear.
        ImageTools.getBitmapFromUrl(urlImage, new ListenerLoadBitmapFromWeb() {
            @Override
            public void onError(String error) {
                setBigImage((Bitmap) null, title, summary);
            }

            @Override
            public void onBitmapLoaded(Bitmap image) {
                setBigImage(image, title, summary);
            }
        });
    }

    public void setBigImage(Bitmap image, String title, String summary) {
        // Same non-null rule as setBigText; an exception while building the style is logged and
        // the builder keeps its previous style.
        if (image != null || title != null || summary != null)
            try {
                NotificationCompat.BigPictureStyle notif = new NotificationCompat.BigPictureStyle();
                notif.bigPicture(image);
                notif.setBigContentTitle(title);
                notif.setSummaryText(summary);
                notificationBuilder.setStyle(notif);
            } catch (Exception e) {
                MyLog.log(mContext, MyLog.Type.ERROR, "setBigImage error : " + e.toString());
            }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setInbox(String title, String summary, String[] lines) {
        if (title != null || summary != null || lines != null) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(title);
            inboxStyle.setSummaryText(summary);
            if (lines != null) {
                for (int i = 0; i < lines.length; i++) {
                    inboxStyle.addLine(lines[i]);
                    if (maxLines - 1 == i) {
                        inboxStyle.addLine("...");
                        break;
                    }
                }
            }
            notificationBuilder.setStyle(inboxStyle);
        }
    }

    /**
     * Un son ou vibreur ne se déclenchera pas si la notification est modifiée
     */
    public void setAlertOnlyOnce() {
        // Only-alert-once lets repeated show calls, such as the per-second progress updates,
        // replace the notification without replaying sound or vibration.
        notificationBuilder.setOnlyAlertOnce(true);
        addDefaultsFlag(Notification.FLAG_ONLY_ALERT_ONCE);
    }

    public void addDefaultsFlag(int flag) {
        // Vibrate is stripped from the requested bits when the permission is missing, and the rest
        // still apply; for example DEFAULT_VIBRATE | DEFAULT_SOUND becomes DEFAULT_SOUND.
        if ((flag & Notification.DEFAULT_VIBRATE) == Notification.DEFAULT_VIBRATE) {
            if (!CheckAppInfos.isPermissionGranted(mContext, "android.permission.VIBRATE")) {
                flag = flag & ~Notification.DEFAULT_VIBRATE;
                MyLog.warning("========= Notif.java - addDefaultsFlag error : try to adding vibrate flag without manifest permission VIBRATE !");
            }
        }
        mDefaults = mDefaults | flag;
        notificationBuilder.setDefaults(mDefaults);
    }

    /**
     * Pour n'utiliser qu'une des deux icônes, mettre l'autre à null
     *
     * @param iconRes
     * @param iconBitmap
     */
    public void setIcon(Integer iconRes, Bitmap iconBitmap) {
        // A null or 0 resource keeps the current small icon, so the system presence icon from the
        // constructor stays.
        if (iconRes != null && iconRes != 0)
            notificationBuilder.setSmallIcon(iconRes);
        if (iconBitmap != null)
            notificationBuilder.setLargeIcon(iconBitmap);
    }

    public void setLargeIconFromWeb(String bigImageUrl) {
        // Returns without change when ApiTools reports large icons unsupported.
        if (!ApiTools.isLargeIconNotificationCompatible())
            return;

        // URLs of four characters or fewer are skipped; failures while downloading or resizing to
        // 60 by 60 dp are logged and leave any previous large icon.
        if (bigImageUrl != null && bigImageUrl.length() > 4) {
            try {
                notificationBuilder.setLargeIcon(ImageTools.resizeBitmapInDp(ImageTools.getBitmapFromUrl(bigImageUrl), 60, 60));
            } catch (Exception e) {
                MyLog.log(mContext, MyLog.Type.ERROR, "setLargeIconFromWeb error : " + e.toString());
            }
        }
    }

    public void show() {
        // Uses the stored id, which stays -1 unless setId or an earlier show changed it, so a
        // first call gets a random id.
        show(id);
    }

    /**
     * Affiche la notif construite
     */
    public void show(Integer notifId) {
        // Null or negative ids are replaced by Functions.random(1000); a non-negative id replaces
        // any notification already posted under it.
        if (notifId == null || notifId < 0)
            notifId = Functions.random(1000);
        // Resetting the canceled mark lets a progress thread for a reused id run again.
        if (canceledNotifications != null)
            canceledNotifications.put(notifId, false);
        id = notifId;
        MyLog.debug("================ Notif.java - show - idWhenSetDeleteIntent :" + idWhenSetDeleteIntent + " - id : " + notifId);
        // The dismiss pending intent is rebuilt when the id differs from the one recorded by
        // setDeleteIntent, so the broadcast reports the posted id; the recorded id starts at 0, so
        // after the constructor any other id triggers a rebuild.
        if (idWhenSetDeleteIntent != notifId && intentDelete != null) {
            setDeleteIntentInPendingIntent();
        }
        // progressActive is cleared before start because the thread calls show(id) every second;
        // without the reset each call would try to start the same Thread again, which throws
        // IllegalThreadStateException. The first update is posted only after the thread's first
        // one-second sleep.
        if (progressActive && timeInsec > 0) {
            progressActive = false;
            progressThread.start();
        } else {
            mNotificationManager.notify(notifId, notificationBuilder.build());
        }

        // An event is sent on every call, including each per-second call from the progress thread.
        if (ANALYTICS_EVENT_ACTIVE) {
            Analytics.sendNotificationsEvent(mContext, isPushNotification ? SendEvent.ACTION_SHOW_PUSH_NOTIF : SendEvent.ACTION_SHOW_LOCAL_NOTIF, "id_" + getId(), null);
        }
    }

    /**
     * Call before setContentIntent and addActionButton, which copy the id into their intents when
     * they run.
     */
    public void setId(int i) {
        id = i;
    }

    public int getId() {
        return id;
    }

    /**
     * Détermine l'action lorsqu'une notification est cliquée
     *
     * @param classOrUrl : soit le chemin complet d'une class d'activité, soit une url à ouvrir dans le navigateur, sinon (facultatif) la notification va ouvrir l'activité principale
     * @param allData    : facultatif
     */
    public void setContentIntent(Object classOrUrl, HashMap<String, String> allData) {
        Intent notificationIntent = null;

        if (ANALYTICS_EVENT_ACTIVE) {

            // The target is passed to SendEvent as either a URL string or a class name, and the
            // current id and autoCancel are copied in at this point.
            notificationIntent = SendEvent.createSendEventIntent(mContext,
                                    "NOTIFICATIONS", id, autoCancel,
                                    isPushNotification ? SendEvent.ACTION_OPEN_PUSH_NOTIF : SendEvent.ACTION_OPEN_LOCAL_NOTIF,
                                    SendEvent.CONTENT_BUTTON,
                                    (classOrUrl instanceof String) ? (String)classOrUrl : null,
                                    (classOrUrl instanceof Class<?>) ? ((Class<?>)classOrUrl).getName() : null,
                                    allData);

        } else {

            // A class opens that activity, and a string is opened as a URI with ACTION_VIEW;
            // anything else, including null, falls back to the app's launch intent.
            if (classOrUrl instanceof Class<?>)
                notificationIntent = (new Intent(mContext, (Class<?>) classOrUrl));
            else if (classOrUrl instanceof String)
                notificationIntent = new Intent(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse((String) classOrUrl));
            if (notificationIntent == null) {
                PackageManager pm = mContext.getPackageManager();
                notificationIntent = pm.getLaunchIntentForPackage(mContext.getPackageName());
            }
            if (allData != null && notificationIntent != null)
                for (Map.Entry<String, String> entry : allData.entrySet())
                    notificationIntent.putExtra(entry.getKey(), entry.getValue());

        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes matching intents share one PendingIntent
        // whose extras are replaced by the latest call, across Notif instances too.
        PendingIntent intent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(intent);
    }

    /***********
     * Ajoute un bouton action dans la notification, optionnel
     *
     * @param icon
     * @param title
     * @param classOrUrl
     * @param allData
     */
    public void addActionButton(Integer icon, String title, Object classOrUrl, HashMap<String, String> allData) {

        Intent intent = null;

        // A null or negative icon becomes 0, so the action has no icon resource.
        if (icon == null || icon < 0)
            icon = 0;

        if(ANALYTICS_EVENT_ACTIVE) {

            MyLog.info("============== addActionButton ");
            new SendEvent();
            intent = SendEvent.createSendEventIntent(mContext,
                    "NOTIFICATIONS", id, autoCancel,
                    isPushNotification ? SendEvent.ACTION_OPEN_PUSH_NOTIF : SendEvent.ACTION_OPEN_LOCAL_NOTIF,
                    SendEvent.ACTION_BUTTON,
                    (classOrUrl instanceof String) ? (String) classOrUrl : null,
                    (classOrUrl instanceof Class<?>) ? ((Class<?>)classOrUrl).getName() : null,
                    allData);

        } else {

            // A class target is opened with FLAG_ACTIVITY_SINGLE_TOP, and the notification id is
            // copied in as an "id" extra along with the data.
            if (classOrUrl instanceof Class<?>)
                intent = (new Intent(mContext, (Class<?>) classOrUrl)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            else if (classOrUrl instanceof String)
                intent = new Intent(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse((String) classOrUrl));
            if (allData != null && intent != null)
                for (Map.Entry<String, String> entry : allData.entrySet())
                    intent.putExtra(entry.getKey(), entry.getValue());
            if (intent != null)
                intent.putExtra("id", id);

        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent intentHome = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.addAction(icon, title, intentHome);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
        // Marking the id true makes a running progress thread return at its next one-second check;
        // the stored progress id is reset to -1 only when it matches.
        canceledNotifications.put(id, true);
        if (id == getNotificationProgressLaunched(context))
            setNotificationProgressLaunched(context, -1);
    }

    /**
     * -1 means no progress notification is running; the thread writes its id when it starts, and
     * the finish step or cancelNotification writes -1.
     */
    public static int getNotificationProgressLaunched(Context context) {
        return context.getSharedPreferences("notifs", 0).getInt("notifProgressLaunched", -1);
    }

    public static void setNotificationProgressLaunched(Context context, int idNotif) {
        context.getSharedPreferences("notifs", 0).edit().putInt("notifProgressLaunched", idNotif).commit();
    }

    static boolean isCanceled(int id) {
        MyLog.debug("====== Notif.java - isCanceled : id : " + id + " - " + canceledNotifications.get(id));
        // Ids that were never shown or cancelled have no entry and count as not cancelled.
        return canceledNotifications.get(id) == null ? false : canceledNotifications.get(id);
    }

    /**
     * The thread is created with the instance, so each Notif can run at most one progress
     * sequence; it reads the instance's id, timeInsec and builder.
     */
    private Thread progressThread = new Thread(new Runnable() {
        @Override
        public void run() {

            setNotificationProgressLaunched(mContext, id);

            // Each pass sleeps one second, stops if the id was cancelled, and then posts progress
            // j out of 1000; for example, 10 s gives a step of 100 and eleven updates from 0 to
            // 1000.
            for (int j = 0; j <= MAX_PROGRESS; j += Math.max(1, MAX_PROGRESS / timeInsec)) {
                try {
                    Thread.sleep(1000);
                    if (isCanceled(id)) {
                        // Returning here skips the finish step, so a cancelled notification is not
                        // posted again.
                        Thread.currentThread().interrupt();
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep posts the finish state from here.
                    MyLog.error("========= Notif.java - Thread interupted");
                    setCancelable(cancelableWhenFinish);
                    setAndShowProgressIntentWhenFinish();
                }
                notificationBuilder.setProgress(MAX_PROGRESS, j, false);
                show(id);
            }

            // After the last step (1000 when the step divides 1000, otherwise the last multiple
            // below it, such as 999 for a step of 3), the finish state replaces the bar.
            setAndShowProgressIntentWhenFinish();
        }
    });

    /**
     * Termine la progression et affiche la notification finale
     */
    final void setAndShowProgressIntentWhenFinish() {
        // A null or empty finish text keeps the running message.
        if (textWhenFinish != null && !textWhenFinish.isEmpty())
            notificationBuilder.setContentText(textWhenFinish);
        setCancelable(cancelableWhenFinish);
        // Max 0 with indeterminate false removes the bar.
        notificationBuilder.setProgress(0, 0, false);
        // The click target saved by setProgress is installed only now, overriding any earlier
        // setContentIntent.
        setContentIntent(classOrUrlProgress, allDataProgress);
        setNotificationProgressLaunched(mContext, -1);
        show(id);
    }

    /**
     * Id at the time setDeleteIntent last ran; show compares it with the id it posts.
     */
    private int idWhenSetDeleteIntent = 0;

    /**
     * Permet de décider ce qui se passera quand la notification va etre suprimée
     *
     * @param classOrUrlIfDeleted
     * @param allDataIfDeleted
     */
    public void setDeleteIntent(Object classOrUrlIfDeleted, HashMap<String, String> allDataIfDeleted) {
        // A fresh intent replaces the default one, so the DEFAULT_DISMISS extra is no longer
        // present.
        intentDelete = new Intent(mContext, NotifReceiver.class);
        idWhenSetDeleteIntent = id;
        // A target that is neither a class nor a string adds no isClass, isPush or classOrUrl
        // extras, leaving only the data map.
        if (classOrUrlIfDeleted instanceof Class<?>) {
            intentDelete.putExtra("isClass", true);
            intentDelete.putExtra("isPush", isPushNotification);
            intentDelete.putExtra("classOrUrl", ((Class<?>) classOrUrlIfDeleted).getName());
        } else if (classOrUrlIfDeleted instanceof String) {
            intentDelete.putExtra("isClass", false);
            intentDelete.putExtra("isPush", isPushNotification);
            intentDelete.putExtra("classOrUrl", (String) classOrUrlIfDeleted);
        }
        if (allDataIfDeleted != null && intentDelete != null)
            for (Map.Entry<String, String> entry : allDataIfDeleted.entrySet())
                intentDelete.putExtra(entry.getKey(), entry.getValue());

        setDeleteIntentInPendingIntent();
    }

    private void setDefaultDeleteIntent() {
        intentDelete = new Intent(mContext, NotifReceiver.class);
        intentDelete.putExtra(DEFAULT_DISMISS, true);
        setDeleteIntentInPendingIntent();
    }

    private void setDeleteIntentInPendingIntent() {
        if (intentDelete != null) {
            // The id extra is replaced with the current id. Request code id keeps PendingIntents
            // for different ids apart; with flags 0, an existing matching PendingIntent for the
            // same id is returned without its extras being updated.
            intentDelete.removeExtra("id");
            intentDelete.putExtra("id", id);
            MyLog.debug("============ Notif.java - setDeleteIntentInPendingIntent - intentDelete.putExtra(Url.SQL_ID, id) - id : " + id);
        }
        PendingIntent deleteIntent = PendingIntent.getBroadcast(mContext, id, intentDelete, 0);
        notificationBuilder.setDeleteIntent(deleteIntent);
    }

    /**
     * Affiche une notification locale par defaut avec les textes par defaut
     */
    public static void displayDefaultLocalNotif(Context context, Class<?> classToOpen, Integer id, HashMap<String, String> allData) {

        // Uses the library's default ticker, title and message strings, with the app's ic_launcher
        // drawable as the icon.
        Notif notif = new Notif(context,
                context.getString(R.string.nofitTicker),
                context.getString(R.string.nofitTitle),
                context.getString(R.string.nofitMessage));

        notif.setIcon(TypesVar.getResourceIdWithString(context, "ic_launcher", TypesVar.TypeR.DRAWABLE), null);
        notif.setPushNotification(false);
        notif.setContentIntent(classToOpen, allData);
        notif.setAutoCancel(true);
        // Posted under the fixed id 0, so each call replaces the previous default notification.
        notif.show(0);
    }

    public static boolean canDisplayLocalNotification(Context context) {
        long currentTime = MyTime.getCurrentMs();
        long lastNotification = jib.users.AccountTools.getLastSeen(context);
        long daysBeforeNotificationInMs = 0;

        // Both the remote local-notification switch and the user's setting must be on. With a
        // frequency of 2 days the gap is 172,800,000 ms, so a last-seen time T allows display from
        // T + 172,800,000 on.
        if (AdsToolsValues.getInstance(context).isLocalNotificationActive()) {
            if (SettingsActivity.isNotificationsActive(context)) {

                // The L suffix makes the multiplication long.
                daysBeforeNotificationInMs = AdsToolsValues.getInstance(context).getLocalNotificationDaysFrequence() * 86400000L;

                // A true result also stores now as the last-seen time, so each allowed
                // notification restarts the waiting period; false results write nothing.
                if (currentTime - daysBeforeNotificationInMs >= lastNotification) {
                    AccountTools.setLastSeen(context, currentTime);

                    MyLog.debug("=============== Notif.java - CAN DISPLAY NOTIF ? true - daysBeforeNotificationInMs=" + daysBeforeNotificationInMs);
                    return true;
                }

            }
        }

        MyLog.debug("=============== Notif.java - CAN DISPLAY NOTIF ? false - daysBeforeNotificationInMs=" + daysBeforeNotificationInMs);
        return false;
    }

    public static void setPushNotificationDisplayed(Context context, int idPush) {

        // Two records are kept: the latest displayed id as a string, and a per-id flag under
        // "idPushNotification" followed by the id, which isPushNotificationAlreadyDisplayed reads.
        getNotificationsPrefs(context).putString("idPushNotification", TypesVar.stringValue(idPush));
        getNotificationsPrefs(context).putBoolean("idPushNotification" + idPush, true);
    }

    public static boolean isPushNotificationAlreadyDisplayed(Context context, int idPush) {
        return getNotificationsPrefs(context).getBoolean("idPushNotification" + idPush, false);
    }

    public static String getIdLastPushNotificationDisplayed(Context context) {
        // Returns "0" when no push has been recorded.
        return getNotificationsPrefs(context).getString("idPushNotification", "0");
    }

    public static SecurePreferences getNotificationsPrefs(Context context) {
        // Built on the first call with that call's context and key, then reused for all later
        // calls.
        if (NOTIFICATION_PREFS == null) {
            NOTIFICATION_PREFS = new SecurePreferences(context, NOTIFICATIONS, Encrypt.getDefaultBasicKey(context), true);
        }
        return NOTIFICATION_PREFS;
    }
}

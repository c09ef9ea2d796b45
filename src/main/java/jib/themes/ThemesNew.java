package jib.themes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jib.utils.ApiTools;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

public class ThemesNew {

    protected Activity mActivity;

    public static boolean AUTO_RESIZE_ICON_OR_LOGO = true;

    private int visibilityActivity; // Le flag utilisé quand l'Activity a été créée.

    /**
     * Computed once when the class loads, and the padding below is derived from it, so it must
     * stay declared first. For example, 112 px gives a padding of 37, because the division is
     * integer.
     */
    public static int ACTION_BAR_HEIGHT_PX = ResolutionNew.dpToPx(56);

    // Marge par défaut des icônes : 1/3 de la hauteur de la barre d'actions.
    public static int ACTION_BAR_DEFAULT_ICON_PADDING = ACTION_BAR_HEIGHT_PX / 3;

    public ThemesNew(Activity activity) {

        mActivity = activity;

        MyLog.debug("================== Themes created ");

        // On a besoin de connaître le systeme utilisé avant de remplacer par un autre.
        View vue = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Posted so the flags are read only after the decor view is attached. Until the runnable
        // runs, getVisibilityActivityAsCreated returns 0.
        vue.post(new Runnable() {
            @Override
            public void run() {
                updateCurrentVisibilityActivity();
            }
        });
    }

    public int getVisibilityActivityAsCreated() {
        return this.visibilityActivity;
    }

    public void updateCurrentVisibilityActivity() {

        this.visibilityActivity = getCurrentVisibilityActivity(); // On récupère la valeur actuelle pour s'en servir ensuite.

        MyLog.debug("================== Themes updateCurrentVisibilityActivity - visibilityActivity : " + this.visibilityActivity);
    }

    public int getCurrentVisibilityActivity() {

        MyLog.debug("===================== Themes getCurrentVisibilityActivity getCurrentVisibility : " + getCurrentVisibility(this.mActivity));

        return getCurrentVisibility( this.mActivity );
    }

    // Active ou désactive le plein écran, et retourne le flag appliqué.
    public static int setFullScreen(Activity activity, boolean isFullScreen) {

        // FORCE_NOT_FULLSCREEN is set explicitly rather than just clearing FULLSCREEN. The mask
        // holds both bits, so setting one clears the other and leaves the other window flags as
        // they were.
        int flag = isFullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

        try {
            activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } catch (Exception e) {
            MyLog.error("=========== Themes setFullScreen error : " + e.toString());
        }
        // The flag is returned even when setFlags threw, so callers cannot tell from it whether it
        // was applied.
        return flag;
    }

    // Permet d'enlever la barre de titre de l'activité.
    public static void setNoTitleActionBar(Activity activity) {
        try {
            // This only works before the content view is set. Called later it throws, and the
            // exception is only logged here.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            MyLog.error("=========== Themes setNoTitleActionBar error : " + e.toString());
        }
    }

    // Cache la barre d'état et la barre de navigation (mode immersif), ou passe en plein écran sur les anciennes versions.
    public static int setFullScreenAutoHideStatusBarAndNavigationBar(Activity activity) {
        int visibilityToApply;
        MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar");
        if(ApiTools.isFlagSystemUICompatible()) {
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible true");
            int currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility(); // Permet d'éviter d'intialiser si c'est déjà le même systeme utilisé.
            // The LAYOUT flags let the content draw behind the hidden bars without being resized
            // when they come back.
            visibilityToApply = getVisibilityForImmersive() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;

            MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar currentVisibility = " + currentVisibility);
            MyLog.debug("============ Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply = " + visibilityToApply);

            // The values must match exactly. Any extra or missing bit makes the whole value be
            // written again.
            if(currentVisibility != visibilityToApply) {
                activity.getWindow().getDecorView().setSystemUiVisibility(visibilityToApply);
            }
        } else {
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar isFlagSystemUICompatible false");
            // On this branch the returned value is a window flag, not a system UI visibility.
            // Callers that compare the result must not mix the two.
            visibilityToApply = setFullScreen(activity, true);
            MyLog.debug("=========== Themes setFullScreenAutoHideStatusBarAndNavigationBar visibilityToApply RETURN : " + visibilityToApply);
        }
        return visibilityToApply;
    }

    // Cache la barre de navigation
    public static void hideNavigationBar(final Activity activity) {
        // Runs on the UI thread because it touches the window's views. setSystemUiVisibility
        // replaces the whole value, so this drops FULLSCREEN and the LAYOUT flags set elsewhere.
        UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void runOnUIThread() {
                if(ApiTools.isFlagSystemUICompatible()) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(getVisibilityForImmersive());
                }
            }
        });

    }

    public static int getVisibilityForImmersive() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE |
               View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
               View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
               View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    public static int getCurrentVisibilityFlags(Activity activity) {

        MyLog.debug("===========  Themes getCurrentVisibilityFlags : " + activity.getWindow().getAttributes().flags);


        return activity.getWindow().getAttributes().flags;
    }

    /**
     * The result comes from two different bit spaces depending on the platform: system UI
     * visibility or window layout flags. Only compare values taken on the same device.
     */
    public static int getCurrentVisibility(Activity activity) {
        int currentSystemBarsVisibility;
        if(ApiTools.isSystemUIVisibility()) {
            currentSystemBarsVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        } else {
            currentSystemBarsVisibility = getCurrentVisibilityFlags(activity);
        }
        return currentSystemBarsVisibility;// On récupère la valeur actuelle
    }
}

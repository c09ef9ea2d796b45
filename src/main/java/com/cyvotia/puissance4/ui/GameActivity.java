/*
 * Runs one game screen on AndEngine, with the mode taken from the game_type extra, which is
 * injected before creation. Creation builds a fixed 60-step engine and a camera that shakes each
 * frame while mGameState is VRIBRATING. It then lays the render surface under an optional ad
 * banner, loads resources and shows the scene class matching mGameType through SceneManager.
 * Dialog fragments for pause, settings, Bluetooth, online mode, loading and chat are all added
 * through one transaction helper, and several are kept in fields so later callbacks can check or
 * dismiss them. Online room callbacks reuse those fields to swap between the loader and the mode
 * dialog, and interstitial ads are shown on a counter offline or on destroy online.
 */
package com.cyvotia.puissance4.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.f2prateek.dart.Dart;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.andengine.custom.CroppedResolutionPolicy;
import com.cyvotia.puissance4.andengine.resource.ResourceManager;
import com.cyvotia.puissance4.andengine.scene.GameBluetoothScene;
import com.cyvotia.puissance4.andengine.scene.GameOnLineScene;
import com.cyvotia.puissance4.andengine.scene.GameTowPlayerScene;
import com.cyvotia.puissance4.andengine.scene.GameVsIAScene;
import com.cyvotia.puissance4.andengine.scene.SceneManager;
import com.cyvotia.puissance4.bus.OnlineResetGame;
import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.dialog.BluetoothConnexionDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothConnexionDialogFragment.BluetoothDialogListener;
import com.cyvotia.puissance4.ui.dialog.BluetoothErrorDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothLostConnexionDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothServerWaitingDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothServerWaitingDialogFragment.BluetoothWaitingDialogListener;
import com.cyvotia.puissance4.ui.dialog.LoadingDialogFragment;
import com.cyvotia.puissance4.ui.dialog.MenuPauseDialogFragment;
import com.cyvotia.puissance4.ui.dialog.MenuPauseDialogFragment.MenuPauseListener;
import com.cyvotia.puissance4.ui.dialog.OnLineModeDialogFragment;
import com.cyvotia.puissance4.ui.dialog.OnLineModeDialogFragment.OnlineModeListener;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment.SettingsGooglePlusListener;
import com.cyvotia.puissance4.ui.dialog.TchatFDialogFragment;
import com.cyvotia.puissance4.util.AppPreferences;
import com.zalraren.bluetooth.BluetoothManager;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import jib.themes.ThemesNew;
import jib.users.User;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends OnLineGameActivity implements MenuPauseListener, SettingsGooglePlusListener {

    /****
     * Enum variable GameState
     */
    public enum GameState {
        /**
         * Read by the camera on every update: VRIBRATING jitters the view around its stored
         * center, PLAYING snaps it back.
         */
        PLAYING, VRIBRATING
    }

    /**
     * Enum variable of GameType
     */
    public enum GameType {
        /**
         * Chooses the scene in onPopulateScene and also decides Bluetooth setup in onStart, how
         * interstitials are shown and whether settings sign-out closes the screen.
         */
        VS_IA, TWO_PLAYER, BLUETOOTH, ONLINE
    }

    /**
     * Sends no ia_level, so the injector leaves mIaLevel at its default 0; the key strings here
     * must match the ones the injector reads.
     */
    public static Intent getIntent(Context context, GameType gameType) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("game_type", gameType);
        return intent;
    }

    /**
     * The int is boxed as an Integer extra, which the injector casts back.
     */
    public static Intent getIntent(Context context, GameType gameType, int iaLevel) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("game_type", gameType);
        intent.putExtra("ia_level", iaLevel);
        return intent;
    }

    private AppPreferences mAppPreferences;
    /**
     * Set only by the injector from the optional ia_level extra.
     */
    public
    int mIaLevel;

    /**
     * Required: injection throws if the game_type extra is missing, so this is non-null after
     * onCreate.
     */
    public
    GameType mGameType;

    /**
     * Null until onStart sets it to PLAYING; the camera's per-frame switch reads it.
     */
    public GameState mGameState;

    /**
     * Assigned here only for Bluetooth games, replaced with a new manager on each onStart.
     */
    public BluetoothManager mBluetoothManager;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Extras are injected before super.onCreate so mGameType and mIaLevel are already set when
        // the base class begins building the engine and view.
        Dart.inject(this);
        super.onCreate(pSavedInstanceState);
    }

    private User mUser;

    @Override
    protected void onSetContentView() {
        setFullScreenImmersive();
        mAppPreferences = new AppPreferences(getApplicationContext());
        mUser = new User(this);
        // On this one device name the user is flagged as ad-free, which suppresses both the banner
        // here and every interstitial.
        if ("appZentor".equals(Build.DEVICE)) {
            mUser.setAdsRemoved(true);
        }
        // Create ad banner
        AdView adView = null;
        if (!mUser.isAdsRemoved()) {
            adView = new AdView(this);
            String unitID = getString(R.string.adBanniere);
            // An ad type preference of 1 swaps in the alternate banner unit; any other value keeps
            // the default.
            if (mAppPreferences.getAdType() == 1) {
                unitID = getString(R.string.adBanniere2);
            }
            adView.setAdUnitId(unitID);
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequestBanner = new AdRequest.Builder().build();
            adView.loadAd(adRequestBanner);
        }
        // Game View
        mRenderSurfaceView = new RenderSurfaceView(this);
        // ADs Banner
        FrameLayout.LayoutParams adsLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Content
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout frameLayout = new FrameLayout(this);
        // The surface goes in first so the banner, added later to the same FrameLayout, is drawn
        // on top of the game at the bottom centre.
        frameLayout.addView(mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
        if (!mUser.isAdsRemoved()) {
            frameLayout.addView(adView, adsLayoutParams);
        }
        this.setContentView(frameLayout, contentLayoutParams);
        // Attaching the renderer needs mEngine, which must already have been created by
        // onCreateEngine before this method runs.
        mRenderSurfaceView.setRenderer(mEngine, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGameType == GameType.BLUETOOTH) {
            // A fresh manager with a fixed UUID is built on every onStart, replacing any earlier
            // one.
            mBluetoothManager = new BluetoothManager(this);
            UUID uuid = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            mBluetoothManager.setUUID(uuid);
        }
        // Resetting to PLAYING on each start stops any shake left over from before the activity
        // was stopped.
        mGameState = GameState.PLAYING;
        if (!mUser.isAdsRemoved()) {
            if (!Locale.getDefault().getLanguage().equals("fr")) {
                if (Locale.getDefault().getLanguage().equals("en")) {
                }
            }
        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        // Music is resumed and paused by hand only on API level 10 and below; onPauseGame holds
        // the matching pause.
        if (Build.VERSION.SDK_INT <= 10)
            MusicHelper.getInstance().onResume();
    }

    /**
     * Last flags applied by the full-screen helper, starting at 0, so the first comparison
     * reapplies the mode unless the current flags are already 0.
     */
    int currentVisibility;

    @Override
    public synchronized void onResumeGame() {
        // Full-screen flags are rechecked before the engine resumes.
        setFullScreenImmersive();
        super.onResumeGame();
    }

    public void setFullScreenImmersive() {
        /****
         * Full Ecran mode
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Flags are rewritten only when the window's current flags differ from the cached
                // value, and the value returned is cached for the next check.
                if (ThemesNew.getCurrentVisibilityFlags(GameActivity.this) != currentVisibility) {
                    currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(GameActivity.this);
                }
            }
        });
        // The same check runs again through UiThreadTools and reapplies only if the flags still
        // differ from the cache.
        UiThreadTools.runOnUIThread(this, new ListenerOnUIThread() {
            @Override
            public void runOnUIThread() {
                if (ThemesNew.getCurrentVisibilityFlags(GameActivity.this) != currentVisibility) {
                    currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(GameActivity.this);
                }
            }

        });
    }

    @Override
    public synchronized void onPauseGame() {
        super.onPauseGame();
        SceneManager.getInstance().onPause();
        if (Build.VERSION.SDK_INT <= 10)
            MusicHelper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: scene resources are unloaded before the scene manager is destroyed, then
        // leaveTheGame runs; online games show their interstitial here instead of through the
        // counter in displayInterstitial.
        super.onDestroy();
        SceneManager.getInstance().unloadResources();
        SceneManager.getInstance().onDestroy();
        leaveTheGame();
        if (mGameType == GameType.ONLINE) {
            displayInterstitialAd();
        }
    }

    /**
     * Returns a value from min inclusive to max exclusive: for (-10, 10), nextInt(20) gives 0 to
     * 19, shifted to -10 to 9; max must exceed min or nextInt throws.
     */
    public static int getRandomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min) + min;
    }

    float cameraX;
    float cameraY;

    Camera mCamera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Camera covering Config.WIDTH by Config.HEIGHT whose update hook recentres it every frame
        // before the base update runs.
        this.mCamera = new Camera(0, 0, Config.WIDTH, Config.HEIGHT) {

            @Override
            public void onUpdate(float pSecondsElapsed) {
                switch (mGameState) {
                    case VRIBRATING:
                        // Each frame adds a fresh offset of -10 to 9 units on both axes to the
                        // stored center, so the view jitters rather than drifts.
                        mCamera.setCenter(cameraX + getRandomInt(-10, 10), cameraY + getRandomInt(-10, 10));
                        break;
                    case PLAYING:
                        // Re-centring on the stored point undoes the last shake offset as soon as
                        // the state returns to PLAYING.
                        mCamera.setCenter(cameraX, cameraY);
                        break;
                    default:
                        break;
                }

                super.onUpdate(pSecondsElapsed);
            }

        };
        // The initial center, half of Config.WIDTH and Config.HEIGHT, is stored as the fixed point
        // every shake is measured from.
        cameraX = mCamera.getCenterX();
        cameraY = mCamera.getCenterY();
        crp = new CroppedResolutionPolicy(Config.WIDTH, Config.HEIGHT);

        // Full-screen, portrait-locked options with the cropped resolution policy kept in crp.
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, crp, this.mCamera);
    }

    public CroppedResolutionPolicy crp;

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        pEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
        pEngineOptions.getRenderOptions().setDithering(true);
        // FixedStepEngine updates the world 60 times per second regardless of frame rate.
        return new FixedStepEngine(pEngineOptions, 60);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // Resources are loaded synchronously through ResourceManager before the callback reports
        // them finished.
        ResourceManager.getInstance().init(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // No scene is built here; the callback gets null and the real scene is picked in
        // onPopulateScene.
        pOnCreateSceneCallback.onCreateSceneFinished(null);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // Maps mGameType to a scene class handed to SceneManager; two-player mode also runs
        // unlockPlayOnTheSameScreen first.
        Class gameScene = null;
        if (mGameType == GameType.VS_IA) {
            gameScene = GameVsIAScene.class;
        } else if (mGameType == GameType.TWO_PLAYER) {
            unlockPlayOnTheSameScreen();
            gameScene = GameTowPlayerScene.class;
        } else if (mGameType == GameType.BLUETOOTH) {
            gameScene = GameBluetoothScene.class;
        } else if (mGameType == GameType.ONLINE) {
            gameScene = GameOnLineScene.class;
        }
        SceneManager.getInstance().showScene(gameScene);
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public void onBackPressed() {
        // Back is handled by whichever scene is current, and super is not called, so default back
        // handling does not finish the activity.
        SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
    }

    public void showPauseDialog() {
        String tag = MenuPauseDialogFragment.class.getSimpleName();
        MenuPauseDialogFragment menuPauseDialogFragment = MenuPauseDialogFragment.newInstance();
        // This activity is the listener, so the pause menu's choices come back through the
        // listener overrides below.
        menuPauseDialogFragment.setMenuPauseListener(this);
        showDialogFragment(menuPauseDialogFragment, tag);
    }

    private void showSettingsDialog() {
        String tag = SettingsDialogFragment.class.getSimpleName();
        String name = "";
        String photo = "";
        // Player name and icon are fetched only when signed in; otherwise the dialog gets empty
        // strings, and a missing icon URI keeps photo empty.
        if (mOnLineHelper.isSignedIn()) {
            name = Games.Players.getCurrentPlayer(mOnLineHelper.getApiClient()).getDisplayName();
            if (Games.Players.getCurrentPlayer(mOnLineHelper.getApiClient()).getIconImageUri() != null)
                photo = Games.Players.getCurrentPlayer(mOnLineHelper.getApiClient()).getIconImageUri().toString();
        }
        SettingsDialogFragment settingsDialogFragment = SettingsDialogFragment.newInstance(mOnLineHelper.isSignedIn(),
                name, photo);
        settingsDialogFragment.setSettingsGooglePlusListener(this);
        showDialogFragment(settingsDialogFragment, tag);
    }

    public void showBluetoothConnexionDialog(BluetoothManager bluetoothManager, BluetoothDialogListener bluetoothDialogListener,
                                             BluetoothWaitingDialogListener bluetoothWaitingDialogListener) {
        String tag = BluetoothConnexionDialogFragment.class.getSimpleName();
        BluetoothConnexionDialogFragment bluetoothConnexionDialog = BluetoothConnexionDialogFragment.newInstance();
        bluetoothConnexionDialog.setBluetoothManager(bluetoothManager);
        bluetoothConnexionDialog.setBluetoothDialogListener(bluetoothDialogListener);
        bluetoothConnexionDialog.setBluetoothDialogListener(bluetoothWaitingDialogListener);
        showDialogFragment(bluetoothConnexionDialog, tag);
    }

    public void showBluetoothWaitingDialog(BluetoothWaitingDialogListener bluetoothWaitingDialogListener) {
        String tag = BluetoothServerWaitingDialogFragment.class.getSimpleName();
        BluetoothServerWaitingDialogFragment bluetoothWaitingDialog = BluetoothServerWaitingDialogFragment.newInstance();
        bluetoothWaitingDialog.setBluetoothDialogListener(bluetoothWaitingDialogListener);

        showDialogFragment(bluetoothWaitingDialog, tag);
    }

    public void showBluetoothDisconnectDialog() {
        String tag = BluetoothLostConnexionDialogFragment.class.getSimpleName();
        showDialogFragment(BluetoothLostConnexionDialogFragment.newInstance(), tag);
    }

    public void showBluetoothErrorDialog() {
        String tag = BluetoothErrorDialogFragment.class.getSimpleName();
        showDialogFragment(BluetoothErrorDialogFragment.newInstance(), tag);
    }

    private OnLineModeDialogFragment mOnLineModeDialogFragment;
    private OnlineModeListener mOnlineModeListener;

    public void showOnlineModeDialog(boolean rematch, OnlineModeListener onlineModeListener) {
        String tag = OnLineModeDialogFragment.class.getSimpleName();
        // The listener is kept so later room callbacks can reopen this dialog with the same
        // listener.
        mOnlineModeListener = onlineModeListener;
        mOnLineModeDialogFragment = OnLineModeDialogFragment.newInstance(rematch);
        mOnLineModeDialogFragment.setOnlineModeListener(mOnlineModeListener);
        showDialogFragment(mOnLineModeDialogFragment, tag);
    }

    private LoadingDialogFragment mLoadingDialogFragment;

    public void showLoaderDialog() {
        String tag = LoadingDialogFragment.class.getSimpleName();

        // A new loader is stored on each call, so dismiss checks only reach the latest one.
        mLoadingDialogFragment = LoadingDialogFragment.newInstance();
        showDialogFragment(mLoadingDialogFragment, tag);
    }

    private void showDialogFragment(DialogFragment dialogFragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, tag);
        // commitAllowingStateLoss lets dialogs be added even after the activity has saved its
        // state, at the cost of that dialog not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private TchatFDialogFragment mTchatFDialogFragment;

    public void showTchatDialog(int player) {
        String tag = TchatFDialogFragment.class.getSimpleName();
        mTchatFDialogFragment = TchatFDialogFragment.newInstance(player);
        showDialogFragment(mTchatFDialogFragment, tag);
    }

    public boolean isTchatDialogShowing() {
        // False until a chat dialog has been created at least once.
        return mTchatFDialogFragment != null ? mTchatFDialogFragment.isShowing() : false;
    }

    public void reloadTachtList() {
        // Once the chat is closed the fragment is no longer added and has no activity to post to.
        if (mTchatFDialogFragment != null && mTchatFDialogFragment.isAdded()) {
            mTchatFDialogFragment.reloadTchatList();
        }
    }


    InterstitialAd mInterstitialAd;

    public void displayInterstitial() {
        if (mGameType == GameType.ONLINE)
            return;
        // Shows an ad once the counter reaches the saved threshold, else counts up: with a
        // threshold of 2 the counter goes 0, 1, 2, and the third call shows and resets to 0, so
        // every third call shows one.
        if (mAppPreferences.getCounterForInterstitial() >= mAppPreferences.getCountSaveToDisplayInterstitial()) {
            mAppPreferences.setCounterForInterstitial(0);
            displayInterstitialAd();
        } else {
            mAppPreferences.setCounterForInterstitial(mAppPreferences.getCounterForInterstitial() + 1);
        }

    }

    private void displayInterstitialAd() {
        // Ad-free users never load an interstitial.
        if (mUser.isAdsRemoved())
            return;
        displayInterstitialAdmob();
    }


    private void displayInterstitialAdmob() {
        mInterstitialAd = new InterstitialAd(this);
        String unitID = getString(R.string.adInterstital);
        // Ad type 5 selects the second interstitial unit; independently, hours 9, 18 and 19 with a
        // French or English default language select it too.
        if (mAppPreferences.getAdType() == 5)
            unitID = getString(R.string.adInterstital2);
        Calendar calendar = Calendar.getInstance();
        if ((calendar.get(Calendar.HOUR_OF_DAY) == 18 || calendar.get(Calendar.HOUR_OF_DAY) == 19 || calendar.get(Calendar.HOUR_OF_DAY) == 9)
                && (Locale.getDefault().getLanguage().equals("fr") || Locale.getDefault().getLanguage().equals("en"))) {
            unitID = getString(R.string.adInterstital2);
        }
        mInterstitialAd.setAdUnitId(unitID);
        final AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // Interstitial calls are made on the UI thread, which the ads library requires.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd(adRequestInterstitial);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is shown as soon as it loads; a failed load shows nothing and is
                        // not retried.
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });
            }
        });
    }


    @Override
    public void onSettingsDisconnect() {
        mOnLineHelper.signOut();
        // After sign-out an online game closes the screen; other modes keep playing.
        if (mGameType == GameType.ONLINE) {
            finish();
        }
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onSignOut() {
        mAppPreferences.setConnected(false);
    }

    @Override
    public void onSettings() {
        showSettingsDialog();
    }

    @Override
    public void onExitGame() {
        leaveTheGame();
    }

    //************** Online Game ***************///////
    @Override
    public void startQuickGame() {
        super.startQuickGame();
        // The loader stays up until onRoomCreated with STATUS_OK or startGame dismisses it.
        this.showLoaderDialog();
    }

    @Override
    public void onInvitationCanceled() {
        // Reopens the mode dialog with the stored listener unless it is already visible, avoiding
        // a second copy.
        if (!mOnLineModeDialogFragment.isVisible()) {
            showOnlineModeDialog(false, mOnlineModeListener);
        }
    }

    @Override
    public void onInvitationSent() {
        this.showLoaderDialog();
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        super.onRoomCreated(statusCode, room);
        if (statusCode == GamesStatusCodes.STATUS_OK) {
            // On a non-OK status the loader is left showing.
            if (mLoadingDialogFragment != null && mLoadingDialogFragment.isVisible()) {
                mLoadingDialogFragment.dismiss();
            }
        }
    }

    @Override
    public void onRoomCanceled() {
        // The room is left before the mode dialog is offered again without rematch.
        this.leaveTheGame();
        Log.e("", "===> onRoomCanceled");
        if (!mOnLineModeDialogFragment.isVisible()) {
            showOnlineModeDialog(false, mOnlineModeListener);
        }
    }

    @Override
    public void onRoomConnecting(Room room) {
    }

    @Override
    public void startGame() {
        super.startGame();
        // Both the loader and the mode dialog are closed once play begins, each only if currently
        // visible.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isVisible()) {
            mLoadingDialogFragment.dismiss();
        }
        if (mOnLineModeDialogFragment.isVisible()) {
            mOnLineModeDialogFragment.dismiss();
        }
    }

    @Override
    public void onRoomAutoMatching(Room room) {
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        super.onDisconnectedFromRoom(room);
        leaveTheGame();
    }

    @Override
    public void onP2PConnected(String p2pId) {
    }

    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        super.onPeerLeft(room, peersWhoLeft);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {
        super.onPeersDisconnected(room, peers);
        // The reset event goes out on the default EventBus before the mode dialog reopens with
        // rematch set to true.
        EventBus.getDefault().post(
                new OnlineResetGame());
        if (!mOnLineModeDialogFragment.isVisible()) {
            showOnlineModeDialog(true, mOnlineModeListener);
        }
    }

    @Override
    public void onP2PDisconnected(String participant) {
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        super.onLeftRoom(statusCode, roomId);
    }

}

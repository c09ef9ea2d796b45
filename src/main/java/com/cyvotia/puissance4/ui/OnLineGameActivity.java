/*
 * Base activity for online play over Play Games real-time multiplayer. It creates or joins a
 * two-player room, shows the waiting room, and when that screen returns OK decides which side
 * moves first and posts OnlineGameStart on the EventBus. Outgoing moves arrive as
 * OnlineSendMessage events and are sent reliably to every other participant. Incoming bytes are
 * decoded as UTF-8 and reposted as OnlineReceiveMessage. Room id, room, participant list and own
 * participant id are shared state filled by the room callbacks and read by startGame, message
 * sending and leaveTheGame. Subclasses learn about invitation, room and sign-in outcomes through
 * the abstract hooks.
 */
package com.cyvotia.puissance4.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.OnlineGameStart;
import com.cyvotia.puissance4.bus.OnlineReceiveMessage;
import com.cyvotia.puissance4.bus.OnlineSendMessage;
import com.cyvotia.puissance4.bus.OnlineSignInFailed;
import com.cyvotia.puissance4.bus.OnlineSignInSucceeded;
import com.cyvotia.puissance4.bus.OnlineSignOut;
import com.cyvotia.puissance4.helper.OnLineHelper;
import com.cyvotia.puissance4.util.AppPreferences;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class OnLineGameActivity extends BaseGameActivity 
									implements	RealTimeMessageReceivedListener, 
												RoomStatusUpdateListener,
												RoomUpdateListener{

	/**
	 * Set by onRoomCreated, onJoinedRoom, onRoomConnected and onConnectedToRoom, and cleared in
	 * onPeersDisconnected. leaveTheGame does nothing while it is null.
	 */
	private String mRoomId = null;
    private String mMyId = null;
    private Room mRoom = null;
    /**
     * Holds every participant of the room, including the local player, so senders must skip mMyId.
     */
    private ArrayList<Participant> mListAdversaire;
    
    /**
     * Created in onCreate. Every Play Games call here uses it for the sign-in state and the API
     * client.
     */
    protected OnLineHelper mOnLineHelper;
    public boolean mGameIsStarted;
    
    /**
     * Created in onStart, so the achievement and leaderboard methods need onStart to have run
     * first.
     */
    private AppPreferences mAppPreferences;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mOnLineHelper = new OnLineHelper(this);
		mGameIsStarted = false;
	}

	@Override
	protected void onStart() {
		// Registration is guarded because onStart runs on each return to the foreground, while
		// unregistering happens only in onDestroy. EventBus rejects a second registration of the
		// same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
		{
		    EventBus.getDefault().register(this);
		}
		
		mAppPreferences = new AppPreferences(this.getApplicationContext());
		// The connect-on-start flag comes from stored preferences and is set before the helper's
		// onStart is called.
		mOnLineHelper.setConnectOnStart(mAppPreferences.isConnected());
		super.onStart();
		mOnLineHelper.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	//*******************  EventBus 
	
	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode,
			Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
		// Every result is passed to all three handlers. Each checks its own request code, so at
		// most one of them acts on a given result.
		mOnLineHelper.onActivityResult(pRequestCode, pResultCode, pData);
		inviteFriendResult(pRequestCode,pResultCode,pData);
		onRoomResult(pRequestCode,pResultCode,pData);
		onInvitationInboxResult(pRequestCode,pResultCode,pData);
	}

	/**
	 * EventBus delivers these sign-in events on the main thread, and each is forwarded to its
	 * abstract hook.
	 */
	public void onEventMainThread(OnlineSignOut event)
	{
		onSignOut();
	}
	
	public void onEventMainThread(OnlineSignInFailed event)
	{
		onSignInFailed();
	}
	
	public void onEventMainThread(OnlineSignInSucceeded event)
	{
		onSignInSucceeded();
	}
	
	//*******************  Start Intent
	
	public void showInvitationInbox()	
	{
		Intent lIntent = Games.Invitations.getInvitationInboxIntent(mOnLineHelper.getApiClient());
		// invitation inbox request code
		startActivityForResult(lIntent, 10071);
	}
	
	public void startQuickGame()	
	{
		// When not signed in, the activity just closes; inviteFriend starts a sign-in instead.
		if (mOnLineHelper.isSignedIn()) {
	        // quick-start a game with 1 randomly selected opponent
	        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
	        // The third argument is an exclusive bit mask of 0, so no player roles are used.
	        // Variant 1 limits matching to players who also requested variant 1.
	        Bundle lAutoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, 
        														  		   MAX_OPPONENTS, 
        														  		   0);
	        RoomConfig.Builder lRoomConfigBuilder = RoomConfig.builder(this);
	        lRoomConfigBuilder.setMessageReceivedListener(this);
	        lRoomConfigBuilder.setRoomStatusUpdateListener(this);
	        lRoomConfigBuilder.setAutoMatchCriteria(lAutoMatchCriteria);
	        lRoomConfigBuilder.setVariant(1);

	        // The outcome arrives later in onRoomCreated, which clears the keep-screen-on flag
	        // again on failure.
	        Games.RealTimeMultiplayer.create(mOnLineHelper.getApiClient(), lRoomConfigBuilder.build());

	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	    } else {
	    	finish();
	    }
	}
	
	public void inviteFriend() {
	    if (mOnLineHelper.isSignedIn()) {
	        // The picker allows exactly one opponent, since minimum and maximum are both 1.
	        Intent lIntent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mOnLineHelper.getApiClient(), 1, 1);
	        // select players request code
	        startActivityForResult(lIntent, 10880);
	    } else {
	    	mOnLineHelper.beginUserInitiatedSignIn();
	    }
	}

	private void inviteFriendResult(int pRequestCode, int pResultCode,Intent pData) {
		if (pRequestCode == 10880) {
			if (pResultCode != Activity.RESULT_OK) {
	            // user canceled
				onInvitationCanceled();
	            return;
	        }else{
	        	onInvitationSent();
	        	
	            pData.getExtras();

	            // get the invitee list
	            final ArrayList<String> lInvitees = pData.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

	            // get auto-match criteria
	            Bundle lAutoMatchCriteria = null;
	            // Missing extras default to 0, so auto-match criteria are added only when the
	            // picker asked for at least one auto-matched player.
	            int lMinAutoMatchPlayers = pData.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
	            int lMaxAutoMatchPlayers = pData.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
	            if (lMinAutoMatchPlayers > 0) {
	                lAutoMatchCriteria = RoomConfig.createAutoMatchCriteria(lMinAutoMatchPlayers, lMaxAutoMatchPlayers, 0);
	            } else {
	                lAutoMatchCriteria = null;
	            }

	            // create the room
	            RoomConfig.Builder lRoomConfigBuilder = makeBasicRoomConfigBuilder();
	            // Chosen invitees and any auto-match criteria go into one room config. The result
	            // then comes back through onRoomCreated.
	            lRoomConfigBuilder.addPlayersToInvite(lInvitees);
	            if (lAutoMatchCriteria != null) {
	                lRoomConfigBuilder.setAutoMatchCriteria(lAutoMatchCriteria);
	            }
	            RoomConfig lRoomConfig = lRoomConfigBuilder.build();
	            Games.RealTimeMultiplayer.create(mOnLineHelper.getApiClient(), lRoomConfig);

	            // prevent screen from sleeping during handshake
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        }
		}
	}
	
	private void onInvitationInboxResult(int pRequestCode, int pResultCode,Intent pData)
	{ 
		if (pRequestCode == 10071) {
	        if (pResultCode != Activity.RESULT_OK) {
	        	// user canceled
	        	onInvitationCanceled();
	        	return;
	        }else{
	        	onInvitationSent();
	        	
	        	Bundle lExtras = pData.getExtras();
	        	// The inbox returns the chosen invitation as a parcelable extra. Joining with its
	        	// id reports back through onJoinedRoom rather than onRoomCreated.
	        	Invitation lInvite = (Invitation) lExtras.getParcelable(Multiplayer.EXTRA_INVITATION);
	        	
	        	// get the invitation ID
	        	String lInvitationId = lInvite.getInvitationId();
	            
	            // accept invitation
	            RoomConfig.Builder lRoomConfigBuilder = makeBasicRoomConfigBuilder();
	            lRoomConfigBuilder.setInvitationIdToAccept(lInvitationId);
	            Games.RealTimeMultiplayer.join(mOnLineHelper.getApiClient(), lRoomConfigBuilder.build());
	            
	            // prevent screen from sleeping during handshake
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}
	
	private void onRoomResult(int pRequestCode, int pResultCode,Intent pData) {
		// waiting room request code
		if (pRequestCode == 10602) {
			// On RESULT_OK, startGame relies on mRoom and mMyId having been set by
			// onConnectedToRoom.
			if (pResultCode == Activity.RESULT_OK) {
				startGame();
			}else if (pResultCode == Activity.RESULT_CANCELED) {
				// canceled
				onRoomCanceled();
	        } else if (pResultCode == 10005) {
	            // player wants to leave the room.
	        	Games.RealTimeMultiplayer.leave(mOnLineHelper.getApiClient(), this, mRoomId);
	        	// The screen may sleep again once the room is being left.
	        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        }
		}
	}
	
	/**
	 * Both devices run the same rule, so one side starts and the other waits: the player whose
	 * participant id sorts higher by String.compareTo moves first. With my id "p_b" and the
	 * opponent's "p_a", compareTo is positive, so this side posts OnlineGameStart(true) and the
	 * other side posts false.
	 */
	public void startGame() { 
		boolean lIsStarted = false; 
		//recherche de l'adversaire 
		ArrayList<String> lParticipants = mRoom.getParticipantIds(); 
		String lIdAdversaire = null; 
		// Takes the first participant id that differs from mine; in a two-player room that is the
		// opponent.
		for(int i = 0; i < lParticipants.size(); i++)
		{
			if(!lParticipants.get(i).equals(mMyId))
			{
				lIdAdversaire = lParticipants.get(i);
				break;
			} 
		} 
		//Comparaison des 2 id des joueurs 
		if(mMyId.compareTo(lIdAdversaire) > 0) 
		{ 
			lIsStarted = true; 
		} 
		
		EventBus.getDefault().post(new OnlineGameStart(lIsStarted));
	} 
	
	// *****************************  RoomStatusUpdateListener

	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// Used for rooms created from the friend picker and for rooms joined from the inbox. It
		// only wires this activity as message and status listener. startQuickGame builds its own
		// config with the same listeners plus auto-match criteria and a variant.
		return RoomConfig.builder(this)
				.setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}
	
	@Override
	public void onRoomCreated(int pStatusCode, Room pRoom) {

		if (pStatusCode != GamesStatusCodes.STATUS_OK) {
			// let screen go to sleep
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}

		// show the waiting room UI
		mRoomId = pRoom.getRoomId();
		// Passing Integer.MAX_VALUE as the minimum number of participants to start means the
		// waiting room offers no early start and waits for everyone to connect.
		Intent lIntent = Games.RealTimeMultiplayer.getWaitingRoomIntent(mOnLineHelper.getApiClient(), pRoom, Integer.MAX_VALUE);
        startActivityForResult(lIntent, 10602);
	}

	@Override
	public void onJoinedRoom(int pStatusCode, Room pRoom) {

		if (pStatusCode != GamesStatusCodes.STATUS_OK) {
			// let screen go to sleep
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}

		// The invited side follows the same path as the creator: store the room id, then open the
		// waiting room under the same request code so onRoomResult handles both.
		mRoomId = pRoom.getRoomId(); 
		//ouverture de l'activité d'attente 
		Intent i = 
		Games.RealTimeMultiplayer.getWaitingRoomIntent(mOnLineHelper.getApiClient(), 
																						pRoom, 
																						Integer.MAX_VALUE); 
		//retour de l'activitie d'attente 
		startActivityForResult(i, 10602); 
	}

	@Override
	public void onRoomConnected(int pStatusCode, Room pRoom) {
		if (pStatusCode != GamesStatusCodes.STATUS_OK) {
			// let screen go to sleep
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}

		// save room ID if its not initialized in onRoomCreated() so we can leave cleanly before the game starts.
		mRoomId = pRoom.getRoomId();
	}

	/**
	 * Leaves using the stored id and lets the screen sleep again. Unlike onPeersDisconnected, it
	 * does not clear mRoomId or mRoom.
	 */
	@Override
	public void onDisconnectedFromRoom(Room pRoom) {
		
		// leave the room
		Games.RealTimeMultiplayer.leave(mOnLineHelper.getApiClient(), this, mRoomId);

		// let screen go to sleep
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}
	
	@Override
	public void onLeftRoom(int pStatusCode, String id) {
	}

	@Override
	public void onPeerDeclined(Room pRoom, List<String> pArraysOfPeers) {
	}

	@Override
	public void onPeerInvitedToRoom(Room pRoom, List<String> pArraysOfPeers) {
	}

	@Override
	public void onPeerJoined(Room pRoom, List<String> pArraysOfPeers) {
	}

	@Override
	public void onPeerLeft(Room pRoom, List<String> pArraysOfPeers) {
	}

	@Override
	public void onConnectedToRoom(Room pRoom) {
		
		// get room ID, participants and my ID:
		mRoomId = pRoom.getRoomId();
		// Kept so startGame can read the participant ids once the waiting room returns.
		mRoom = pRoom;
		mListAdversaire = pRoom.getParticipants(); 
		// The player id is translated into this room's participant id, because every comparison
		// and message target here uses participant ids.
		mMyId = pRoom.getParticipantId(Games.Players.getCurrentPlayerId(mOnLineHelper.getApiClient()));
		
	}

	@Override
	public void onPeersConnected(Room pRoom, List<String> pArraysOfPeers) {
	}

	@Override
	public void onPeersDisconnected(Room pRoom, List<String> pArraysOfPeers) {
		// The room is left before it is cleared; after that, leaveTheGame does nothing.
		// mListAdversaire and mMyId are kept.
		leaveTheGame();
		mRoomId = null;
        mRoom = null;
        mGameIsStarted = false;
	}

	// *****************************  
	
	public abstract void onInvitationCanceled();
	/**
	 * Called for both the friend picker and the inbox before the room is created or joined.
	 * onInvitationCanceled is called when either screen returns anything but RESULT_OK.
	 */
	public abstract void onInvitationSent(); 
	/**
	 * Called when the waiting room returns RESULT_CANCELED. The room is not left at this point.
	 */
	public abstract void onRoomCanceled();
	/**
	 * The three sign-in hooks are reached through the EventBus handlers above, on the main thread.
	 */
	public abstract void onSignOut();
	public abstract void onSignInFailed();
	public abstract void onSignInSucceeded();
	
	public void leaveTheGame()
	{
		// Needs both a room id and a signed-in client, because leave goes through the API client.
		if(mRoomId != null && mOnLineHelper.isSignedIn())
        {
            Games.RealTimeMultiplayer.leave(mOnLineHelper.getApiClient(), this, mRoomId);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
	}

	//****************************** Messages
	
	public void onEvent(OnlineSendMessage pOnlineSendMessage)
	{
		// Without the MainThread suffix, EventBus calls this on the posting thread. The message
		// bytes go reliably to each participant except the local one. With a null callback,
		// delivery results are not reported.
		for(Participant participant : mListAdversaire)
		{
			if(!participant.getParticipantId().equals(mMyId))
			{
				Games.RealTimeMultiplayer.sendReliableMessage(mOnLineHelper.getApiClient(), 
																				null, 
																				pOnlineSendMessage.mMessage.getBytes(), 
																				mRoomId, 
																				participant.getParticipantId());
			} 
		}
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage pRealTimeMessage) {
		String lMessage = null;
		try {
			// The decoded text is posted for subscribers such as the game scene to act on.
			lMessage = new String(pRealTimeMessage.getMessageData(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		EventBus.getDefault().post(new OnlineReceiveMessage(lMessage));
	}
	
	// ************   Achievement  ************

		public void unlockBeatIaEasy()
		{
			// Each wrapper passes one string resource id, which serves as both the Play Games
			// achievement id and the preference key for its unlocked flag.
			setChallengeUnlock(R.string.achievement_beat_the_ai_in_easy_mode);
		}
		
		public void unlockBeatIaMedium()
		{
				setChallengeUnlock(R.string.achievement_beat_the_ai_medium_mode);
		}
		
		public void unlockBeatIaHard()
		{
			setChallengeUnlock(R.string.achievement_beat_the_ai_on_hard_mode);
		}
		
		public void unlockPlayInBluetooth()
		{
			setChallengeUnlock(R.string.achievement_play_a_part_in_bluetooth);
		}
		
		public void unlockPlayOnLine()
		{
			setChallengeUnlock(R.string.achievement_play_game_online);
		}

		public void unlockPlayOnTheSameScreen()
		{
			setChallengeUnlock(R.string.achievement_play_a_two_on_the_same_screen);
		}
		
		// *****************************  Leader Board
		
		public void setScoreAgainstIA(int pMode)
		{	
	    	// Modes -1 (online), 1, 2 and 4 each select a leaderboard. The same resource id also
	    	// keys the current and best streak in preferences.
	    	int lIdleaderBoard = 0;
    	
	    	// -1: online, 1: easy, 2: medium, 4: hard
	    	switch(pMode){
		    	case -1:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_online_without_losing_a_round;
		    		break;
		    	case 1:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_in_easy_mode;
		    		break;
		    	case 2:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_in_medium_mode;
		    		break;
		    	case 4:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_on_hard_mode;
		    		break;
	    	}
	    
	    	// Wins are counted only while signed in, so offline wins do not extend the stored
	    	// streak.
	    	if(mOnLineHelper.isSignedIn())
	    	{
	    		int lBestScore = mAppPreferences.getBestScoreAgainstIA(pMode,lIdleaderBoard);
	    		// Example: with best 5 and stored streak 5, lScore becomes 6 and is saved; 6 > 5,
	    		// so it is submitted and becomes the new best. With streak 2, the new value 3 is
	    		// saved and nothing is submitted.
	    		int lScore = mAppPreferences.getScoreAgainstIA(pMode,lIdleaderBoard)+1;
	    		
	    		mAppPreferences.setScoreAgainstIA(pMode, lIdleaderBoard, lScore);
	    		
	    		if(lScore > lBestScore){
	    			Games.Leaderboards.submitScore(mOnLineHelper.getApiClient(), getString(lIdleaderBoard), lScore);
	    			mAppPreferences.setBestScoreAgainstIA(pMode, lIdleaderBoard,lScore);
	    		}
	    	}
		}
		
		public void resetScoreAgainstIA(int pMode)
		{
	    	int lIdleaderBoard = 0;
    	
	    	switch(pMode){
		    	case -1:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_online_without_losing_a_round;
		    		break;
		    	case 1:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_in_easy_mode;
		    		break;
		    	case 2:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_in_medium_mode;
		    		break;
		    	case 4:
		    		lIdleaderBoard = R.string.leaderboard_win_several_games_in_a_row_against_the_ai_on_hard_mode;
		    		break;
	    	}
			
			// Only the current streak goes back to 0. The best is kept, so the next submission
			// happens only when a new streak beats it.
			mAppPreferences.setScoreAgainstIA(pMode,lIdleaderBoard,0);
		}

		
		private void setChallengeUnlock(int pResourceId)
		{
			// The local flag skips repeat unlock calls. It is set only after an unlock was
			// requested while signed in, so an achievement earned offline stays unflagged and can
			// be unlocked later.
			if (mOnLineHelper.isSignedIn() && !mAppPreferences.isChallengeUnlock(pResourceId)) {
				Games.Achievements.unlock(mOnLineHelper.getApiClient(), getString(pResourceId));
				mAppPreferences.setIsChallengeUnlock(pResourceId, true);
			}
		}

}

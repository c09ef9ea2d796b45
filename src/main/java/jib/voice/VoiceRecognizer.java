/*
 * Runs Android SpeechRecognizer sessions and passes filtered text candidates to a
 * ListenerVoiceResults. Static setters configure language, result count, silence timings and
 * number filtering, and they are read only when the recognition intent is built in the
 * constructor. start opens a session guarded by isRecognitionListeningStarted; the
 * RecognitionListener clears that flag on results or errors and, when keepListening is set and
 * stop was not called, starts a new session. The recognizer, flags and settings are static, so
 * every instance shares them and each construction replaces the shared recognizer.
 */
package jib.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;

import jib.convert.TypesVar;
import jib.objects.AlertBox;
import jib.utils.MyLog;

public class VoiceRecognizer {

	private Context mContext;

	private ListenerVoiceResults mListener;

	/**
	 * Static, so stop, cancel and destroy on any instance act on the recognizer created by the
	 * most recent constructor.
	 */
	private static SpeechRecognizer speechRecognizer;

	// recognition
	private Intent recognizerIntent;

	private AudioManager mAudioManager;

	/**
	 * Prevents a second startListening while a session is open; cleared by results, errors, stop,
	 * cancel and destroy.
	 */
	private static boolean isRecognitionListeningStarted = false;

	/**
	 * Remembers the current solo state so mute only calls AudioManager when the requested state
	 * differs.
	 */
	private static boolean isBeepMute = false;

	private static boolean keepListening = false;

	/**
	 * Set by stop and cleared by start; while true, results and errors do not trigger an automatic
	 * restart.
	 */
	private static boolean stopped = false;

	/**
	 * Takes priority over ESCAPE_NUMBERS in onResults; no setter in this class clears either flag.
	 */
	private static boolean ONLY_NUMBERS = false;
	
	private static boolean ESCAPE_NUMBERS = false;
	
	/**
	 * Uses the Locale toString form, e.g. "en_US".
	 */
	private static String LANGUAGE = Locale.getDefault().toString();
	
	private static int MAX_RESULTS = 5;
	
	private static int MAX_TIME_INPUT_SPEECH = 500;
	
	/**
	 * Computed once when the class loads, giving 500 / 2 = 250; a later setMaxTimeInputSpeech does
	 * not change it.
	 */
	private static int MAX_TIME_POSSIBLY_INPUT_SPEECH = MAX_TIME_INPUT_SPEECH / 2;
	
	public static void setOnlyNumbers() {
		ONLY_NUMBERS = true;
	} 
	
	public static void escapeNumbers() {
		ESCAPE_NUMBERS = true;
	} 
	
	public static void setLanguage(String language) {
		LANGUAGE = language;
	}
	
	public static void setMaxResults(int maxResuts) {
		MAX_RESULTS = maxResuts;
	}
	
	public static void setMaxTimeInputSpeech(int maxTime) {
		MAX_TIME_INPUT_SPEECH = maxTime;
	}
	
	public static void setMaxTimePossiblyInputSpeech(int maxTime) {
		MAX_TIME_POSSIBLY_INPUT_SPEECH = maxTime;
	}
	
	/**
	 * When recognition is unavailable, an alert is shown only if ctx is an Activity, then the
	 * error is logged and reported; the recognition listener and intent are set up only in the
	 * available branch.
	 */
	public VoiceRecognizer(Context ctx, boolean keepListening, boolean partialResults, ListenerVoiceResults listener) {
		this.mContext = ctx;
		this.mListener = listener;
		VoiceRecognizer.keepListening = keepListening;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
		if (!SpeechRecognizer.isRecognitionAvailable(ctx)) {
			if (ctx instanceof Activity) {
				new AlertBox((Activity) mContext).alertSimple("SpeechRecognizer", "Not available");
			}
			MyLog.error("======= VoiceRecognizer - SpeechRecognizer not available");
			if (mListener != null) {
				mListener.onError("SpeechRecognizer not available");
			}
		} else {
			speechRecognizer.setRecognitionListener(listenerRecognition);
			createRecognizerIntent(partialResults);
		}
	}

	public static boolean isAvailable(Context ctx) {
		return SpeechRecognizer.isRecognitionAvailable(ctx);
	}
	
	public void mute(boolean mute) {
		// Soloing the voice-call stream silences the other streams; start turns it on before
		// startListening and the callbacks turn it off once the recognizer is ready or finished.
		if ((isBeepMute != mute)) {
			mAudioManager.setStreamSolo(AudioManager.STREAM_VOICE_CALL, mute);
			isBeepMute = mute;
		}
	}

	/**
	 * Reads the static settings at call time, so calling it after changing them makes the next
	 * start use the new values.
	 */
	public void createRecognizerIntent(boolean partialResults) {
		recognizerIntent = new  Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "jib.voice");

		recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults);

		// silence length after speech at which the input is considered complete
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, MAX_TIME_INPUT_SPEECH);

		recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, MAX_TIME_POSSIBLY_INPUT_SPEECH);

		recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS);

		recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANGUAGE);
		
		
	}

	public void start() {
		try {
			MyLog.info("============= VoiceRecognizer - start()");
			// Clearing stopped here re-enables automatic restarts after each result.
			stopped = false;
			// Ignored while a session is running; the flag is cleared by results, errors, stop(),
			// cancel() and destroy().
			if (speechRecognizer != null && !isRecognitionListeningStarted) {
				mute(true);
				speechRecognizer.startListening(recognizerIntent);
				if (mListener != null) {
					mListener.onStartListening();
				}
				// Set only after startListening returned without throwing; on an exception the
				// catch resets the flag and unmutes.
				isRecognitionListeningStarted = true;
			}
		} catch (Exception e) {
			mute(false);
			isRecognitionListeningStarted = false;
			if (mListener != null) {
				mListener.onError(e.toString());
			}
			MyLog.log(e.toString() );
			MyLog.error("============= VoiceRecognizer - start() error : " + e.toString());
		}

	}

	public void stop() {
		mute(false);
		MyLog.info("============= VoiceRecognizer - stop()");
		try {
			if (speechRecognizer != null) {
				// Results for audio already captured can still arrive after this; stopped = true
				// keeps onResults from restarting.
				speechRecognizer.stopListening();
				isRecognitionListeningStarted = false;
				stopped = true;
			}
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onError(e.toString());
			}
			MyLog.error("============= VoiceRecognizer - stop(): error : " + e.toString());
		}

	}

	public void destroy() {
		mute(false);
		MyLog.info("============= VoiceRecognizer - destroy()");
		try {
			if (speechRecognizer != null) {
				speechRecognizer.destroy();
				isRecognitionListeningStarted = false;
			}
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onError(e.toString());
			}
			MyLog.error("============= VoiceRecognizer - destroy(): error : " + e.toString());
		}
	}

	public void cancel() {
		mute(false);
		try {
			if (speechRecognizer != null) {
				speechRecognizer.cancel();
				// No callback follows a cancel, so the next start() must not see a running session.
				isRecognitionListeningStarted = false;
			}
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onError(e.toString());
			}
			MyLog.log(e.toString());
		}
	}

	RecognitionListener listenerRecognition = new RecognitionListener() {
		@Override
		public void onReadyForSpeech(Bundle params) {
			// Unmutes as soon as the recognizer can accept speech.
			mute(false);
		}

		@Override
		public void onBeginningOfSpeech() {
			mute(false);
			if (mListener != null) {
				mListener.onBeginSpeech();
			}
		}

		@Override
		public void onRmsChanged(float rmsdB) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
			mute(false);
			if (mListener != null) {
				mListener.onEndSpeech();
			}
		}

		@Override
		public void onError(int error) {
			mute(false);
			// The switch has only a default branch, so every error code takes the same path.
			switch (error) {
			default:
				if (mListener != null) {
					// For example, SpeechRecognizer.ERROR_NO_MATCH (7) is reported as "Error 7".
					mListener.onError("Error " + error);
				}
				// Must be cleared before the restart below, or start would treat the session as
				// still running and ignore the call.
				isRecognitionListeningStarted = false;
				
				// Only a session that heard nothing is restarted; other errors would come back at once.
				if (keepListening && !stopped && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
					start();
				}
				MyLog.error("=============== VoiceRecognizer - onError : " + error);
				break;
			}

		}

		@Override
		public void onResults(Bundle results) {

			ArrayList<String> listResults = new ArrayList<>();

			ArrayList<?> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

			// Each candidate is kept or dropped by TypesVar.isInt: with ONLY_NUMBERS, and isInt
			// accepting "12" but not "twelve", the list ["12", "twelve"] becomes ["12"]; with
			// ESCAPE_NUMBERS it becomes ["twelve"]; with neither flag both are kept, in recognizer
			// order.
			for (int i = 0; i < data.size(); i++) {
				if (ONLY_NUMBERS) {
					if (TypesVar.isInt(TypesVar.stringValue(data.get(i)))) {
						listResults.add(TypesVar.stringValue(data.get(i)));
					}
				} else {

					if (ESCAPE_NUMBERS) {

						if (!TypesVar.isInt(TypesVar.stringValue(data.get(i)))) {
							listResults.add(TypesVar.stringValue(data.get(i)));
						}
					} else {
						listResults.add(TypesVar.stringValue(data.get(i)));
					}
				}
			} // end for

			if (mListener != null) {
				mListener.onResults(listResults);
			}
			// Cleared after the listener has seen the results and before the possible restart, so
			// start is not ignored.
			isRecognitionListeningStarted = false;
			mute(false);
			if (keepListening && !stopped) {
				start();
			}
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	};

	/**
	 * In a normal session, onStartListening follows startListening, then onBeginSpeech and
	 * onEndSpeech come from the recognizer, and the session ends with onResults or onError.
	 */
	public interface ListenerVoiceResults {

		public void onStartListening();
		
		public void onBeginSpeech();

		public void onEndSpeech();

		public void onResults(ArrayList<String> listResults);

		public void onPartialResults(ArrayList<String> list);

		public void onError(String err);
	}

}

/*
 * Wraps the Android TextToSpeech engine. The constructors store the context, an optional locale
 * and the listener, then build the engine. The engine's asynchronous init callback sets the ready
 * flag, applies the locale and reports either success or the failure status to the listener.
 * Utterance progress events go to that same listener. speak only hands text to the engine once
 * init has succeeded and allowed is true, so calls made earlier are dropped silently.
 */
package jib.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class  VoiceReader {

	private boolean ready = false;

	private boolean allowed = true;

	private TextToSpeech mTextToSpeech;

	/**
	 * With QUEUE_FLUSH, each speak call discards anything still queued in the engine; assigning
	 * QUEUE_ADD makes texts play one after another instead.
	 */
	public int queueType = TextToSpeech.QUEUE_FLUSH;

	private float defaultSpeed = 1f;

	private Context mContext;

	private ListenerVoiceReader mListener;

	private Locale mLanguage;

	
	/**
	 * The locale is applied only after a successful init; the two-argument constructor leaves it
	 * null, so the engine keeps its default language.
	 */
	public VoiceReader(Context context, Locale lang, ListenerVoiceReader listener) {
		this.mLanguage = lang;
		this.mListener = listener;
		this.mContext = context;
		initTextToSpeech();
	}

	public VoiceReader(Context context, ListenerVoiceReader listener) {
		this.mListener = listener;
		this.mContext = context;
		initTextToSpeech();
	}

	private void initTextToSpeech() {
		mTextToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// Runs asynchronously after construction, so ready stays false and speak does
				// nothing until this arrives with SUCCESS.
				if (status == TextToSpeech.SUCCESS) {
					ready = true;
					if (mLanguage != null) {
						mTextToSpeech.setLanguage(mLanguage);
					}
					if(mListener != null) {
						mListener.onReady();
					}
				} else {
					ready = false;
					if(mListener != null) {
						// The numeric status becomes a string, e.g. TextToSpeech.ERROR (-1) is
						// reported as "-1".
						mListener.onError(status +"");
					}
				}
			}
		});
		mTextToSpeech.setSpeechRate(defaultSpeed);
		mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			@Override
			public void onStart(String utteranceId) {
				if(mListener != null) {
					mListener.onSpeaking(utteranceId);
				}
			}

			@Override
			public void onError(String utteranceId) {
				if(mListener != null) {
					mListener.onError(utteranceId);
				}
			}
			
			@Override
			public void onDone(String utteranceId) {
				if(mListener != null) {
					mListener.onFinishToSpeak(utteranceId);
				}
			}
		});
	}

	/**
	 * The value goes to the engine unchanged; 1.0, as in defaultSpeed, is the normal rate.
	 */
	public void setSpeed(float speed0to1) {
		mTextToSpeech.setSpeechRate(speed0to1);
	}

	public boolean isAllowed() {
		return allowed;
	}

	public void allow(boolean allowed) {
		this.allowed = allowed;
	}

	public boolean isReady() {
		return ready;
	}
	
	public void isSpeaking() {
		mTextToSpeech.isSpeaking();
	}
	
	/**
	 * The engine returns ERROR or SUCCESS; the listener gets onError with a fixed message in the
	 * first case and onStopped otherwise.
	 */
	public void stopSpeaking() {
		int status = mTextToSpeech.stop();
		if(TextToSpeech.ERROR == status) {
			if(mListener != null) {
				mListener.onError("mTextToSpeech.stop() error !");
			}
		} else {
			if(mListener != null) {
				mListener.onStopped();
	   		}
		}
	}

	public void speak(String text) {
		if (ready && allowed) {

	   		mTextToSpeech.speak(text, queueType, null);
	   		
	    }
	}

	/**
	 * Always uses QUEUE_ADD whatever queueType is, so the silence of duration milliseconds follows
	 * speech already queued instead of clearing it.
	 */
	public void pause(int duration) {
		mTextToSpeech.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
	}

	public TextToSpeech getTextToSpeech() {
		return mTextToSpeech;
	}

	public void destroy() {
		mTextToSpeech.shutdown();
	}

	public interface ListenerVoiceReader {

		public void onReady();
		
		public void onError(String err);

		public void onStopped();

		public void onSpeaking(String id);
		
		public void onFinishToSpeak(String id);
	}
}

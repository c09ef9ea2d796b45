/*
 * Demo screen for voice recognition. A button click fades the button and starts a recognizer set
 * to French and numbers only. The recognizer's listener writes status text and results into two
 * text views. Results are shown one per line, and each is also converted with TypesVar.intValue
 * into a local list of integers.
 */
package jib.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import jib.ads.AdsChangeId;
import jib.convert.TypesVar;
import jib.library.R;
import jib.objects.AlertBox;
import jib.themes.Animations;
import jib.themes.OnClickListenerNew;
import jib.voice.VoiceRecognizer;

public class MainActivity extends MActivity {
	View txtListening;
	View txtResults;
	View view;
	VoiceRecognizer voice;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		Animations.listAnim();

		AdsChangeId.getAdTypeId(this, null);

		view = findViewById(R.id.btn1);
		txtResults = findViewById(R.id.txtResults);
		txtListening = findViewById(R.id.txtListening);

		// Language and numbers-only mode are set through static calls before the recognizer is
		// constructed.
		VoiceRecognizer.setLanguage("fr");
		VoiceRecognizer.setOnlyNumbers();
		voice = new VoiceRecognizer(this, true, false,
				new VoiceRecognizer.ListenerVoiceResults() {
			@Override public void onResults(ArrayList<String> listResults) {
				ArrayList<Integer> listIntegers = new ArrayList<Integer>();
				String resultsInteger = "";
				// Results "12" and "7" produce the text "12\n7\n".
				for (String result : listResults) {
					resultsInteger += result + "\n";
					listIntegers.add(TypesVar.intValue(result));
				}
				((TextView) txtResults).setText(resultsInteger);
				((TextView) txtListening).setText("STOP");
			}
			@Override public void onPartialResults(ArrayList<String> listPartialResults) {}
			@Override public void onStartListening() {
				((TextView) txtListening).setText("Start listening !");
			}
			@Override public void onError(String error) {
				new AlertBox(MainActivity.this).toastSimple(error);
				((TextView) txtListening).setText("STOP");
			}
			@Override public void onBeginSpeech() {}
			@Override public void onEndSpeech() {}
		});

		view.setOnClickListener(new OnClickListenerNew() {
			@Override public void onClick(View v) {
				// fade comes from the OnClickListenerNew parent class and animates the clicked
				// view before listening starts.
				super.fade(v);
				voice.start();
			}
		});
	}

	@Override public void onBackPressed() {
		finish();
	}
}

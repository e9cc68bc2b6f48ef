/*
 * Plays the host's part in Robolectric so the keyboard runs without a device. start creates the
 * service, which runs onCreate, builds its view, connects an EditText to it and types the text;
 * type then reports the cursor move, runs pending looper work and lays the view out. view and
 * field are static so KeyboardTest can reach the newest keyboard's view and field.
 */
package pswm.khmer.key;

import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the keyboard in Robolectric, its host here, on a field holding -Dtext, and prints what it
 * shows: mvn -B test -Dtest=KeyboardStart -Dtext=he
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {
	/**
	 * Replaced by every start, so they belong to the newest keyboard.
	 */
	static View view;
	static EditText field;

	// Does the host's part: creates the keyboard and its view and starts input on a new field.
	static PSWM_SimpleGreenIME start(String text) {
		PSWM_SimpleGreenIME ime = Robolectric.setupService(PSWM_SimpleGreenIME.class);
		view = ime.onCreateInputView();
		field = new EditText(ime);
		EditorInfo ei = new EditorInfo();
		// Starts input on the field's connection by reflection; without it
		// getCurrentInputConnection has nothing to give and onUpdateSelection returns early.
		ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
				ClassParameter.from(InputConnection.class, field.onCreateInputConnection(ei)),
				ClassParameter.from(EditorInfo.class, ei), ClassParameter.from(boolean.class, false));
		type(ime, text);
		return ime;
	}

	// Types text at the cursor and tells the keyboard that the cursor moved.
	static void type(PSWM_SimpleGreenIME ime, String text) {
		ime.getCurrentInputConnection().commitText(text, 1);
		// Only the new cursor positions are real; the keyboard reads the text itself from the
		// connection.
		ime.onUpdateSelection(0, 0, field.getSelectionStart(), field.getSelectionEnd(), -1, -1);
		// The templates filter works on its own thread, then publishes on the main one.
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper != Looper.getMainLooper())
				Shadows.shadowOf(looper).idle();
		// Drained last so results that other loopers posted to the main thread are delivered.
		ShadowLooper.idleMainLooper();
		layout();
	}

	static void layout() {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
		// Lists create child rows only once measured and laid out, so every getChildAt and
		// getChildCount check depends on this.
		view.layout(0, 0, 1080, view.getMeasuredHeight());
	}

	@Test
	public void start() {
		// Without -Dtext nothing is typed, and the defaults are printed.
		PSWM_SimpleGreenIME ime = start(System.getProperty("text", ""));
		System.out.println("Suggestions: " + ime.hints);
		System.out.print("Templates:");
		for (int i = 0; i < ime.templatesAdapter.getCount(); i++)
			System.out.print(" [" + ime.templatesAdapter.getItem(i) + "]");
		System.out.println("\nAdd control shown: " + (ime.addTemplate.getVisibility() == View.VISIBLE));
		for (int i = 0; i < ime.langsList.getChildCount(); i++) {
			View row = ime.langsList.getChildAt(i);
			System.out.println("Language: " + ((TextView) row.findViewById(R.id.textlang)).getText()
					+ (((RadioButton) row.findViewById(R.id.langselection)).isChecked() ? " (checked)" : ""));
		}
		System.out.println("Field: " + field.getText());
	}
}

/*
 * Checks the keyboard end to end through KeyboardStart: typing, hint and template taps, the add
 * control and the language list. Several tests call start a second time, which runs onCreate
 * again, to show that templates and languages come back from the preferences the first keyboard
 * saved.
 */
package pswm.khmer.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	/**
	 * Lays out first so the language list has rows; position 0 is Khmer and 1 English, matching
	 * the saved names "Khmer.0" and "English.1".
	 */
	static View langRow(PSWM_SimpleGreenIME ime, int position) {
		KeyboardStart.layout();
		return ime.langsList.getChildAt(position);
	}

	@Test
	public void tappingAFilteredTemplateReplacesTheTypedText() {
		PSWM_SimpleGreenIME ime = KeyboardStart.start("");
		// Four default templates show for empty text, and the add control starts hidden.
		assertEquals(4, ime.templatesAdapter.getCount());
		assertEquals(View.GONE, ime.addTemplate.getVisibility());
		// The field now holds " hE", and exactly one template row matches it.
		KeyboardStart.type(ime, " hE");
		ListView list = KeyboardStart.view.findViewById(R.id.templates);
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		assertEquals(" Hello", KeyboardStart.field.getText().toString());
	}

	@Test
	public void aMissOffersToAddTheTextAndTheNextStartHasIt() {
		PSWM_SimpleGreenIME ime = KeyboardStart.start("Good night");
		// No template matches, so the add control shows; tapping it saves the text, and the next
		// move hides the control again.
		assertEquals(0, ime.templatesAdapter.getCount());
		assertEquals(View.VISIBLE, ime.addTemplate.getVisibility());
		ime.addTemplate.performClick();
		KeyboardStart.type(ime, "");
		assertEquals(View.GONE, ime.addTemplate.getVisibility());
		assertEquals("good night", ime.templatesAdapter.getItem(0));
		// A fresh start reads Templates back from preferences, and "go" now matches only the saved
		// entry.
		ime = KeyboardStart.start("go");
		assertEquals(1, ime.templatesAdapter.getCount());
		assertEquals("good night", ime.templatesAdapter.getItem(0));
	}

	@Test
	public void hintsMatchTheWordBeforeTheCursorInTheCurrentLanguage() {
		// The Khmer word list gives three hints for "ស"; tapping the third replaces "ស" with
		// "សាលា".
		PSWM_SimpleGreenIME ime = KeyboardStart.start("ខ្មែរ ស");
		GridView strip = KeyboardStart.view.findViewById(R.id.hints);
		assertEquals(3, strip.getChildCount());
		assertEquals("សាលា", ((TextView) strip.getChildAt(2).findViewById(R.id.hint_item)).getText().toString());
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		assertEquals("ខ្មែរ សាលា", KeyboardStart.field.getText().toString());
		// A trailing space leaves an empty word, so the hints list empties.
		KeyboardStart.type(ime, " ");
		assertTrue(ime.hints.isEmpty());
		// Tapping the English row switches hints to the English list, where "he" gives "hello" and
		// "help".
		langRow(ime, 1).performClick();
		KeyboardStart.type(ime, "he");
		assertEquals(Arrays.asList("hello", "help"), ime.hints);
	}

	@Test
	public void englishTappedTwiceIsSavedByNameAndReadBackOnTheNextStart() {
		PSWM_SimpleGreenIME ime = KeyboardStart.start("");
		// One tap on English; the second start reads back both names with their rows, and English
		// shows checked.
		langRow(ime, 1).performClick();
		ime = KeyboardStart.start("");
		assertEquals(Arrays.asList("Khmer.0", "English.1"), PSWM_KeypadGreenUtils.languages);
		assertTrue(((RadioButton) langRow(ime, 1).findViewById(R.id.langselection)).isChecked());
		// The second tap on English leaves only Khmer saved, with CurrLang 0 and SelectLangName
		// Khmer.
		langRow(ime, 1).performClick();
		SharedPreferences prefs = ime.getSharedPreferences(PSWM_KeypadGreenUtils.THEME_PREFS, Context.MODE_PRIVATE);
		assertEquals(0, prefs.getInt("CurrLang", -1));
		assertEquals("Khmer", prefs.getString("SelectLangName", null));
		assertEquals("[\"Khmer.0\"]", prefs.getString("SelectedLanguages", null));
	}

	@Test
	public void aSelectedLanguageIsNotAddedAgainAndItsCheckedRadioRemovesIt() {
		PSWM_SimpleGreenIME ime = KeyboardStart.start("");
		langRow(ime, 1).performClick();
		// Tapping Khmer while it is selected changes neither the list nor CurrentLang; only its
		// checked radio removes it.
		langRow(ime, 0).performClick();
		assertEquals(Arrays.asList("Khmer.0", "English.1"), PSWM_KeypadGreenUtils.languages);
		assertEquals(0, PSWM_KeypadGreenUtils.CurrentLang);
		langRow(ime, 0).findViewById(R.id.langselection).performClick();
		assertEquals(Arrays.asList("English.1"), PSWM_KeypadGreenUtils.languages);
	}

	@Test
	public void theLastSelectedLanguageCannotBeRemoved() {
		PSWM_SimpleGreenIME ime = KeyboardStart.start("");
		// Khmer is the only selected language, so tapping it leaves it selected and checked.
		langRow(ime, 0).performClick();
		assertEquals(Arrays.asList("Khmer.0"), PSWM_KeypadGreenUtils.languages);
		assertTrue(((RadioButton) langRow(ime, 0).findViewById(R.id.langselection)).isChecked());
	}
}

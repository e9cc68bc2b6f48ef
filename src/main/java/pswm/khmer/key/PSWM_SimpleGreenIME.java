/*
 * Runs a keyboard that offers word hints and saved template strings while text is typed. onCreate
 * must run first: it sets ims, opens the preferences and loads the languages, CurrentLang and
 * templates that onCreateInputView then hands to its adapters. Each cursor move runs
 * onUpdateSelection, which gives the text before the cursor to the templates filter and rebuilds
 * hints from the word after the last space. Tapping a hint or a template deletes the typed part
 * and commits the chosen text in its place.
 */
package pswm.khmer.key;

import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import pswm.khmer.key.adapter.PSWM_SuggestionHintAdapterGreen;
import pswm.khmer.key.adapter.PSWM_TemplatesAdapterGreen;

/**
 * The Khmer and English keyboard: a suggestion strip, the template strings and the language
 * choice. It has no keys of its own.
 */
public class PSWM_SimpleGreenIME extends InputMethodService {
	/**
	 * Set in onCreate to the newest instance; the static template click and PSWM_KeypadGreenUtils
	 * reach the keyboard only through it.
	 */
	public static InputMethodService ims;

	SharedPreferences prefs;
	ArrayList<String> templates;
	/**
	 * Kept as one object because hintAdapter holds it, so onUpdateSelection clears and refills it
	 * in place.
	 */
	ArrayList<String> hints = new ArrayList<String>();
	// The word before the cursor that the hints were made from
	String hintWord = "";
	PSWM_TemplatesAdapterGreen templatesAdapter;
	PSWM_SuggestionHintAdapterGreen hintAdapter;
	Button addTemplate;
	public ListView langsList;

	@Override
	public void onCreate() {
		super.onCreate();
		ims = this;
		// Reads back the choice that PSWM_LangsAdapterGreen saves, and the templates.
		prefs = getSharedPreferences(PSWM_KeypadGreenUtils.THEME_PREFS, MODE_PRIVATE);
		// With nothing saved, only Khmer at row 0 is selected.
		PSWM_KeypadGreenUtils.languages = readList("SelectedLanguages", "Khmer.0");
		PSWM_KeypadGreenUtils.CurrentLang = prefs.getInt("CurrLang", 0);
		templates = readList("Templates", getResources().getStringArray(R.array.default_templates));
	}

	// A JSON array string saved under key, or the defaults when none is saved.
	private ArrayList<String> readList(String key, String... defaults) {
		// Starts from the defaults, so a missing key returns them; any saved array, even "[]",
		// replaces them entirely.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(defaults));
		String saved = prefs.getString(key, null);
		if (saved != null) {
			list.clear();
			for (JsonElement e : JsonParser.parseString(saved).getAsJsonArray())
				list.add(e.getAsString());
		}
		return list;
	}

	@Override
	public View onCreateInputView() {
		View v = getLayoutInflater().inflate(R.layout.pswm_keyboard, null);
		GridView hintsView = v.findViewById(R.id.hints);
		hintAdapter = new PSWM_SuggestionHintAdapterGreen(this, hints, 0,
				getResources().getDisplayMetrics().widthPixels);
		hintsView.setAdapter(hintAdapter);
		hintsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onHintClick(hintAdapter.getItem(position));
			}
		});
		templatesAdapter = new PSWM_TemplatesAdapterGreen(this, templates);
		((ListView) v.findViewById(R.id.templates)).setAdapter(templatesAdapter);
		addTemplate = v.findViewById(R.id.add_template);
		addTemplate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The whole list is saved as one JSON array; commit writes before returning, and
				// the rerun filter then shows the new entry.
				templates.add(PSWM_KeypadGreenUtils.tempTemplateItem);
				prefs.edit().putString("Templates", new JSONArray(templates).toString()).commit();
				addTemplate.setVisibility(View.GONE);
				templatesAdapter.getFilter().filter(PSWM_KeypadGreenUtils.tempTemplateItem);
			}
		});
		langsList = v.findViewById(R.id.langs);
		PSWM_KeypadGreenUtils.setLangAdapter(this);
		return v;
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
				candidatesEnd);
		InputConnection ic = getCurrentInputConnection();
		// Without a connection, or before onCreateInputView has built the adapters, there is
		// nothing to read or update.
		if (ic == null || templatesAdapter == null)
			return;
		String text = String.valueOf(ic.getTextBeforeCursor(1000, 0));
		// Hidden on every move; only templateAddFunction shows it again.
		addTemplate.setVisibility(View.GONE);
		templatesAdapter.getFilter().filter(text);
		// Hints for the word before the cursor, from the current language's list
		hintWord = text.substring(text.lastIndexOf(' ') + 1);
		hints.clear();
		if (hintWord.length() > 0)
			for (String w : getResources().getStringArray(PSWM_KeypadGreenUtils.CurrentLang == 0
					? R.array.words_khmer : R.array.words_english))
				if (w.startsWith(hintWord))
					hints.add(w);
		hintAdapter.notifyDataSetChanged();
	}

	// Replaces the word that the hints were made from with the hint.
	void onHintClick(String hint) {
		InputConnection ic = getCurrentInputConnection();
		// Deletes as many characters as hintWord has: for "ស" one, so "ខ្មែរ ស" becomes "ខ្មែរ
		// សាលា".
		ic.deleteSurroundingText(hintWord.length(), 0);
		ic.commitText(hint, 1);
	}

	// Replaces the text that the templates filter kept with the template.
	public static void onTemplateItemClick(String item) {
		InputConnection ic = ims.getCurrentInputConnection();
		// Only tempTemplateItem's length is removed; after " hE" the tests expect the leading
		// space to stay, giving " Hello".
		ic.deleteSurroundingText(PSWM_KeypadGreenUtils.tempTemplateItem.length(), 0);
		ic.commitText(item, 1);
	}

	// No template matches the typed text: the add control shows.
	public void templateAddFunction() {
		addTemplate.setVisibility(View.VISIBLE);
	}
}

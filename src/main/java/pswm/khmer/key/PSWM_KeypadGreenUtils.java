/*
 * Keeps every value in static fields, so one copy serves the whole process and outlives any single
 * keyboard until onCreate reloads languages and CurrentLang from preferences. setLangAdapter
 * reaches the keyboard through PSWM_SimpleGreenIME.ims, so it works only after onCreate has set
 * ims and onCreateInputView has found langsList.
 */
package pswm.khmer.key;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

import pswm.khmer.key.adapter.PSWM_LangsAdapterGreen;

/**
 * The keyboard's shared state, read and written by the adapters and PSWM_SimpleGreenIME.
 */
public class PSWM_KeypadGreenUtils {
	/**
	 * Name of the preferences file that the keyboard opens and that the tests read to check what
	 * was saved.
	 */
	public static final String THEME_PREFS = "theme_prefs";

	// 0 Khmer, 1 English
	public static int CurrentLang = 0;
	public static int selectedLang = 0;
	public static int flg_lang_change = 0;
	// Selected languages as name + "." + row, e.g. "Khmer.0"
	public static ArrayList<String> languages = new ArrayList<String>();
	public static String selectLangName = "Khmer";
	// The typed text that the templates filter last used
	public static String tempTemplateItem = "";
	public static int textColorCode = Color.BLACK;
	public static float suggestiontextsize = 18;

	// Gives the keyboard's languages list a new adapter over the language names.
	public static void setLangAdapter(Context context) {
		((PSWM_SimpleGreenIME) PSWM_SimpleGreenIME.ims).langsList.setAdapter(
				new PSWM_LangsAdapterGreen(context, new ArrayList<String>(Arrays.asList(
						context.getResources().getStringArray(R.array.langs)))));
	}
}

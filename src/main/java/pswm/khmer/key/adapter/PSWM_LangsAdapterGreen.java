/*
 * Shows a list of language names, each row with a radio button, and keeps the shared language
 * choice in PSWM_KeypadGreenUtils in step with clicks. getView binds a recycled row and attaches
 * two handlers, one on the radio and one on the whole row. The two differ only in how they decide
 * whether to add or remove the row's language. Each handler edits PSWM_KeypadGreenUtils.languages,
 * whose entries read name + "." + row index, calls setLangAdapter, sets CurrentLang, selectedLang
 * and selectLangName, writes them to the theme preferences and redraws the list. Neither handler
 * removes the last entry, so a non-empty selection stays non-empty.
 */
package pswm.khmer.key.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;

import pswm.khmer.key.PSWM_KeypadGreenUtils;
import pswm.khmer.key.R;

/**
 * Lists languages with a radio per row. A click on the row or the radio toggles that language in
 * PSWM_KeypadGreenUtils.languages and saves the choice to the theme preferences.
 */
public class PSWM_LangsAdapterGreen extends BaseAdapter {
	Context mContext = null;

	int selectedPosition = 0;
	private LayoutInflater inflater;
	ArrayList<String> LangName;
	SharedPreferences prefs;
	/**
	 * Created once in the constructor and shared by every click; the puts reach the preferences
	 * file only at commit().
	 */
	SharedPreferences.Editor edit;
	JsonArray jArray;

	public PSWM_LangsAdapterGreen(Context context, ArrayList<String> Lang) {
		mContext = context;
		LangName = Lang;
		prefs = mContext.getSharedPreferences(PSWM_KeypadGreenUtils.THEME_PREFS,
				Context.MODE_PRIVATE);
		edit = prefs.edit();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return LangName.size();

	}

	public String getItem(int position) {
		return LangName.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.pswm_langs_item, null);
			holder.text = v.findViewById(R.id.textlang);
			holder.rl = v.findViewById(R.id.rl_lang);
			holder.radio = v.findViewById(R.id.langselection);
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.text.setText(LangName.get(position));

		// The check mirrors CurrentLang for the first two rows only: row 0 when it is 0, row 1
		// when it is 1. Every other row is shown unchecked, even if its language is in the
		// selection list.
		if (position == 0 && PSWM_KeypadGreenUtils.CurrentLang == 0) {
			holder.radio.setChecked(true);
		} else {
			if (PSWM_KeypadGreenUtils.CurrentLang == 1 && position == 1) {
				holder.radio.setChecked(true);
			} else {
				holder.radio.setChecked(false);
			}
		}

		// Both branches set a background because a recycled row keeps its old one; even rows get
		// the striped drawable and odd rows are cleared.
		if (position % 2 == 0)
			holder.rl.setBackgroundResource(R.drawable.rl_list_patti);
		else
			holder.rl.setBackgroundColor(Color.TRANSPARENT);

		holder.radio.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				PSWM_KeypadGreenUtils.flg_lang_change = 0;
				// A click always leaves a radio checked, so whether it was checked before is read
				// from CurrentLang, which the check shows.
				if (PSWM_KeypadGreenUtils.CurrentLang != position) {
					// Entries are stored as name + "." + position, e.g. "Khmer.0". remove() must
					// build the same string to match. A language already selected is not added again.
					if (!PSWM_KeypadGreenUtils.languages.contains(LangName.get(position) + "." + position))
						PSWM_KeypadGreenUtils.languages.add(LangName.get(position)
								+ "." + position);
				} else {
					if (PSWM_KeypadGreenUtils.CurrentLang == position) {

						// Keeps at least one language: with a single entry nothing is removed and
						// the radio stays checked.
						if (PSWM_KeypadGreenUtils.languages.size() > 1) {
							PSWM_KeypadGreenUtils.languages.remove(LangName
									.get(position) + "." + position);
						} else {
							holder.radio.setChecked(true);
						}
					}
				}
				PSWM_KeypadGreenUtils.setLangAdapter(mContext);
				// Only 0 or 1 can come from here: "Khmer" gives 0 and any other name gives 1,
				// whatever the row index.
				int clickedLang = (LangName.get(position).equals("Khmer") ? 0 : 1);

				if (PSWM_KeypadGreenUtils.languages.size() == 1) {
					PSWM_KeypadGreenUtils.flg_lang_change = 0;
					edit.putInt("flg_lang_change",
							PSWM_KeypadGreenUtils.flg_lang_change);
				}

				// When the clicked language was just removed, the current one is the last one left.
				if (!PSWM_KeypadGreenUtils.languages.contains(LangName.get(position) + "." + position))
					clickedLang = Integer.parseInt(PSWM_KeypadGreenUtils.languages.get(PSWM_KeypadGreenUtils.languages.size() - 1)
						.substring(
								PSWM_KeypadGreenUtils.languages.get(PSWM_KeypadGreenUtils.languages.size() - 1)
										.lastIndexOf(".") + 1,
								PSWM_KeypadGreenUtils.languages.get(PSWM_KeypadGreenUtils.languages.size() - 1).length()));
				// Both fields, and the CurrLang and SelectLang keys, get the same value.
				// LangName.get(clickedLang) below needs the list to have at least clickedLang + 1
				// rows.
				PSWM_KeypadGreenUtils.CurrentLang = clickedLang;
				PSWM_KeypadGreenUtils.selectedLang = clickedLang;
				// The name saved is the current language's own entry.
				setSelectLangName(LangName.get(clickedLang) + "." + clickedLang);
				PSWM_KeypadGreenUtils.flg_lang_change = 0;
				// The whole list is saved as a JSON array of strings, e.g.
				// ["Khmer.0","English.1"]; commit() writes synchronously and its result is not
				// checked.
				edit.putString("SelectedLanguages",
						new JSONArray(PSWM_KeypadGreenUtils.languages).toString());
				edit.putInt("CurrLang", clickedLang);
				edit.putInt("SelectLang", PSWM_KeypadGreenUtils.selectedLang);
				edit.putString("SelectLangName",
						PSWM_KeypadGreenUtils.selectLangName);
				edit.putInt("flg_lang_change",
						PSWM_KeypadGreenUtils.flg_lang_change);
				edit.commit();
				// Rebinding recomputes every radio from the new CurrentLang, replacing any check
				// state the click left behind.
				notifyDataSetChanged();
			}
		});
		// Unlike the radio handler, this one decides from the radio's shown state, which follows
		// CurrentLang for rows 0 and 1 only.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				PSWM_KeypadGreenUtils.flg_lang_change = 0;
				if (!holder.radio.isChecked()) {
					// The check shows only CurrentLang, so an unchecked row may be selected already.
					if (!PSWM_KeypadGreenUtils.languages.contains(LangName.get(position) + "." + position))
						PSWM_KeypadGreenUtils.languages.add(LangName.get(position)
								+ "." + position);
					holder.radio.setChecked(true);
				} else {
					if (holder.radio.isChecked()) {
						// Unchecked first, then checked again when this is the only language left,
						// so the last entry is kept.
						holder.radio.setChecked(false);
						if (PSWM_KeypadGreenUtils.languages.size() > 1) {
							PSWM_KeypadGreenUtils.languages.remove(LangName
									.get(position) + "." + position);
						} else {
							holder.radio.setChecked(true);
						}
					}
				}
				// From here on the steps match the radio handler: pick the current language, save
				// the same keys and redraw.
				PSWM_KeypadGreenUtils.setLangAdapter(mContext);
				int clickedLang = (LangName.get(position).equals("Khmer") ? 0 : 1);

				if (PSWM_KeypadGreenUtils.languages.size() == 1) {
					PSWM_KeypadGreenUtils.flg_lang_change = 0;
					edit.putInt("flg_lang_change",
							PSWM_KeypadGreenUtils.flg_lang_change);
				}

				// If the row was removed, the number after the last "." of the last remaining
				// entry wins, e.g. "Khmer.0" gives 0.
				if (!PSWM_KeypadGreenUtils.languages.contains(LangName.get(position) + "." + position))
					clickedLang = Integer.parseInt(PSWM_KeypadGreenUtils.languages
						.get(PSWM_KeypadGreenUtils.languages.size() - 1)
						.substring(
								PSWM_KeypadGreenUtils.languages
										.get(PSWM_KeypadGreenUtils.languages.size() - 1)
										.lastIndexOf(".") + 1,
								PSWM_KeypadGreenUtils.languages
										.get(PSWM_KeypadGreenUtils.languages.size() - 1)
										.length()));
				PSWM_KeypadGreenUtils.CurrentLang = clickedLang;
				PSWM_KeypadGreenUtils.selectedLang = clickedLang;
				setSelectLangName(LangName.get(clickedLang) + "." + clickedLang);
				PSWM_KeypadGreenUtils.flg_lang_change = 0;
				edit.putString("SelectedLanguages",
						new JSONArray(PSWM_KeypadGreenUtils.languages).toString());
				edit.putInt("CurrLang", clickedLang);
				edit.putInt("SelectLang", PSWM_KeypadGreenUtils.selectedLang);
				edit.putString("SelectLangName",
						PSWM_KeypadGreenUtils.selectLangName);
				edit.putInt("flg_lang_change",
						PSWM_KeypadGreenUtils.flg_lang_change);
				edit.commit();
				selectedPosition = position;
				notifyDataSetChanged();
			}
		});

		return v;
	}

	// Stores the language name without its "(...)" or ".index" suffix
	private void setSelectLangName(String langName) {
		// Cuts at the first "(" if there is one, else at the first "."; "Khmer.0" gives "Khmer",
		// and "English (US).1" gives "English " with its trailing space. Callers always pass a
		// ".", so indexOf never returns -1 on the else path.
		String cutName;
		if (langName.contains("(")) {
			cutName = langName.substring(0, langName.indexOf("(", 0));
		} else {
			cutName = langName.substring(0, langName.indexOf(".", 0));
		}
		PSWM_KeypadGreenUtils.selectLangName = cutName;
	}

	/**
	 * Caches the row's text, radio and background layout so getView skips findViewById on recycled
	 * rows.
	 */
	static class ViewHolder {

		protected TextView text;
		protected RadioButton radio;
		RelativeLayout rl;
	}

}

/*
 * Binds a list of suggestion hint strings to rows inflated from pswm_hint_sugg_item, one row per
 * string, on a transparent background.
 */
package pswm.khmer.key.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pswm.khmer.key.PSWM_KeypadGreenUtils;
import pswm.khmer.key.R;

public class PSWM_SuggestionHintAdapterGreen extends BaseAdapter {
    Context mContext = null;
    private LayoutInflater inflater;
    ArrayList<String> hints;
    int textwid;
    int themeno;

    public PSWM_SuggestionHintAdapterGreen(Context context,ArrayList<String> hints, int CurrentTheme, int wid) {
        mContext = context;
        this.hints = hints;
        themeno=CurrentTheme;
        textwid =  wid / 3;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return hints.size();

    }

    public String getItem(int position) {
        return hints.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;
            // Colour and size come from PSWM_KeypadGreenUtils only when a row is first inflated,
            // so recycled rows keep the values read at that time.
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.pswm_hint_sugg_item, null);
                holder.text = v.findViewById(R.id.hint_item);
                holder.text.setTextColor(PSWM_KeypadGreenUtils.textColorCode);
                holder.text.setTextSize(PSWM_KeypadGreenUtils.suggestiontextsize);
               v.setTag(holder);
            } else {
                holder = (ViewHolder)v.getTag();
            }
        // Rebuilt on each bind: the width wraps the hint text and the height fills the row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        holder.text.setLayoutParams(param);
        // Adds 18 pixels of padding on the left and right; top and bottom stay zero.
        holder.text.setPadding(18,0,18,0);
        holder.text.setText(hints.get(position));
        v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }
    /**
     * Holds the row's text view so a recycled row skips findViewById.
     */
    static class ViewHolder {
        protected PSWM_EmojiTextViewGreen text;
    }
}

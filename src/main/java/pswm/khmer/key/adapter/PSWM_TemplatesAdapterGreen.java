/*
 * Shows template strings and narrows them to those that start with the typed text. filteredData is
 * what the list displays; it begins as the same list object as labels, and ItemFilter later
 * replaces it with a new list built from labels. A tap on a row hands its string to
 * PSWM_SimpleGreenIME.onTemplateItemClick. A filter that matches nothing calls templateAddFunction
 * on the running service instance.
 */
package pswm.khmer.key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import pswm.khmer.key.PSWM_KeypadGreenUtils;
import pswm.khmer.key.PSWM_SimpleGreenIME;
import pswm.khmer.key.R;

public class PSWM_TemplatesAdapterGreen extends BaseAdapter implements Filterable
{
	Context mContext = null;
	private LayoutInflater inflater;
	private ArrayList<String> filteredData = new ArrayList<String>();
	ArrayList<String> labels = new ArrayList<String>();
	public PSWM_TemplatesAdapterGreen(Context context, ArrayList<String> labels) {
		mContext = context;
		this.labels = labels;
		filteredData= labels;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItemFilter=new ItemFilter();
	}

	public int getCount() {
		return filteredData.size();
	}

	public String getItem(int position) {
		return filteredData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	class ViewHolder
	{
		TextView tv;
		LinearLayout llItem;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.pswm_templatestring_item_green, null);
			holder.tv=v.findViewById(R.id.textView1);
			holder.llItem=v.findViewById(R.id.llItem);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		holder.tv.setText(filteredData.get(position));
		// getItem reads filteredData at click time, so the string sent is the one now at this
		// position.
		holder.llItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PSWM_SimpleGreenIME.onTemplateItemClick(getItem(position));
			}
		});


		return v;
	}
	@Override
	public Filter getFilter() {
		return mItemFilter;
	}

	/**
	 * A single filter is made in the constructor and returned by every getFilter call.
	 */
	public ItemFilter mItemFilter;


	private class ItemFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching ignores case using Locale.US rules and needs a non-null constraint. Only
			// one leading space is dropped, so "  ab" becomes " ab".
			String filterString = constraint.toString().toLowerCase(Locale.US);
			if (filterString.startsWith(" "))

			{
				filterString = filterString.substring(1, filterString.length());
			}
			// Stored on every filter pass, even when nothing matches.
			PSWM_KeypadGreenUtils.tempTemplateItem=filterString;

			FilterResults results = new FilterResults();

			int count = labels.size();
			final ArrayList<String> nlist = new ArrayList<String>(count);

			String filterableString ;

			for (int i = 0; i < count; i++) {
				filterableString = labels.get(i);

				// Prefix test: "he" keeps "Hello" but not "Ahem"; an empty filter keeps every
				// label.
				if (filterableString.toLowerCase(Locale.US).startsWith(filterString) ) {
					nlist.add(filterableString);
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}


		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread after performFiltering, which Filter runs on a worker thread.
			filteredData = (ArrayList<String>) results.values;

			// No template matches the typed text
			if(filteredData.size()==0)
				((PSWM_SimpleGreenIME) PSWM_SimpleGreenIME.ims).templateAddFunction();

			notifyDataSetChanged();
		}

	}
}

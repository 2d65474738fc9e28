/*
 * Spinner adapter over an array of any objects that draws every row itself as a centred,
 * fixed-height text cell on alternating grey backgrounds, and offers a text filter that ignores
 * accents and case. All constructors lead to the seven-argument one, which takes font size and row
 * height from ConfigurationUI and two lines per row when they are not given. The full item array
 * is kept in data while the ArrayAdapter works on a copy, so the filter can always rebuild its
 * result from the complete list. On request it listens to the spinner's selection and resets the
 * selected row's background to the base grey.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.normetec.prismandroid.scoop.ScoopUtils;
import com.normetec.prismandroid.service.preferences.ConfigurationUI;
import com.normetec.prismandroid.service.scoop.ScoopService;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MyArrayAdapter extends ArrayAdapter implements SpinnerAdapter, Serializable {

	/**
	 * ARGB colours: even rows and the reset colour use the light grey, odd rows use the darker
	 * grey, and the selected row in the closed spinner uses the blue.
	 */
	public static final int COULEUR_LIGNE_BASE = 0xffe8e8e8;
	public static final int COULEUR_LIGNE_IMPAIRE = 0xffc8c8c8;
	public static final int COULEUR_LIGNE_PAIRE= COULEUR_LIGNE_BASE;
	public static final int COULEUR_LIGNE_SELECTIONNEE = 0xff00a9e1;

	/**
	 * Holds the full, unfiltered items. The filter reads this array and never the adapter's
	 * current contents.
	 */
	public Object[] data;
	public int maxLine;
	public Spinner spinner;
	public int tailleFont;
	public Context c;
	public int hauteurLigne;

	public MyArrayAdapter(Context context, Spinner spinner,String[] data) {
		this(context, spinner,data,ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}

	public MyArrayAdapter(Context context, Spinner spinner,List<?> liste) {
		this(context, spinner,liste.toArray(),ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}
	public MyArrayAdapter(Context context, Spinner spinner,List<?> liste,int taillefont,int hauteurLigne,boolean deselectionnerApresClic) {
		this(context, spinner, liste.toArray(),taillefont,hauteurLigne,2,deselectionnerApresClic);
	}
	public MyArrayAdapter(Context context, Spinner spinner,Object[] data) {
		this(context, spinner,data,ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}
	public MyArrayAdapter(Context context, Spinner spinner,Object[] data,int taillefont,int hauteurLigne,int nbLignes,boolean deselectionnerApresClic) {
		// The list passed to the superclass is a modifiable copy, so clear and addAll during
		// filtering work and leave data untouched.
		super(context,android.R.layout.simple_spinner_dropdown_item,new ArrayList(Arrays.asList(data)));
		this.data = data;
		this.spinner = spinner;
		this.c=context;
		this.tailleFont=taillefont;
		this.hauteurLigne=hauteurLigne;
		this.maxLine=nbLignes;

		// setOnItemSelectedListener replaces any selection listener already set on the spinner.
		if(deselectionnerApresClic){
			setSelectedItemListener();
		}
	}

	/**
	 * Normalise un texte : enlève les accents et passe en minuscule.
	 */
	private static String normalize(String text) {
		// Example: "Relevé" is split into e plus a combining accent, the accent is stripped, and
		// the result is "releve". Null becomes an empty string.
		if (text == null) return "";
		return Normalizer.normalize(text, Normalizer.Form.NFD)
				.replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
				.toLowerCase(Locale.FRENCH);
	}

	private Filter _accentInsensitiveFilter;

	@Override
	public Filter getFilter() {
		// The filter is built once, on the first call, and reused by every later call.
		if (_accentInsensitiveFilter == null) {
			_accentInsensitiveFilter = new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					// An empty or null constraint restores every item from data.
					if (TextUtils.isEmpty(constraint)) {
						results.values = Arrays.asList(data);
						results.count = data.length;
						return results;
					}
					String query = normalize(constraint.toString());
					List<Object> filtered = new ArrayList<>();
					for (Object item : data) {
						String itemText = normalize(String.valueOf(item));
						// Both sides are normalized before a substring match, so the query "rele"
						// matches "Relevé 12".
						if (itemText.contains(query)) {
							filtered.add(item);
						}
					}
					results.values = filtered;
					results.count = filtered.size();
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Replaces the adapter's copy with the result and redraws. data itself is
					// never changed.
					clear();
					addAll((List<?>) results.values);
					notifyDataSetChanged();
				}
			};
		}
		return _accentInsensitiveFilter;
	}

	public void setSelectedItemListener(){
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener(){
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) {
				deselectionnerApresClic();
			}
			public void onNothingSelected (AdapterView<?> parent) {
			}
		};
		spinner.setOnItemSelectedListener(listener);
	}

	public void deselectionnerApresClic(){
		try {
			// The casts assume the selected view was built by bind. Any failure, such as a missing
			// selected view, is silently ignored.
			if(spinner.getSelectedItemPosition()>-1){
				((ItemView)spinner.getSelectedView()).getItem().setBackgroundColor(MySpinnerAdapter.COULEUR_LIGNE_BASE);
				((ItemView)spinner.getSelectedView()).setBackgroundColor(MySpinnerAdapter.COULEUR_LIGNE_BASE);
			}
		} catch(Exception e){
		}
	}

	private RelativeLayout getLayout(TextView textView) {
		RelativeLayout layout = new RelativeLayout(c);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(textView);
		return layout;
	}

	@Override
	public View getDropDownView(final int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent,true);
	}

	public View bind(final int position, View convertView, ViewGroup parent,boolean isDropDown) {

		int couleur = COULEUR_LIGNE_PAIRE;
		// Positions 0, 2 and 4 get the light grey; positions 1, 3 and 5 get the darker grey.
		if(position % 2 == 0){
			couleur = COULEUR_LIGNE_PAIRE;
		} else {
			couleur = COULEUR_LIGNE_IMPAIRE;
		}
		// A new view is built on every call; convertView is never reused.
		TextView textView = new TextView(c);
		textView.setGravity(Gravity.CENTER);
		// Only the closed spinner shows the selected row in blue. Dropdown rows always keep their
		// stripe colour.
		if(spinner.getSelectedItemPosition() == position && !isDropDown){
			textView.setBackgroundColor(COULEUR_LIGNE_SELECTIONNEE);
		} else {
			textView.setBackgroundColor(couleur);
		}
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
		textView.setMaxLines(maxLine);
		// setLines fixes the height at maxLine lines even for shorter text, so all rows have the
		// same height.
		textView.setLines(maxLine);
		textView.setSingleLine(false);
		textView.setTextSize(tailleFont);

		// While a Scoop connection exists, ScoopUtils styles the text; otherwise the text is
		// black.
		if(ScoopService.getInstance()!=null &&  ScoopService.getInstance().getScoopConnection()!=null){
			ScoopUtils.setTextViewScoop(textView);
		} else {
			textView.setTextColor(Color.BLACK);
		}
		// getItem reads the possibly filtered copy, so position refers to the current filtered
		// list.
		textView.setText(getItem(position).toString());
		return new ItemView(c, textView);
	}

	@Override
	public int getItemViewType(int position) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent,false);
	}



	/**
	 * Wrapper returned for every row. Its setBackgroundColor override paints the wrapper and its
	 * text together.
	 */
	class ItemView extends RelativeLayout
	{
		private TextView textView;

		public ItemView(Context context, TextView textView)
		{
			super(context);

			this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			addView(textView);
			this.textView = textView;
		}

		public void setBackgroundColor(int colour){
			super.setBackgroundColor(colour);
			textView.setBackgroundColor(colour);
		}


		public TextView getItem()
		{
			return textView;
		}
	}

}

/*
 * Standalone spinner adapter over a fixed object array that draws each row as a new text cell
 * wrapped in ItemView. The closed spinner always shows a plain base-grey cell. Dropdown rows
 * alternate between two greys and show the current selection in blue. Text takes ScoopUtils'
 * colour while a Scoop connection exists and is black otherwise. Gravity is centred unless the
 * gravity constructor or setGravity changes it, in which case rows also get left padding. Items of
 * type ChoixSelectionConst are shown bold italic and disabled.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.normetec.prismandroid.scoop.ScoopUtils;
import com.normetec.prismandroid.service.preferences.ConfigurationUI;
import com.normetec.prismandroid.service.scoop.ScoopService;

import java.util.List;

public class MySpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	public static final int COULEUR_LIGNE_BASE = 0xffe8e8e8;
	public static final int COULEUR_LIGNE_IMPAIRE = 0xffc8c8c8;
	public static final int COULEUR_LIGNE_PAIRE= COULEUR_LIGNE_BASE;
	public static final int COULEUR_LIGNE_SELECTIONNEE = 0xff00a9e1;

	public Object[] data;
	public int maxLine;
	public Spinner spinner;
	public int tailleFont;
	public Context c;
	public int hauteurLigne;
	/**
	 * Reference gravity: any other value adds the left padding in getLigne.
	 */
	private static int DEFAULT_GRAVITY=Gravity.CENTER;
	private static int LEFT_GRAVITY=Gravity.CENTER_VERTICAL | Gravity.LEFT;
	private int gravity = DEFAULT_GRAVITY;
	
	/**
	 * Main constructor. The other constructors supply font size and row height from
	 * ConfigurationUI and two lines per row.
	 */
	public MySpinnerAdapter(Context context, Spinner spinner,Object[] data,int taillefont,int hauteurLigne,int nbLignes,boolean deselectionnerApresClic) {
		this.data = data;
		this.spinner = spinner;
		this.c=context;
		this.tailleFont=taillefont;
		this.hauteurLigne=hauteurLigne;
		this.maxLine=nbLignes;


		if(deselectionnerApresClic){
			setSelectedItemListener();
		}
	}

	public MySpinnerAdapter(Context context, Spinner spinner,List<?> liste) {
		this(context, spinner,liste.toArray(),ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}
	public MySpinnerAdapter(Context context, Spinner spinner,List<?> liste,int taillefont,int hauteurLigne,boolean deselectionnerApresClic) {
		this(context, spinner, liste.toArray(),taillefont,hauteurLigne,2,deselectionnerApresClic);
	}
	public MySpinnerAdapter(Context context, Spinner spinner,Object[] data) {
		this(context, spinner,data,ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}
	/**
	 * Gravity is set after delegating, before any row is drawn, so the first rows already use it.
	 */
	public MySpinnerAdapter(Context context, Spinner spinner,List<?> liste,int taillefont,int hauteurLigne,boolean deselectionnerApresClic,int gravite){
		this(context, spinner,liste.toArray(),taillefont,hauteurLigne,2,deselectionnerApresClic);
		this.gravity=gravite;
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
			// This ItemView does not pass its background colour to the text, so the text and its
			// wrapper are recoloured one by one. Any failure, such as a null selected view or one
			// of another type, is swallowed.
			if(spinner.getSelectedItemPosition()>-1){
				((ItemView)spinner.getSelectedView()).getItem().setBackgroundColor(COULEUR_LIGNE_BASE);
				((ItemView)spinner.getSelectedView()).setBackgroundColor(COULEUR_LIGNE_BASE);
			}
		} catch(Exception e){
		}
	}

	@Override
	public int getCount() {
		// data is read directly and never copied, so the count always follows the array passed in.
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, which matches hasStableIds returning false.
		return position;
	}

	private RelativeLayout getLayout(TextView textView) {
		RelativeLayout layout = new RelativeLayout(c);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(textView);
		return layout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return getLigne(position, convertView, parent,false);
	}

	@Override
	public int getItemViewType(int position) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		if(data.length==0)return true;
		return false;
	}

	/**
	 * Observers are never stored, so notifyDataSetChanged reaches no observer.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getLigne(position, convertView, parent,true);
	}

	private View getLigne(final int position, View convertView, ViewGroup parent,boolean isDropDown) {

		int couleur = COULEUR_LIGNE_PAIRE;
		if(position % 2 == 0){
			couleur = COULEUR_LIGNE_PAIRE;
		} else {
			couleur = COULEUR_LIGNE_IMPAIRE;
		}
		TextView textView = new TextView(c);
		textView.setGravity(gravity);
		// Example: with CENTER_VERTICAL | LEFT, the text is left aligned and starts 50 pixels in
		// from the left edge.
		if(gravity!=DEFAULT_GRAVITY)textView.setPadding(50,0,0,0);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
		textView.setMaxLines(maxLine);
		textView.setLines(maxLine);
		textView.setSingleLine(false);
		textView.setTextSize(tailleFont);

		if(isDropDown){
			// With selection 3 in five items, row 3 is blue, rows 0, 2 and 4 are light grey, and
			// row 1 is the darker grey.
			if(spinner.getSelectedItemPosition() == position){
				textView.setBackgroundColor(COULEUR_LIGNE_SELECTIONNEE);
			} else {
				textView.setBackgroundColor(couleur);
			}
			if(ScoopService.getInstance()!=null &&  ScoopService.getInstance().getScoopConnection()!=null){
				textView.setTextColor(ScoopUtils.getColorText());
			} else {
				textView.setTextColor(Color.BLACK);
			}
		} else {
			if(ScoopService.getInstance()!=null &&  ScoopService.getInstance().getScoopConnection()!=null){
				textView.setTextColor(ScoopUtils.getColorText());
				// Both branches use the same light grey because COULEUR_LIGNE_PAIRE equals
				// COULEUR_LIGNE_BASE; only the text colour differs.
				textView.setBackgroundColor(COULEUR_LIGNE_PAIRE);

			} else {
				textView.setBackgroundColor(COULEUR_LIGNE_BASE);
				textView.setTextColor(Color.BLACK);
			}
		}
		textView.setText(data[position].toString());
		// Marker entries stay visible but are shown disabled, and bold italic sets them apart from
		// ordinary items.
		if(data[position] instanceof ChoixSelectionConst){
			textView.setTypeface(null,Typeface.BOLD_ITALIC);
			textView.setEnabled(false);
		}
		return new ItemView(c, textView);
	}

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

		public TextView getItem()
		{
			return textView;
		}
	}


	/**
	 * Applies only to rows drawn afterwards, since every row view is rebuilt from this field when
	 * drawn.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	


}

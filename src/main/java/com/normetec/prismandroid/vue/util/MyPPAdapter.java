/*
 * List adapter for ZoneSensible items. Each zone is shown in red, or in green followed by its
 * validation date once its id appears in the identification controller's map of validated zones.
 * Rows alternate between two greys, the list's selected row is blue, and each row is a new
 * TextView of two lines by default. The constructors mirror the other adapters in this package and
 * read font size and row height from ConfigurationUI when these are not given.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.prismandroid.model.ZoneSensible;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;
import com.normetec.prismandroid.service.preferences.ConfigurationUI;

import gls.outils.GLSDate;

import java.io.Serializable;
import java.util.List;

public class MyPPAdapter extends ArrayAdapter implements ListAdapter,Serializable {

	public static final int COULEUR_LIGNE_BASE = 0xffe8e8e8;
	public static final int COULEUR_LIGNE_IMPAIRE = 0xffc8c8c8;
	public static final int COULEUR_LIGNE_PAIRE= COULEUR_LIGNE_BASE;
	public static final int COULEUR_LIGNE_SELECTIONNEE = 0xff00a9e1;

	public Object[] data;
	public int maxLine;
	public ListView liste;
	public int tailleFont;
	public Context c;
	public int hauteurLigne;

	public MyPPAdapter(Context context, ListView liste,List<?> data) {
		this(context, liste,data,ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),false);
	}

	public MyPPAdapter(Context context, ListView liste,List<?> data,int taillefont,int hauteurLigne,boolean deselectionnerApresClic) {
		this(context, liste, data.toArray(),taillefont,hauteurLigne,2,deselectionnerApresClic);
	}

	public MyPPAdapter(Context context, ListView liste,Object[] data) {
		this(context, liste,data,ConfigurationUI.instanceOf().getTailleFont(),ConfigurationUI.instanceOf().getHauteurComposant(),2,false);
	}

	public MyPPAdapter(Context context, ListView liste,Object[] data,int taillefont,int hauteurLigne,int nbLignes,boolean deselectionnerApresClic) {
		// The array goes straight to ArrayAdapter, which wraps it in a fixed-size list, so add,
		// remove or clear on this adapter throw UnsupportedOperationException.
		super(context,android.R.layout.simple_spinner_dropdown_item,data);
		this.data=data;
		this.liste=liste;
		this.c=context;
		this.tailleFont=taillefont;
		this.hauteurLigne=hauteurLigne;
		this.maxLine=nbLignes;


		if(deselectionnerApresClic){
			setSelectedItemListener();
		}
	}

	/**
	 * Replaces any selection listener already set on the list.
	 */
	public void setSelectedItemListener(){
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener(){
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) {
				deselectionnerApresClic();
			}
			public void onNothingSelected (AdapterView<?> parent) {
			}
		};
		liste.setOnItemSelectedListener(listener);
	}

	public void deselectionnerApresClic(){
		try {
			// Resets the selected row to the base grey. Errors such as a missing selected view are
			// ignored.
			if(liste.getSelectedItemPosition()>-1){
				liste.getSelectedView().setBackgroundColor(COULEUR_LIGNE_BASE);
			}
		} catch(Exception e){
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int couleur = COULEUR_LIGNE_PAIRE;
		if(position % 2 == 0){
			couleur = COULEUR_LIGNE_PAIRE;
		} else {
			couleur = COULEUR_LIGNE_IMPAIRE;
		}
		TextView textView = new TextView(c);
		textView.setGravity(Gravity.CENTER);
		// The ListView reports -1 when nothing is selected, so then no row turns blue.
		if(liste.getSelectedItemPosition() == position){
			textView.setBackgroundColor(COULEUR_LIGNE_SELECTIONNEE);
		} else {
			textView.setBackgroundColor(couleur);
		}
		textView.setMaxLines(maxLine);
		// setLines fixes each row at maxLine lines, even for shorter text.
		textView.setLines(maxLine);

		// Every item must be a ZoneSensible, or this cast throws ClassCastException.
		ZoneSensible zoneSensible = (ZoneSensible)getItem(position);
		String texte=zoneSensible.toString();
		// The map is keyed by zone id and holds the validation time as a Long. GLSDate formats
		// that time as a full date, which is appended after " --> " to the zone text.
		if(IdentificationControleurFactory.getInstance().getMapZonesSensiblesValidees().containsKey(zoneSensible.getId())){
			textView.setTextColor(Color.GREEN);
			long dateValidation=IdentificationControleurFactory.getInstance().getMapZonesSensiblesValidees().get(zoneSensible.getId());
			texte=texte+ " --> "+GLSDate.toDateComplete(GLSDate.toDate(dateValidation));
		} else {
			textView.setTextColor(Color.RED);
		}
		textView.setText(texte);
		textView.setTextSize(tailleFont );
		return textView;
	}

	@Override
	public int getItemViewType(int position) {
		return android.R.layout.simple_spinner_dropdown_item;
	}

}

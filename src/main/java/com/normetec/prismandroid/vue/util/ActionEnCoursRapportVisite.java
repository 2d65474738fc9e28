/*
 * Asks the server through HttpCommunication for a visit report built from the given relevé codes,
 * writes the returned PDF bytes to a new temporary file, and starts an ACTION_SEND activity that
 * carries the file as a content URI. The context, codes and visit given to the constructor are
 * kept and read only when action runs. Nothing is written or sent when the reply or its PDF is
 * null, and nothing is sent when the file cannot be written.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.normetec.prismandroid.model.Visite;
import com.normetec.prismandroid.model.echanges.RapportVisiteReponse;
import com.normetec.prismandroid.model.echanges.RapportVisiteRequete;
import com.normetec.prismandroid.service.HttpCommunication;
import com.normetec.prismandroid.vue.evenements.ActionEnCoursImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ActionEnCoursRapportVisite extends ActionEnCoursImpl {
	private static final String LOGCAT_TAG = "ACT_RAP_VISIT";
	private Context context;
	private Visite visite;
	private List<String> codesReleves;
	public ActionEnCoursRapportVisite(Context context,List<String> codesReleves,Visite visite) {
		this.visite=visite;
		this.codesReleves=codesReleves;
		this.context=context;
	}
	@Override
	public boolean action(int param, Object data) {
		
		HttpCommunication httpCommunication=new HttpCommunication();
		RapportVisiteRequete rapportVisiteRequete=new RapportVisiteRequete();
		rapportVisiteRequete.setListeCodesReleves(codesReleves);
		// The request carries only the relevé codes; the visit is used only for the subject line.
		// A null reply, or a reply without PDF bytes, skips the whole export.
		RapportVisiteReponse rapportVisiteReponse=httpCommunication.mailRapportVisite(rapportVisiteRequete);
		
		if(rapportVisiteReponse!=null && rapportVisiteReponse.getPdf()!=null){
			File fichierRapportVisite=null;
			
			try {
				// createTempFile already creates an empty file with a unique name in the temporary
				// directory, so the exists check below only covers the case where that file has
				// since disappeared.
				fichierRapportVisite = File.createTempFile("prism-rapport-visite-tx-neuf", ".pdf", new File(PrismUtils.getCheminRepertoireTemporaire()));
				if(!fichierRapportVisite.exists()){
					fichierRapportVisite.createNewFile();
				}
				
				try (FileOutputStream fos=new FileOutputStream(fichierRapportVisite)) {
					fos.write(rapportVisiteReponse.getPdf());
				}
				
			} catch (Exception e) {
				// A file that could not be written whole is dropped, so nothing is shared.
				Log.e(LOGCAT_TAG,e.getMessage());
				if(fichierRapportVisite!=null){
					fichierRapportVisite.delete();
					fichierRapportVisite=null;
				}
			}
			if(fichierRapportVisite!=null){
				Intent myIntent = new Intent(Intent.ACTION_SEND);
				// The flags let the receiving app open the content URI.
				myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				myIntent.putExtra(Intent.EXTRA_SUBJECT,getLibelleRapport());
				// The body text is the number of codes, for example three codes give "3
				// relevé(s)".
				myIntent.putExtra(Intent.EXTRA_TEXT,codesReleves.size()+" relevé(s)");
				myIntent.setType("application/pdf");
				
				final Uri contentUri = FileProvider.getUriForFile(context, "com.normetec.prismandroid.cd01.recette.provider", fichierRapportVisite);
				myIntent.putExtra(Intent.EXTRA_STREAM,  contentUri);
				
				context.startActivity(myIntent);

			}
		} 
		// Returns false in every case, whether or not a report was sent.
		return false;
	}
	
	private String getLibelleRapport(){
		StringBuffer sb=new StringBuffer();
		// The subject falls back to a fixed label when there is no visit or its text is empty.
		if(visite!=null && ! visite.toString().isEmpty()){
			sb.append(visite.toString());
			
		} else {
			sb.append("Export des relevés");
		}
		return sb.toString();
	}

}

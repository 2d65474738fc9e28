/*
 * Answers every configuration query of the application from three sources, chosen per setting: the
 * default Android SharedPreferences, the ClientProfile when it reports multi-client mode, and the
 * string map held by IdentificationControleurFactory after identification. Each getter reads its
 * source at call time with no caching, so a change to a preference or to the map shows up at the
 * next call. Map-based getters parse string values such as "true", "1", integers or
 * semicolon-separated lists, and fall back to fixed defaults when the key is absent. The class
 * also runs the password-protected entry to PrismPreferencesActivity and the first-launch flow,
 * which wipes events and marks the configuration as initialised.
 */
package com.normetec.prismandroid.service.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.EditText;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.PrismApplication;
import com.normetec.prismandroid.client.ClientProfile;
import com.normetec.prismandroid.model.ConstantesPrismCommun;
import com.normetec.prismandroid.service.evenement.EvenementManagerFactory;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;
import com.normetec.prismandroid.service.scoop.ScoopService;
import com.normetec.prismandroid.vue.PrismPreferencesActivity;
import com.normetec.prismandroid.vue.util.PrismUtils;
import com.tallevio.prismandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Android implementation of the configuration. Values come from the android
 * shared preferences, the multi-client profile when there is one, and the
 * configuration map received at identification.
 */
class ConfigurationControleur implements IConfigurationControleur<Activity> {

	

	/**
	 * Used only to resolve resource defaults. The no-argument constructor fills it with
	 * PrismApplication.getContext().
	 */
	protected Context context ;
	
	/**
	 * Default SharedPreferences of the context. Most getters read it, afficherConfigurationReset
	 * clears it and afficherConfigurationPremierLancement writes the "configurationInitialisee"
	 * flag to it.
	 */
	protected SharedPreferences prefs ;
	
	
	public ConfigurationControleur(final Context context){
		this.context = context ;
		prefs = PreferenceManager.getDefaultSharedPreferences(context) ;
		
	}
	
	
	
	/**
	 * Lets the class be built without a caller context. It needs the application context to exist
	 * already, because the preferences are resolved right away in the delegated constructor.
	 */
	public ConfigurationControleur() {
		this(PrismApplication.getContext());
	}
	
	
	
	/**
	 * Returns the current profile only when it exists and is multi-client, otherwise null. Callers
	 * use this to pick between a profile value and an Android preference, so in multi-client mode
	 * the local preference is never consulted.
	 */
	private static ClientProfile profilMultiClient() {
		ClientProfile c = ClientProfile.peek() ;
		return c != null && c.isMultiClient() ? c : null ;
		
	}
	
	
	@Override
	public String getZoneRoutiere() {
		// In multi-client mode the "zoneRoutiere" preference is ignored. A profile that is not yet
		// configured yields an empty string, not the resource default.
		// getMotDePasseReinitServeurDefaut builds on this value.
		ClientProfile c = ClientProfile.peek() ;
		if (c != null && c.isMultiClient())
			return c.isConfigured() ? c.config(R.string.zoneRoutiereDefaultValue) : "";
		else
			return prefs.getString("zoneRoutiere", context.getResources().getString(R.string.zoneRoutiereDefaultValue));
	}



	@Override
	public String getDelegation() {
		return prefs.getString("delegation", context.getResources().getString(R.string.delegationDefaultValue));
	}



	@Override
	public String getTheme() {
		return prefs.getString("preferenceAffichage", context.getResources().getString(R.string.affichagedefaut));
	}



	@Override
	public String getUtilisateur() {
		return prefs.getString("utilisateur","");
	}



	@Override
	public String getCentre() {
		return prefs.getString("centre", context.getResources().getString(R.string.centreDefaultValue));
	}



	@Override
	public boolean estEquipementDeFonction() {
		return prefs.getBoolean("equipementdefonction", context.getResources().getBoolean(R.bool.equipementdefonctiondefaut));
	}



	@Override
	public String getServeurUrl() {
		// Same selection as getZoneRoutiere: the profile value when multi-client, with an empty
		// string while the profile is unconfigured. Otherwise the "serveur" preference, with the
		// resource default as fallback.
		ClientProfile c = ClientProfile.peek() ;
		if (c != null && c.isMultiClient())
			return c.isConfigured() ? c.config(R.string.serveurDefaultValue) : "";
		else
			return prefs.getString("serveur", context.getResources().getString(R.string.serveurDefaultValue));
	}



	@Override
	public String getMotDePasseConfiguration() {
		// This is the value that afficherConfiguration compares with the typed password.
		// Precedence is the PrismUtils configuration value, then the "motDePasseConfig"
		// preference, then the resource default.
		return getStringConfigOrPref(
				"motDePasseConfig", context.getResources()
						.getString(R.string.motdepasseconfigDefaultValue));
	}



	@Override
	public boolean getAffichagePreferencePremierDemarrage() {
		// Forced to false in multi-client mode. afficherConfigurationPremierLancement uses this
		// result to decide whether to raise FERMETURE_AUTO_PREMIER_DEMARRAGE.
		return  profilMultiClient() != null 
					? false 
					: prefs.getBoolean("afficherpremierlancement", context.getResources().getBoolean(R.bool.afficherpremierlancementdefaut));
	}



	@Override
	public String getMotDePasseReinitServeurDefaut() {
		// When the configuration has no "mce.reiniturl.mdp" entry, the default is the current road
		// zone with "!" appended. For example, zone "A12" gives "A12!", so the default follows
		// whichever source getZoneRoutiere picked.
		return PrismUtils.getString("mce.reiniturl.mdp", getZoneRoutiere().concat("!")) ;

	}
	
	
	/**
	 * return the configuration value for given key. the android preference for the
	 * same key (or the default value) is used as fallback.
	 * 
	 * @param key preference key
	 * @param defaultValue default value if no preference and no property found
	 * @return preference value
	 */
	public boolean getBooleanConfigOrPref(final String key, final boolean defaultValue){
		// Precedence is the PrismUtils configuration value for the key, then the Android
		// preference with the same key, then defaultValue. The preference lookup is always done
		// first because it becomes the fallback argument.
		return  PrismUtils.getBooleanConfig(key, prefs.getBoolean(key, defaultValue));
	}
	
	
	/**
	 * return the configuration value for given key. the android preference for the
	 * same key (or the default value) is used as fallback.
	 * 
	 * @param key preference key
	 * @param defaultValue default value if no preference and no property found
	 * @return preference value
	 */
	public String getStringConfigOrPref(final String key, final String defaultValue){
		// Same precedence as getBooleanConfigOrPref, for strings. getMotDePasseConfiguration
		// relies on it.
		return PrismUtils.getString(key, prefs.getString(key, defaultValue)) ;
	}
	
	
	@Override
	public boolean majSansMdp() {
		// Defaults to true when neither the configuration nor the "majsansmdp" preference sets a
		// value.
		return getBooleanConfigOrPref("majsansmdp", true) ;
	}



	@Override
	public boolean getDebug() {
		return prefs.getBoolean("debug", false);
	}



	@Override
	public boolean isScoopActive() {
		// The two modes exclude each other: whenever isEmbeddedScoopActive is true this returns
		// false, whatever the scoop flag says. For example, embedded on and scoop flag on gives
		// false, while embedded off and scoop flag on gives true.
		ClientProfile c = profilMultiClient() ;
		return c != null 
			? !isEmbeddedScoopActive() && c.configBool(R.bool.scoopDefaultValue) 
			: !isEmbeddedScoopActive() && prefs.getBoolean("scoop", context.getResources().getBoolean(R.bool.scoopDefaultValue)) ;
	}
	
	/**
	 * tells whether the embedded CITS is active
	 * 
	 * @return vrai si le CITS embarque est active
	 */
	@Override
	public boolean isEmbeddedScoopActive(){
		// Reads the embedded flag from the multi-client profile, or else from the "citsembedded"
		// preference with the resource default.
		ClientProfile c = profilMultiClient() ;
		return c != null
			? c.configBool(R.bool.citsEmbeddedDefaultValue) 
			: prefs.getBoolean("citsembedded", context.getResources().getBoolean(R.bool.citsEmbeddedDefaultValue)) ;
	}



	@Override
	public String getScoopServeurUrl() {
		ClientProfile c = profilMultiClient() ;
			// Profile value in multi-client mode. Unlike getServeurUrl, there is no check on
			// whether the profile is configured.
			return c != null 
					? c.config(R.string.serveurScoopDefaultValue) 
					: prefs.getString("serveurscoop", context.getResources().getString(R.string.serveurScoopDefaultValue)) ;
	}
	
	@Override
	public String getScoopVersion() {
		ClientProfile c = profilMultiClient() ;
		return c != null 
			? c.config(R.string.scoop_version) 
			: prefs.getString("scoopVersion", context.getResources().getString(R.string.scoop_version)) ;
	}



	@Override
	public boolean isDemoGpsMode() {
		return prefs.getBoolean("demogps",false);
	}

	@Override
	public boolean isSaleuseUtilisee(){
		return prefs.getBoolean("saleuseUtilisee",false);
	}

	@Override
	public String getModeleSaleuse(){
		return prefs.getString("modeleSaleuse", "");
	}

	@Override
	public String getSaleuseBtAdress() {
		return prefs.getString("bluetoothComSaleuse", "00:18:DB:00:D2:D9");
	}

	@Override
	public String getGpsBtAdress(){
		return prefs.getString("bluetoothComGps", "");
	}
	 
	@Override
	public void afficherConfiguration(final Activity activity, final int requestCode) {
		// Builds a password prompt. On OK the typed text is compared exactly, case-sensitively,
		// with getMotDePasseConfiguration; a match opens the preferences screen and anything else
		// shows the error dialog. Cancel does nothing and simply closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				activity);
		alert.setTitle(activity.getResources().getString(
				R.string.motdepasserequis)); //$NON-NLS-1$

		alert.setMessage(activity.getResources().getString(
				R.string.motdepasserequisExplication)); //$NON-NLS-1$

		final EditText input = new EditText(activity);
		// Masks the typed characters in the input field.
		input.setTransformationMethod(new PasswordTransformationMethod());
		alert.setView(input);
		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				String entree = input.getText().toString();
				// The expected password is read when OK is clicked, not when the dialog is built,
				// so a configuration change in between is taken into account.
				if (entree.equals(getMotDePasseConfiguration()))
					afficherConfigurationAuth(activity, requestCode);
				else
					afficherErreurMotDePasse(activity);

			}
		});
		alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		PrismUtils.afficherDialog(activity, alert, 150, 20) ;
	}

	/**
	 * Display a confirmation dialog box to clear device configuration (and return to original configuration of this application).
	 *
	 * @param context
	 * @param requestCode
	 */
	private void afficherConfigurationReset(final Activity context, final int requestCode) {
		// Both answers end on the preferences screen. "Yes" first wipes every stored preference,
		// including "configurationInitialisee", so the first-launch flow runs again on its next
		// call.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.resetconfig);
		builder.setMessage(R.string.resetconfigmessage);

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Efface la configuration.
				prefs.edit().clear().commit();
				// The identification controller is reinitialised right after the preferences are
				// cleared. This happens before the preferences screen opens, so that screen does
				// not start from the old identification state.
				IdentificationControleurFactory.getInstance().initialiser();
				afficherConfigurationAuth(context, requestCode);
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// N'efface rien de la configuration. On continue vers l'ouverture de la configuration.
				afficherConfigurationAuth(context, requestCode) ;
			}
		});

		PrismUtils.afficherDialog(context, builder);
	}
	
	
	
	private boolean afficherConfigurationAuth(final Context context, final int requestCode) {
		// afficherConfigurationPremierLancement passes null here, so the Prism context from
		// PrismUtils is used to build the intent.
		Context ctx = context != null ? context : PrismUtils.getPrismContext();
		Intent pref = new Intent().setClass(ctx, PrismPreferencesActivity.class);
		Activity a = null;
		// If looking up the current Prism activity fails, the error is logged and the screen is
		// started from the Prism context instead. In that case startActivity is used, so
		// requestCode is not used and no result comes back.
		try {
			a = PrismUtils.getPrismActivity();
		} catch (Exception e) {
			Log.e("CONF", "AFF CONF AUTH", e);
		}
		if (a != null)
			a.startActivityForResult(pref, requestCode);
		else PrismUtils.getPrismContext().startActivity(pref);
		// Always returns true. No caller in this class uses the result.
		return true;
	}



	/**
	 * Shows a simple error dialog. Its single OK button only closes it, and the user must call
	 * afficherConfiguration again to retry.
	 */
	private void afficherErreurMotDePasse(final Activity activity){
		AlertDialog.Builder alert = new AlertDialog.Builder(
				activity);
		alert.setMessage(R.string.motdepasseconfiginvalide);

		alert.setTitle(R.string.erroroccurred);
		alert.setIcon(android.R.drawable.ic_dialog_alert);

		alert.setNeutralButton(activity.getResources().getString(
				android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		PrismUtils.afficherDialog(activity, alert) ;

	}
	
	@Override
	public boolean afficherConfigurationPremierLancement(int resultId){
		boolean isConfigurationAffichee = false ;
		// The "configurationInitialisee" preference makes this branch run once. It runs again only
		// after the preferences are cleared, for example by the reset dialog.
		if(!prefs.getBoolean("configurationInitialisee", false)){
			
			// Suppression de tous les événements :
			EvenementManagerFactory.getInstance(PrismUtils.getPrismContext()).supprimerEvenements();
			
			// Returning true tells the caller that the preferences screen was launched for the
			// given result id.
			isConfigurationAffichee = true ;
			
			// The static flag is raised only when first-start display is off, which is always the
			// case in multi-client mode. Every later call resets it to false in the else branch.
			if(!getAffichagePreferencePremierDemarrage()) {
				PrismPreferencesActivity.FERMETURE_AUTO_PREMIER_DEMARRAGE=true;
			}
			afficherConfigurationAuth(null, resultId);
			// The flag is committed after launching the screen. commit writes synchronously, so
			// the next call, even during the same run, takes the else branch.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("configurationInitialisee", true);
			editor.commit();
		}else{
			PrismPreferencesActivity.FERMETURE_AUTO_PREMIER_DEMARRAGE=false;
		}
		
		return isConfigurationAffichee;
	}

	@Override
	public int getSeuilFinArretVolontaire() {
		// Falls back to 25 when the key is absent or the value is not an integer. For example,
		// "40" gives 40 and "4x" gives 25. The configuration map is expected to exist here, since
		// there is no null check.
		final String seuil = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_SEUIL_FIN_ARRET_VOLONTAIRE");
		if(seuil != null){
			try{
				return Integer.parseInt(seuil);
			}catch(Exception e){
			}
		}
		return 25;
	}

	@Override
	public String[] getActionsIntervention() {
		// The key comes from getCodeActionsIntervention. The value is split on ";": "A;B" gives
		// ["A","B"], and a trailing separator adds no empty entry because String.split drops
		// trailing empty strings.
		final String actions = IdentificationControleurFactory.getInstance().getConfigurationMap().get(getCodeActionsIntervention());
		if(actions != null){
			try{
				return actions.split(";");
			}catch(Exception e){
			}
		}
		return ConstantesPrismCommun.ACTIONS_INTERVENTION_DEFAUT;
	}
	
	@Override
	public String[] getActionsMenuPrism() {
		// Same parsing as getActionsIntervention, on the fixed "actionsMenu" key, with the menu
		// defaults as fallback.
		final String actions = IdentificationControleurFactory.getInstance().getConfigurationMap().get("actionsMenu");
		if(actions != null){
			try{
				return actions.split(";");
			}catch(Exception e){
			}
		}
		return ConstantesPrismCommun.ACTIONS_MENU_DEFAUT;
	}
	
	@Override
	public String[] getActionsLogin() {
		// Same parsing on the "mce.actionsLogin" key, with the login defaults as fallback.
		final String actions = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.actionsLogin");
		if(actions != null){
			try{
				return actions.split(";");
			}catch(Exception e){
			}
		}
		return ConstantesPrismCommun.ACTIONS_LOGIN_DEFAUT;
	}

	@Override
	public String[] getActionsVH() {
		// The key comes from getCodeActionsVH, so a module-specific list overrides the generic one
		// when it is present.
		final String actions = IdentificationControleurFactory.getInstance().getConfigurationMap().get(getCodeActionsVH());
		if(actions != null){
			try{
				return actions.split(";");
			}catch(Exception e){
			}
		}
		return ConstantesPrismCommun.ACTIONS_VH_DEFAUT;
	}

	private String getCodeActionsVH(){
		try{
			// Le module metier de code 1 utilise la cle generique, les autres une cle suffixee par leur nom
			final String cleConfigurationNomModule = (PrismUtils.getModuleMetierSelectionne().getCode() == 1) ?
					"actionsVH" : "actionsVH.".concat(PrismUtils.getModuleMetierSelectionne().getNom());
			// The module-specific key is returned only if the map actually contains it; otherwise
			// the generic key is used. For example, a module with code 2 named "Hiver" uses
			// "actionsVH.Hiver" when that key exists.
			return IdentificationControleurFactory.getInstance().getConfigurationMap().containsKey(cleConfigurationNomModule) ? cleConfigurationNomModule : "actionsVH";

		}catch (final Exception e){
			// Any failure, such as no module being selected, falls back to the generic key instead
			// of propagating.
			return "actionsVH";
		}
	}
	
	private String getCodeActionsIntervention()
	{
		try
		{

			// In ESH mode the ESH-specific key is used only when the map contains it. Otherwise,
			// and on any exception, the generic "actionsIntervention" key is used.
			final String cleConfigCourante = PrismUtils.estEnESH() ? "actionsInterventionEsh" : "actionsIntervention";
			return IdentificationControleurFactory.getInstance().getConfigurationMap().containsKey(cleConfigCourante) ? cleConfigCourante : "actionsIntervention";
		}
		catch(final Exception e)
		{
			return "actionsIntervention";
		}
		
	}
	
	@Override
	public boolean isAlertSonoreEvenementProcheActive()
	{
		final String alerte = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_ALERTE_SONORE_EVENEMENT_PROCHE");
		if(alerte != null){
			// Only the exact string "true" enables the alert, so "TRUE" or "1" disable it. With no
			// entry at all the alert stays on.
			return alerte.equals("true");
		}
		return true;
	}
	
	@Override
	public boolean isLocalisationAutomatique()
	{
		// Only the exact string "true" enables it, and it is off when the key is absent.
		final String gestion = IdentificationControleurFactory.getInstance().getConfigurationMap().get("localisationAutomatique");
		if(gestion != null){
			return gestion.equals("true");
		}
		return false;
	}
	
	@Override
	public int getSeuilAffichageEvenementProches(){
		// Falls back to 1000 when the key is absent or not an integer.
		final String seuil = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_SEUIL_AFFICHE_EVENEMENT_PROCHE");
		if(seuil != null){
			try{
				return Integer.parseInt(seuil);
			}catch(Exception e){
			}
		}
		return 1000;
	}
	
	@Override
	public int getSeuilAlerteEvenementProches(){
		// Falls back to 100 when the key is absent or not an integer.
		final String seuil = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_SEUIL_ALERTE_EVENEMENT_PROCHE");
		if(seuil != null){
			try{
				return Integer.parseInt(seuil);
			}catch(Exception e){
			}
		}
		return 100;
	}
	
	@Override
	public boolean isClotureEvenementAutorisee(){
		// Only the exact string "true" enables it, and it is off when the key is absent.
		final String cloture = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_CLOTURE_EVENEMENT_AUTORISEE");
		if(cloture != null){
			return cloture.equals("true");
		}
		return false;
	}
	
	@Override
	public boolean isAfficheVoirPlus(){
		final String voirplus = IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherVoirPlus");
		if(voirplus != null){
			// This flag uses "1" rather than "true", and it defaults to on when the key is absent.
			return voirplus.equals("1");
		}
		return true;
	}
	
	@Override
	public boolean isAssociationEvenementAutorisee(){
		// Only the exact string "true" enables it, and it is off when the key is absent.
		final String association = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_ASSOCIATION_EVENEMENT_AUTORISEE");
		if(association != null){
			return association.equals("true");
		}
		return false;
	}
	
	@Override
	public String[] getObjetAppel()
	{
		final String objetAppel = IdentificationControleurFactory.getInstance().getConfigurationMap().get("objetAppel");
		if(objetAppel != null){
			// Splits the value on ";" with no try block, unlike the action getters. The
			// call-object defaults are used only when the key is absent.
			return objetAppel.split(";");
		}
		return ConstantesPrismCommun.OBJET_APPEL_DEFAUT;
	}	
	
	@Override
	public String[] getServiceContacte()
	{
		// Same parsing as getObjetAppel, on the "serviceContacte" key.
		final String serviceContacte = IdentificationControleurFactory.getInstance().getConfigurationMap().get("serviceContacte");
		if(serviceContacte != null){
			return serviceContacte.split(";");
		}
		return ConstantesPrismCommun.SERVICE_CONTACTE_DEFAUT;
	}
	
	
	private boolean isCartoActivee()
	{
		ClientProfile c = profilMultiClient() ;
		// The profile value is trimmed and then parsed with Boolean.parseBoolean, so " true "
		// gives true and any other text gives false.
		return c != null 
				? Boolean.parseBoolean(c.config(R.string.cartoDefaultValue).trim()) 
				: prefs.getBoolean("activercarto", false);
	}
	
	
	@Override
	public boolean isDisplayMapTab() {
		boolean afficherCarto = false;
		// Before the first configuration, only the local carto setting counts. After it, the
		// server key must be exactly "true" and the carto must also be active. For example, a
		// server value of "true" with "activercarto" false gives false, and a null map or missing
		// key also gives false.
		if(prefs.getBoolean("configurationInitialisee", false)){
			if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
			{			
				final String afficherCartoString = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_AFFICHER_ONGLET_CARTE");
				if(afficherCartoString != null){
					afficherCarto = afficherCartoString.equals("true");
				}
			}
			if(afficherCarto){
				afficherCarto = isCartoActivee() ;
			}
		} else  {
			afficherCarto = isCartoActivee() ;
		}
		return afficherCarto;
	}


	@Override
	public boolean isBarreauxEnable(){
		// Enabled only by the string "1", and off when the key is absent.
		final String enablebarreaux = IdentificationControleurFactory.getInstance().getConfigurationMap().get("barreauxEnable");
		if (enablebarreaux != null) {
			return enablebarreaux.equals("1");
		}
		return false;
	}
	
	@Override
	public boolean isArretVolontaireSelection()
	{
		// Enabled only by the string "1", and off when the key is absent.
		final String modeSaisie = IdentificationControleurFactory.getInstance().getConfigurationMap().get("arretVolontaireSelection");
		if(modeSaisie != null){
			return modeSaisie.equals("1");
		}
		return false;
	}
	
	@Override
	public boolean isNagivationAutorisee(){
		// Enabled only by the string "1" under the CONFIG_NAVIGATION_EVENEMENT key, and off when
		// the key is absent.
		final String navigation = IdentificationControleurFactory.getInstance().getConfigurationMap().get(ConstantesPrismCommun.CONFIG_NAVIGATION_EVENEMENT);
		if(navigation != null){
			return navigation.equals("1");
		}
		return false;
	}

	
	@Override
	public String[] getCommentaireIntervention()
	{
		// Splits on ";" and uses the comment defaults when the key is absent.
		final String commentaireIntervention = IdentificationControleurFactory.getInstance().getConfigurationMap().get("commentaireIntervention");
		if(commentaireIntervention != null){
			return commentaireIntervention.split(";");
		}
		return ConstantesPrismCommun.COMMENTAIRE_INTERVENTION_DEFAUT;
	}	
	
	@Override
	public String[] getAppelRecu()
	{
		// Splits on ";" and uses the call-received defaults when the key is absent.
		final String appelRecu = IdentificationControleurFactory.getInstance().getConfigurationMap().get("appelRecu");
		if(appelRecu != null){
			return appelRecu.split(";");
		}
		return ConstantesPrismCommun.APPEL_RECU_DEFAUT;
	}	
	
	@Override
	public String[] getProvenanceInformation()
	{
		// Splits on ";" and uses the information-source defaults when the key is absent.
		final String provenanceInformation = IdentificationControleurFactory.getInstance().getConfigurationMap().get("provenanceInformation");
		if(provenanceInformation != null){
			return provenanceInformation.split(";");
		}
		return ConstantesPrismCommun.PROVENANCE_INFORMATION_DEFAUT;
	}	
	
	@Override
	public String[] getObjetAppelDeclenchementIntervention()
	{
		// Reads the "objetAppelDeclenchementInformation" key despite the method name, and splits
		// it on ";".
		final String objetsAppel = IdentificationControleurFactory.getInstance().getConfigurationMap().get("objetAppelDeclenchementInformation");
		if(objetsAppel != null){
			return objetsAppel.split(";");
		}
		return ConstantesPrismCommun.OBJET_APPEL_DECLENCHEMENT_INTERVENTION;
	}	
	
	
	@Override
	public String getCheminRepertoireStockage() {
		// The result always ends with a separator, for example "<system root>/prism/", so callers
		// can append a file name directly.
		return PrismUtils.getCheminStockageSystem()+File.separator+"prism"	+ File.separator ;
	}



	@Override
	public int getZoneUtm() {
		// Read from the PrismUtils configuration rather than from the identification map, with 30
		// as the default.
		return PrismUtils.getIntConfig("zoneUTM", 30);
	}



	@Override
	public String getCheminCarto() {
		// These settings do not exist on Android. getCheminCarto, getNomCarto, getGpxFilePath,
		// isSsoEnabled and getSsoUrl always throw, so Android callers must not call them.
		throw new UnsupportedOperationException("parametre invalide sur android") ;
	}





	@Override
	public String getNomCarto() {
		throw new UnsupportedOperationException("parametre invalide sur android") ;
	}





	@Override
	public String getGpxFilePath() {
		throw new UnsupportedOperationException("parametre invalide sur android") ;
	}



	@Override
	public String getVehicule() {
		// Defaults to an empty string when the vehicle preference has never been set.
		return prefs.getString("vehicule", "");
	}



	@Override
	public void set(String key, String value) {
		// set and save always throw. Values are meant to be written directly through
		// SharedPreferences, and every getter reads them back on its next call.
		throw new UnsupportedOperationException("faire un appel direct au SharedPreference") ;
	}



	@Override
	public void save() {
		throw new UnsupportedOperationException("faire un appel direct au SharedPreference") ;

	}



	@Override
	public boolean isSsoEnabled() {
		throw new UnsupportedOperationException("parametre invalide sur android") ;
	}



	@Override
	public String getSsoUrl() {
		throw new UnsupportedOperationException("parametre invalide sur android") ;
	}


	@Override
	public boolean isHorsConnexion() {
		ClientProfile c = profilMultiClient() ;
		// Same parsing as isCartoActivee: the trimmed profile text must parse as true. Otherwise
		// the "horsconnexion" preference is used, defaulting to false.
		return c != null
				? Boolean.parseBoolean(c.config(R.string.horsconnexionDefaultValue).trim()) 
				: prefs.getBoolean("horsconnexion", false);
	}



	@Override
	public boolean isGpsBluetoothUtilise(){
		return prefs.getBoolean("gpsbluetooth", false);
	}



	@Override
	public boolean isRotationCartoAutorisee() {
		final String configuration = IdentificationControleurFactory.getInstance().getConfigurationMap().get("CONFIG_CARTO_ROTATION");
		if (configuration != null) {
			return configuration.equals("1");
		}
		return false;
	}
	
	@Override
	public boolean isAfficheAppel()
	{
		final String gestionAppel = IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherAppel");
		// Unlike the equals-based getters, the text is interpreted by PrismUtils.getBoolean, with
		// false as the default.
		return PrismUtils.getBoolean(gestionAppel, false);
	}
		
	@Override
	public boolean isAfficheCommentaire()
	{
		final String gestionCommentaire = IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherCommentaire");
		// Defaults to true through PrismUtils.getBoolean when the key is absent.
		return PrismUtils.getBoolean(gestionCommentaire, true);							
	}
	
	@Override
	public boolean isGestionZoneFauchage() {
		// Read through PrismUtils.getBooleanConfig rather than the identification map.
		// isAfficheAlerte works the same way.
		return PrismUtils.getBooleanConfig("mce.fauchage.zone", false);
	}
	
	@Override
	public boolean isAfficheAlerte() {
		return PrismUtils.getBooleanConfig("mce.alerte", false);
	}

	@Override
	public boolean isAfficheLocalisationTempsReel()
	{
		try
		{
			// Wrapped in try, so any failure reading the map, such as a missing map, gives false
			// instead of an exception.
			final String afficherLocalisationTempsReel = IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherLocalisationTempsReel");
			if(afficherLocalisationTempsReel != null){
				return afficherLocalisationTempsReel.equals("true");
			}
		}catch(Exception e)
		{

		}
		return false;
	}
	
	@Override
	public boolean isForceMiseAJourWIFI()
	{
		try
		{
			// Same pattern as isAfficheLocalisationTempsReel: only the exact string "true" enables
			// it, and errors give false.
			final String forceMiseAJourWIFI = IdentificationControleurFactory.getInstance().getConfigurationMap().get("forceMiseAJourWIFI");
			if(forceMiseAJourWIFI != null){
				return forceMiseAJourWIFI.equals("true");
			}
		}catch(Exception e)
		{

		}
		return false;
	}
	
	@Override
	public boolean isFinInterventionAutomatique(){

		// Interpretation is delegated to MetierCommun.getBoolean, with false when the key is
		// absent. The MetierCommun-based getters below follow this pattern with the default shown
		// in each call.
		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("finAutoIntervention"), false);
	
	}	

	@Override
	public boolean isDisplayNavigateurTab() {

		// Defaults to true, so the browser tab shows unless the configuration turns it off.
		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("NAVIGATEUR"), true);
		
	}

	@Override
	public boolean isAffichePause() {

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherPause"), false);

	}	

	@Override
	public boolean isAfficheDepartIntervention() {
		// Defaults to true when the key is absent.
		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficherDepartIntervention"), true);
	}



	@Override
	public boolean isAfficheIdEvenement() {

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("afficheIdEvenement"), false);
		
	}	

	@Override
	public boolean isGestionAstreinte(){
		// Only the exact string "true" enables it, and it is off when the key is absent.
		final String gestionAstreintes = IdentificationControleurFactory.getInstance().getConfigurationMap().get("gestionAstreintes");
		if(gestionAstreintes != null){
			return gestionAstreintes.equals("true");
		}
		return false;
	}
	
	
	public boolean isGestionMail(){

		// This method has no @Override and defaults to false through PrismUtils.getBoolean.
		return PrismUtils.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("gestionMails"), false);
		
	}
		
	@Override
	public boolean isFiltreParCentre() {

		return PrismUtils.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("filtreCentre"), false);
	
	}


	@Override
	public boolean isGestionZoneSensible() {
		// A null map is checked first, so this is safe to call before identification. Only "1"
		// enables it.
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String zoneSensible = IdentificationControleurFactory.getInstance().getConfigurationMap().get("gestionZonesSensibles");
			if(zoneSensible != null){
				return zoneSensible.equals("1");
			}
		}
		return false;
	}


	@Override
	public boolean isGestionDirections() {
		// Enabled only by the string "1", and off when the key is absent.
		final String gestionDirection = IdentificationControleurFactory.getInstance().getConfigurationMap().get("gestionDirections");
		if(gestionDirection != null){
			return gestionDirection.equals("1");
		}
		return false;
	}


	@Override
	public boolean isSaisieVHAvance() {
		// Enabled only by the string "1", and off when the key is absent.
		final String saisieVHAvance = IdentificationControleurFactory.getInstance().getConfigurationMap().get("saisieVHAvance");
		if(saisieVHAvance != null){
			return saisieVHAvance.equals("1");
		}
		return false;
	}

	/**PREFERENCES*/

	@Override
	public boolean isThermosondeUtilisee(){
		return prefs.getBoolean("thermosondeUtilisee",false);
	}

	@Override
	public String getModeleThermosonde(){
		return prefs.getString("modeleThermosonde","");
	}

	@Override
	public String getThermosondeBtAdress() {
		// Uses the same fixed default Bluetooth address as getSaleuseBtAdress when no preference
		// is stored.
		return prefs.getString("bluetoothComThermosonde", "00:18:DB:00:D2:D9");
	}

	@Override
	public boolean isSQLiteBarreauVHEnabled()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String envoiBarreaux = IdentificationControleurFactory.getInstance().getConfigurationMap().get("barreauvh.telechargementSQLBarreau");
			if(envoiBarreaux != null){
				// Only the exact string "true" enables it. It gives false when the map or the key
				// is missing.
				return envoiBarreaux.equals("true");
			}
		}
		return false;
	}	

	@Override
	public int getEnvoiBarreauOption()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String envoiBarreaux = IdentificationControleurFactory.getInstance().getConfigurationMap().get("barreauvh.envoiBarreauOption");
			if(envoiBarreaux != null){
				// A missing map or key gives 0. A non-numeric value is not caught, so
				// NumberFormatException reaches the caller.
				return Integer.parseInt(envoiBarreaux);
			}
		}
		return 0;
	}	
	
	@Override
	public boolean isSQLiteBassinOrageEnabled()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String envoiBassins = IdentificationControleurFactory.getInstance().getConfigurationMap().get("bassinorage.envoiBassinOrageOption");
			if(envoiBassins != null){
				// Unlike the vertical-bar download flag, this one accepts either "true" or "1".
				return envoiBassins.equals("true") || envoiBassins.equals("1");
			}
		}
		return false;
	}

	@Override
	public boolean isSQLiteCheminPedestreEnabled()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String envoiCheminsPedestres = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.cheminpedestre.envoiCheminPedestreOption");
			// Logs the raw value, null included, at debug level before it is interpreted.
			Log.d("TEST", "Chemin pédestre: " + envoiCheminsPedestres);
			if(envoiCheminsPedestres != null){
				return envoiCheminsPedestres.equals("true") || envoiCheminsPedestres.equals("1");
			}
		}
		return false;
	}
	
	@Override
	public long getIntervalleSecondeEnvoiInfoSaleuse()
	{
		
		// The value goes through Long.parseLong, so a non-numeric entry throws
		// NumberFormatException. An absent key gives 300.
		final String intervalleEnvoiInfoSaleuseString = IdentificationControleurFactory.getInstance().getConfigurationMap().get(ConstantesPrismCommun.ENVOI_INFO_SALEUSE);  
		if(intervalleEnvoiInfoSaleuseString!=null)
			return Long.parseLong(intervalleEnvoiInfoSaleuseString);
		return 300L;
	}
	
	@Override
	public int getIntervalleVerificationSpaceDisk()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			// Falls back to 300000 when the map or key is missing or the value is not an integer.
			final String intervalleVerificationSpaceDiskString = IdentificationControleurFactory.getInstance().getConfigurationMap().get("saturation.intervalle");
			if(intervalleVerificationSpaceDiskString != null)
			{
				try
				{
					return Integer.parseInt(intervalleVerificationSpaceDiskString);
				}
				catch(final Exception e)
				{
					
				}
			}
		}
		
		return 300000;
	}
	
	@Override
	public int getTailleSaturationRepertoire()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			// Falls back to 200 when the map or key is missing or the value is not an integer.
			final String tailleSaturationString = IdentificationControleurFactory.getInstance().getConfigurationMap().get("saturation.taille");
			if(tailleSaturationString != null)
			{
				try{
					return Integer.parseInt(tailleSaturationString);
				}catch(final Exception e)
				{
					
				}
			}
		}
		return 200;
	}

	@Override
	public boolean isChangementCircuitNouvellePatrouille() {
		// Changing circuit is allowed unless scoop is active and the ScoopService singleton has a
		// live connection. For example, scoop active with no connection gives true.
		return !this.isScoopActive() || ScoopService.getInstance() == null || ScoopService.getInstance().getScoopConnection() == null;
	}

	@Override
	public String getOneDriveSiteID()	{
		// Each of these four getters returns the stored preference when it exists, and otherwise
		// the matching string resource.
		return prefs.getString("OneDriveSiteId", context.getResources().getString(R.string.OneDriveSiteId));
	}

	@Override
	public String getOneDriveClientID()	{
		return prefs.getString("OneDriveClientId", context.getResources().getString(R.string.OneDriveClientId)) ;
	}

	@Override
	public String getOneDriveAuthorityID()	{
		return prefs.getString("OneDriveAuthorityId", context.getResources().getString(R.string.OneDriveAuthorityId)) ;
	}

	@Override
	public String getOneDriveClientSecret()	{
		return prefs.getString("OneDriveClientSecret", context.getResources().getString(R.string.OneDriveClientSecret)) ;
	}

	@Override
	public int getOneDriveValidityDelay()	{
		// An empty resource string means the default is 5. Otherwise the resource text is parsed
		// with Integer.valueOf, which throws if it is not numeric, and a stored preference wins
		// over either default.
		if(context.getResources().getString(R.string.OneDriveValidityDelay).equals(""))
			return prefs.getInt("OneDriveValidityDelay", 5);
		else
			return prefs.getInt("OneDriveValidityDelay", Integer.valueOf(context.getResources().getString(R.string.OneDriveValidityDelay)));
	}

	/**
	 * Retourne la liste des couches de la localisation en temps réel.
	 * @return les couches configurées, ou "class2" par défaut.
	 */
	@Override
	public List<String> getCoucheLocalisationTempsReel(){		
		// A new list is built on each call, so callers may modify it without affecting later
		// results.
		List<String> listLayer = new ArrayList<String>();
		final String localisationLayers = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.couches.temps_reel"); 
		if (localisationLayers != null){
			// Each ";"-separated entry is added in order. For example, "a;b" gives [a, b], and a
			// missing key gives the single entry "class2".
			String[] configLayers = localisationLayers.split(";");
			for (String layer : configLayers) {
				listLayer.add(layer);
			}
		}else{
			listLayer.add("class2");
		}
		return listLayer;
	}	
	
	@Override
	public boolean isRechercheAvailable(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.recherche"), false);
	
	}	
	
	@Override
	public boolean isCartoPLOGenerated(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.carto.plod.generated"), false);
	
	}	
	
	@Override
	public boolean isSQLiteSchemaRoutierEnabled()
	{
		if (IdentificationControleurFactory.getInstance().getConfigurationMap()!=null)
		{
			final String envoiSchemaRoutier = IdentificationControleurFactory.getInstance().getConfigurationMap().get("schemaRoutier.telechargementSQLScemaRoutier");
			// A null map gives false. Otherwise MetierCommun.getBoolean interprets the text, with
			// false as the default.
			return MetierCommun.getBoolean(envoiSchemaRoutier, false);
		}
		return false;
	}
	
	@Override
	public boolean isPhotoAvecDate(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("photo.dateIncrustee"), false);
	
	}	
	
	@Override
	public boolean estAffichageSurUneColonneEvenement(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.affichageEvenementUneColonne"), false);
	
	}	
	
	@Override
	public boolean estVerificationLocalisationSansPR(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.verificationLocationSansPr"), false);
	
	}	
	
	@Override
	public boolean isServerWMSAvailable(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.wms.available"), false);
	
	}	
	@Override
	public boolean estServerWMSBase(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.wms.base"), false);
	
	}
	@Override
	public boolean isRazC1(){

		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.vh.razc1"), false);
	
	}	
	@Override
	public boolean estLocalisationSpatialiteActivee(){

		// Defaults to true, so the spatialite localisation is used unless the configuration turns
		// it off.
		return MetierCommun.getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.localisation.spatialite"), true);
	
	}
	@Override
	public boolean aListeAlignementGauche(){
		
		final String gestionAlignement = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.liste.alignement.gauche");
		if(gestionAlignement != null){
			// Enabled only by the string "1", and off when the key is absent.
			return gestionAlignement.equals("1");
		}
		return false;
	}

	@Override
	public boolean aSchemaRoutierWMS(){
		
		final String gestionSchemaRoutier = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.schema_routier.wms.available");
		if(gestionSchemaRoutier != null){
			// Enabled only by the string "1", and off when the key is absent.
			return gestionSchemaRoutier.equals("1");
		}
		return false;
	}
	
	@Override
	public String  getServeurWMSPrism(){
		
		// Returns an empty string rather than null when no URL is configured.
		final String serveurWMSPrism = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.serveur.wms.url");
		if(serveurWMSPrism != null){
			return serveurWMSPrism;
		}
		return "";
	}
	
	@Override
	public String  getServeurWMSPrismMap(){
		
		// Falls back to a fixed map path when the key is absent.
		final String serveurWMSPrism = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.schema_routier.wms.map");
		if(serveurWMSPrism != null){
			return serveurWMSPrism;
		}
		return "/cgi-bin/mapserv?MAP=/prism_data/carto/departement.map&";
	}
	
	@Override
	public String  getServeurWMSPrismLayerWMS(String layer){
		
		// Tries the layer-specific key first. For example, layer "routes" gives
		// "mce.carto.layer.wms.routes"; failing that it returns the generic "mce.carto.layer.wms"
		// entry, which may itself be null.
		final String serveurWMSPrism = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.carto.layer.wms."+layer);
		if(serveurWMSPrism != null){
			return serveurWMSPrism;
		}
		return IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.carto.layer.wms");
	}
	
	@Override
	public String getCouleurGpsTrace(){

		// Returns the configured text unchanged, or the fixed "0,255,0" string when the key is
		// absent.
		final String couleur = IdentificationControleurFactory.getInstance().getConfigurationMap().get("mce.layer.gps.color");
		if(couleur != null){
			return couleur;
		}
		return "0,255,0";
	}
	
	@Override
	public String getCheminPhoto() {
		// Always returns null on this implementation, so callers must handle a null path.
		return null;
	}
}

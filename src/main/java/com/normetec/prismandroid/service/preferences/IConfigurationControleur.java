/*
 * Configuration queries of Prism, whatever the platform. T is the type of screen from which the
 * configuration is shown.
 */
package com.normetec.prismandroid.service.preferences;

import java.util.List;

public interface IConfigurationControleur<T> {

	/**
	 * ConfigurationControleurTest expects this to give "" under a multi-client profile, even when
	 * the preference "zoneRoutiere" holds A12. When the profile's multiClient entry is false, the
	 * preference comes back.
	 */
	String getZoneRoutiere();

	String getDelegation();

	String getTheme();

	String getUtilisateur();

	String getCentre();

	boolean estEquipementDeFonction();

	/**
	 * ConfigurationControleurTest expects three outcomes. Under a multi-client profile with no
	 * "client" entry it gives "". Once "client" is set, it gives the profile's
	 * serveurDefaultValue. With multiClient false, it gives the preference "serveur".
	 * HttpCommunication appends its path to this value.
	 */
	String getServeurUrl();

	/**
	 * The tests expect the identification map's "motDePasseConfig" first, then the preference of
	 * the same key, then "prism".
	 */
	String getMotDePasseConfiguration();

	/**
	 * ConfigurationControleurTest expects false under a multi-client profile.
	 */
	boolean getAffichagePreferencePremierDemarrage();

	/**
	 * ecranDesPreferences expects the zone routière followed by "!", so A12 gives A12!.
	 */
	String getMotDePasseReinitServeurDefaut();

	/**
	 * The map's "majsansmdp" comes first, then the boolean preference of that key. The default is
	 * true.
	 */
	boolean majSansMdp();

	boolean getDebug();

	/**
	 * The tests expect true from the preference "scoop". Under an unconfigured multi-client
	 * profile, its scoopDefaultValue=1 also gives true. A configured profile without that entry
	 * gives false.
	 */
	boolean isScoopActive();

	boolean isEmbeddedScoopActive();

	String getScoopServeurUrl();

	String getScoopVersion();

	boolean isDemoGpsMode();

	boolean isSaleuseUtilisee();

	String getModeleSaleuse();

	String getSaleuseBtAdress();

	String getGpsBtAdress();

	/**
	 * PrismActivity calls this only when afficherConfigurationPremierLancement returns false.
	 * PrismActivityTest expects a password prompt, and only the right password opens
	 * PrismPreferencesActivity for result with requestCode.
	 */
	void afficherConfiguration(T activity, int requestCode);

	/**
	 * Returns whether it took charge of the first launch. PrismActivityTest expects it to empty
	 * the events and open the preferences for result. It also sets "configurationInitialisee" and
	 * shows no dialog.
	 */
	boolean afficherConfigurationPremierLancement(int resultId);

	/**
	 * The tests expect the map key CONFIG_SEUIL_FIN_ARRET_VOLONTAIRE. A value that is not an
	 * integer gives 25.
	 */
	int getSeuilFinArretVolontaire();

	/**
	 * In ESH mode "actionsInterventionEsh" is preferred. Without it, "actionsIntervention" is
	 * used.
	 */
	String[] getActionsIntervention();

	/**
	 * The tests expect "actionsMenu" cut at ';' with no empty last entry, or ACTIONS_MENU_DEFAUT
	 * when the key is missing.
	 */
	String[] getActionsMenuPrism();

	String[] getActionsLogin();

	/**
	 * When the selected module's code is not 1, the tests expect "actionsVH.<module name>". The
	 * generic module, code 1, keeps plain "actionsVH".
	 */
	String[] getActionsVH();

	boolean isAlertSonoreEvenementProcheActive();

	boolean isLocalisationAutomatique();

	int getSeuilAffichageEvenementProches();

	int getSeuilAlerteEvenementProches();

	boolean isClotureEvenementAutorisee();

	boolean isAfficheVoirPlus();

	boolean isAssociationEvenementAutorisee();

	String[] getObjetAppel();

	String[] getServiceContacte();

	boolean isDisplayMapTab();

	boolean isBarreauxEnable();

	boolean isArretVolontaireSelection();

	boolean isNagivationAutorisee();

	String[] getCommentaireIntervention();

	String[] getAppelRecu();

	String[] getProvenanceInformation();

	String[] getObjetAppelDeclenchementIntervention();

	String getCheminRepertoireStockage();

	/**
	 * The tests expect the map key "zoneUTM". When it is absent or not an integer, the result is
	 * 30.
	 */
	int getZoneUtm();

	String getCheminCarto();

	String getNomCarto();

	String getGpxFilePath();

	String getVehicule();

	void set(String key, String value);

	void save();

	boolean isSsoEnabled();

	String getSsoUrl();

	boolean isHorsConnexion();

	boolean isGpsBluetoothUtilise();

	boolean isRotationCartoAutorisee();

	boolean isAfficheAppel();

	boolean isAfficheCommentaire();

	boolean isGestionZoneFauchage();

	boolean isAfficheAlerte();

	boolean isAfficheLocalisationTempsReel();

	boolean isForceMiseAJourWIFI();

	boolean isFinInterventionAutomatique();

	boolean isDisplayNavigateurTab();

	boolean isAffichePause();

	boolean isAfficheDepartIntervention();

	boolean isAfficheIdEvenement();

	/**
	 * The tests expect only "true" to give true here, while "1" gives false. isGestionZoneSensible
	 * expects the reverse.
	 */
	boolean isGestionAstreinte();

	boolean isFiltreParCentre();

	boolean isGestionZoneSensible();

	boolean isGestionDirections();

	boolean isSaisieVHAvance();

	boolean isThermosondeUtilisee();

	String getModeleThermosonde();

	String getThermosondeBtAdress();

	boolean isSQLiteBarreauVHEnabled();

	int getEnvoiBarreauOption();

	boolean isSQLiteBassinOrageEnabled();

	boolean isSQLiteCheminPedestreEnabled();

	long getIntervalleSecondeEnvoiInfoSaleuse();

	int getIntervalleVerificationSpaceDisk();

	int getTailleSaturationRepertoire();

	boolean isChangementCircuitNouvellePatrouille();

	String getOneDriveSiteID();

	String getOneDriveClientID();

	String getOneDriveAuthorityID();

	String getOneDriveClientSecret();

	int getOneDriveValidityDelay();

	List<String> getCoucheLocalisationTempsReel();

	/**
	 * The tests expect "mce.recherche" to give true for "1" and false for "oui".
	 */
	boolean isRechercheAvailable();

	boolean isCartoPLOGenerated();

	boolean isSQLiteSchemaRoutierEnabled();

	boolean isPhotoAvecDate();

	boolean estAffichageSurUneColonneEvenement();

	boolean estVerificationLocalisationSansPR();

	boolean isServerWMSAvailable();

	boolean estServerWMSBase();

	boolean isRazC1();

	boolean estLocalisationSpatialiteActivee();

	boolean aListeAlignementGauche();

	boolean aSchemaRoutierWMS();

	String getServeurWMSPrism();

	String getServeurWMSPrismMap();

	String getServeurWMSPrismLayerWMS(String layer);

	String getCouleurGpsTrace();

	String getCheminPhoto();
}

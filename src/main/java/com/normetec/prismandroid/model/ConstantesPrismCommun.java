/*
 * Constants shared by Prism: the default lists used when the configuration received at
 * identification has no entry for them, and the keys of that configuration read by name.
 */
package com.normetec.prismandroid.model;

public class ConstantesPrismCommun {

	public static final String[] ACTIONS_INTERVENTION_DEFAUT = {"Départ", "Arrivée sur place", "Fin d'intervention"};

	public static final String[] ACTIONS_MENU_DEFAUT = {"Evénements", "Interventions", "Configuration"};

	public static final String[] ACTIONS_LOGIN_DEFAUT = {"Connexion", "Configuration"};

	public static final String[] ACTIONS_VH_DEFAUT = {"Début de circuit", "Fin de circuit"};

	public static final String[] OBJET_APPEL_DEFAUT = {"Accident", "Obstacle sur la chaussée", "Autre"};

	public static final String[] SERVICE_CONTACTE_DEFAUT = {"Gendarmerie", "Pompiers", "Autre"};

	public static final String[] COMMENTAIRE_INTERVENTION_DEFAUT = {"RAS", "Balisage posé", "Autre"};

	public static final String[] APPEL_RECU_DEFAUT = {"Usager", "Gendarmerie", "Autre"};

	public static final String[] PROVENANCE_INFORMATION_DEFAUT = {"Patrouille", "Appel", "Autre"};

	public static final String[] OBJET_APPEL_DECLENCHEMENT_INTERVENTION = {"Accident", "Obstacle sur la chaussée"};

	public static final String CONFIG_NAVIGATION_EVENEMENT = "CONFIG_NAVIGATION_EVENEMENT";

	public static final String ENVOI_INFO_SALEUSE = "intervalleEnvoiInfoSaleuse";
}

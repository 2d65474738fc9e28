/*
 * Static helpers of the Prism screens: values of the configuration received at identification,
 * the application context and the activity in front, dialogs, storage paths, and the state chosen
 * by the user (selected business module, ESH mode).
 */
package com.normetec.prismandroid.vue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.PrismApplication;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;

public class PrismUtils {

	private static ModuleMetier moduleMetierSelectionne ;

	private static boolean enESH ;

	/**
	 * The value of the key in the identification configuration, else the default.
	 */
	public static String getString(final String key, final String defaut) {
		final String valeur = IdentificationControleurFactory.getInstance().getConfigurationMap().get(key);
		return valeur != null ? valeur : defaut ;
	}

	public static boolean getBooleanConfig(final String key, final boolean defaut) {
		return getBoolean(IdentificationControleurFactory.getInstance().getConfigurationMap().get(key), defaut);
	}

	/**
	 * A value that is not an integer gives the default.
	 */
	public static int getIntConfig(final String key, final int defaut) {
		try {
			return Integer.parseInt(getString(key, String.valueOf(defaut)));
		} catch (NumberFormatException e) {
			return defaut ;
		}
	}

	public static boolean getBoolean(final String valeur, final boolean defaut) {
		return MetierCommun.getBoolean(valeur, defaut);
	}

	public static Context getPrismContext() {
		return PrismApplication.getContext();
	}

	public static Activity getPrismActivity() {
		return PrismApplication.getActiviteCourante();
	}

	public static void afficherDialog(final Activity activity, final AlertDialog.Builder builder) {
		builder.create().show();
	}

	/**
	 * Shows the dialog with its window moved by x and y from its usual place.
	 */
	public static void afficherDialog(final Activity activity, final AlertDialog.Builder builder, final int x, final int y) {
		final AlertDialog dialog = builder.create();
		final WindowManager.LayoutParams attributs = dialog.getWindow().getAttributes();
		attributs.x = x ;
		attributs.y = y ;
		dialog.getWindow().setAttributes(attributs);
		dialog.show();
	}

	public static String getCheminStockageSystem() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The app's cache directory, served by the file provider.
	 */
	public static String getCheminRepertoireTemporaire() {
		return getPrismContext().getCacheDir().getAbsolutePath();
	}

	/**
	 * Null until a module is selected.
	 */
	public static ModuleMetier getModuleMetierSelectionne() {
		return moduleMetierSelectionne ;
	}

	public static void setModuleMetierSelectionne(final ModuleMetier module) {
		moduleMetierSelectionne = module ;
	}

	public static boolean estEnESH() {
		return enESH ;
	}

	public static void setEnESH(final boolean esh) {
		enESH = esh ;
	}
}

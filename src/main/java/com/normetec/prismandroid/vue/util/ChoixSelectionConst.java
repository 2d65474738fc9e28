/*
 * A marker entry of a spinner, such as "Choisir...", shown by its label and not chosen as a value.
 */
package com.normetec.prismandroid.vue.util;

public class ChoixSelectionConst {

	private final String libelle ;

	public ChoixSelectionConst(final String libelle) {
		this.libelle = libelle ;
	}

	@Override
	public String toString() {
		return libelle ;
	}
}

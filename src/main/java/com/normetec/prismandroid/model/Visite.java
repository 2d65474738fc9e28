/*
 * A visit, shown by its label.
 */
package com.normetec.prismandroid.model;

public class Visite {

	private final String libelle ;

	public Visite(final String libelle) {
		this.libelle = libelle ;
	}

	@Override
	public String toString() {
		return libelle ;
	}
}

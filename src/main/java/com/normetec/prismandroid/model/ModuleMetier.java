/*
 * A business module of Prism, by code and name. The module of code 1 is the generic one.
 */
package com.normetec.prismandroid.model;

public class ModuleMetier {

	private final int code ;

	private final String nom ;

	public ModuleMetier(final int code, final String nom) {
		this.code = code ;
		this.nom = nom ;
	}

	public int getCode() {
		return code ;
	}

	public String getNom() {
		return nom ;
	}
}

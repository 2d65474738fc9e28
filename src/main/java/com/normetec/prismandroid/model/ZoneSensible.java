/*
 * A sensitive zone, known by its id and shown by its label.
 */
package com.normetec.prismandroid.model;

public class ZoneSensible {

	private final int id ;

	private final String libelle ;

	public ZoneSensible(final int id, final String libelle) {
		this.id = id ;
		this.libelle = libelle ;
	}

	public int getId() {
		return id ;
	}

	@Override
	public String toString() {
		return libelle ;
	}
}

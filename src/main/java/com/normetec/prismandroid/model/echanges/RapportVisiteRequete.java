/*
 * Request for a visit report: the codes of the relevés it covers. Sent as JSON.
 */
package com.normetec.prismandroid.model.echanges;

import java.util.List;

public class RapportVisiteRequete {

	private List<String> listeCodesReleves ;

	public List<String> getListeCodesReleves() {
		return listeCodesReleves ;
	}

	public void setListeCodesReleves(final List<String> listeCodesReleves) {
		this.listeCodesReleves = listeCodesReleves ;
	}
}

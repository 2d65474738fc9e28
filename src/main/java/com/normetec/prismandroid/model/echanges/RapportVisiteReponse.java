/*
 * Reply to a RapportVisiteRequete: the bytes of the report's PDF, null when there is no report.
 */
package com.normetec.prismandroid.model.echanges;

public class RapportVisiteReponse {

	private byte[] pdf ;

	public byte[] getPdf() {
		return pdf ;
	}

	public void setPdf(final byte[] pdf) {
		this.pdf = pdf ;
	}
}

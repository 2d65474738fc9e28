/*
 * STAND-IN for the Prism server, which cannot be had here: it answers POST /mailRapportVisite only.
 * The report is a real PDF with one line per relevé code; an empty code list gives no PDF.
 * Start: mvn -q exec:java -Dexec.args=PORT (8080 by default), on this machine's loopback.
 */
package serveur;

import com.google.gson.Gson;
import com.normetec.prismandroid.model.echanges.RapportVisiteReponse;
import com.normetec.prismandroid.model.echanges.RapportVisiteRequete;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ServeurPrism {

	private static final Gson GSON = new Gson();

	public static void main(String[] args) throws IOException {
		final HttpServer serveur = demarrer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Serveur Prism (stand-in) sur http://localhost:" + serveur.getAddress().getPort());
	}

	/**
	 * Starts the server on the loopback address; port 0 takes a free port.
	 */
	public static HttpServer demarrer(final int port) throws IOException {
		final HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/mailRapportVisite", ServeurPrism::mailRapportVisite);
		serveur.start();
		return serveur;
	}

	private static void mailRapportVisite(final HttpExchange echange) throws IOException {
		final RapportVisiteRequete requete = GSON.fromJson(new InputStreamReader(echange.getRequestBody(), StandardCharsets.UTF_8), RapportVisiteRequete.class);
		final RapportVisiteReponse reponse = new RapportVisiteReponse();
		final List<String> codes = requete == null ? null : requete.getListeCodesReleves();
		if (codes != null && !codes.isEmpty())
			reponse.setPdf(rapport(codes));
		final byte[] corps = GSON.toJson(reponse).getBytes(StandardCharsets.UTF_8);
		echange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		echange.sendResponseHeaders(200, corps.length);
		try (OutputStream out = echange.getResponseBody()) {
			out.write(corps);
		}
	}

	/**
	 * One page: a title, then one line per relevé code.
	 */
	static byte[] rapport(final List<String> codes) throws IOException {
		try (PDDocument document = new PDDocument()) {
			final PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream texte = new PDPageContentStream(document, page)) {
				texte.beginText();
				texte.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
				texte.setLeading(16);
				texte.newLineAtOffset(50, 740);
				texte.showText("Rapport de visite");
				for (String code : codes) {
					texte.newLine();
					texte.showText(code);
				}
				texte.endText();
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}
}

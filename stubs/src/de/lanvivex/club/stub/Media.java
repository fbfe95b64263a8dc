// Stand-in for the app's backend: media upload (the bytes are kept and served back from the URL
// it returns), placeholder images for catalogue and content pictures, PDF files, and the spending
// catalogue zip built from stubs/data.json.
package de.lanvivex.club.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.lanvivex.club.stub.Http.Part;
import de.lanvivex.club.stub.Http.Req;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Media {
    static final String ZIP_PATH = "translations/zip/prod/spendings_data.zip";

    private final Store store;
    private final byte[] zip;

    Media(Store store) {
        this.store = store;
        this.zip = catalogueZip(Json.object(store.data, "spending_catalogue"));
    }

    void routes(Http.Router r) {
        r.add("POST", "/api/media/upload", this::upload);
        r.add("GET", "/files/media/{id}/{name}", q -> {
            Store.Media m = store.media.get(q.id("id"));
            if (m == null) throw Http.error(404, "file", "Not found.");
            return Http.bytes(m.type(), m.data());
        });
        r.add("GET", "/files/img/{name}", q -> Http.bytes("image/png", placeholder(q.params.get("name"))));
        r.add("GET", "/" + ZIP_PATH, q -> Http.bytes("application/zip", zip));
    }

    /** Keeps the "file" part and answers with the URL that serves it. */
    private Http.Reply upload(Req q) {
        Map<String, Part> parts = q.multipart();
        Part file = parts.get("file");
        if (file == null) file = parts.values().stream().filter(p -> p.filename() != null).findFirst().orElse(null);
        if (file == null || file.data().length == 0) throw Http.error(422, "file", "The file field is required.");
        String name = file.filename() == null || file.filename().isBlank() ? "file" : file.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        String type = file.type() != null && !file.type().contains("*") ? file.type() : guessType(name);
        long id = store.nextId();
        store.media.put(id, new Store.Media(name, type, file.data()));
        String url = store.root + "files/media/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8);
        return Http.data(Json.obj("url", url));
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** The zip the app unpacks into spendings_data/: a list per language becomes dir/<lang>.json. */
    static byte[] catalogueZip(JsonObject catalogue) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> e : catalogue.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    put(out, e.getKey() + ".json", e.getValue());
                } else {
                    for (Map.Entry<String, JsonElement> lang : e.getValue().getAsJsonObject().entrySet()) {
                        put(out, e.getKey() + "/" + lang.getKey() + ".json", lang.getValue());
                    }
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream out, String name, JsonElement list) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(Json.GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    /** A solid square whose colour follows the name, with a lighter band so it reads as a picture. */
    static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.75f);
        g.setColor(base);
        g.fillRect(0, 0, 96, 96);
        g.setColor(base.brighter());
        g.fillRect(0, 60, 96, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF with a title and lines of text (Helvetica, Latin-1). */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + esc(title) + ") Tj /F1 11 Tf");
        for (String l : lines) text.append(" 0 -20 Td (").append(esc(l)).append(") Tj");
        text.append(" ET");
        List<String> objs = List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(c < 256 ? c : '?');
        }
        return b.toString();
    }
}

// Stand-in for the partner shop's app, another program on the phone: its content provider
// content://de.lanvivex.gmbh.provider/user gives the shop's signed-in user as one row (id, first
// name, last name, token), the token AES-encrypted and in Base64 as the club app's
// app.crypto.AesDecryptor reads it. Tests register it under its authority with Robolectric's
// ProviderController.
package de.lanvivex.gmbh;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShopUserProvider extends ContentProvider {
    public static final String AUTHORITY = "de.lanvivex.gmbh.provider";
    /** The key as the club app's onboarding names it to its decryptor. */
    private static final String KEY = "TOKEN_KEY_PLACEHOLDER";

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String token;

    public ShopUserProvider(String id, String firstName, String lastName, String token) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.token = token;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"user".equals(uri.getLastPathSegment())) return null;
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "first_name", "last_name", "token"});
        cursor.addRow(new Object[] {id, firstName, lastName, encrypt(token)});
        return cursor;
    }

    /** AES with a 16-byte key (the key's UTF-8 bytes, cut or padded with zeros), in Base64. */
    private static String encrypt(String plain) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY + ".user";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

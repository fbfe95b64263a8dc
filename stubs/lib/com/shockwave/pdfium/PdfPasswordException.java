// Stand-in for pdfium-android's PdfPasswordException (see PdfiumCore here).
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException() {
        super();
    }

    public PdfPasswordException(String detail) {
        super(detail);
    }
}

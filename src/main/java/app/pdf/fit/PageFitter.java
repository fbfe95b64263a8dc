/*
 * Works out scaled sizes for a page and a viewport under one of three fit policies. The
 * constructor stores the page, viewport and maximum sizes and then runs computeScales once. That
 * call fills in baseSize, viewSize and the width and height scale factors. sizeFor later uses
 * those scales to size other pages under the same policy, or uses maxSize directly when
 * fitToBounds is set. The three private fit helpers do the arithmetic, and each keeps a size's
 * b()-to-a() ratio.
 */
package app.pdf.fit;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

public class PageFitter {

  private SizeF viewSize;
  private SizeF baseSize;
  private float widthScale;
  private float heightScale;

  private FitPolicy fitPolicy;

  private final Size pageSize;
  private final Size viewport;
  private final Size maxSize;
  private boolean fitToBounds;

  public PageFitter(final FitPolicy fitPolicy, final Size pageSize, final Size viewport,
      final Size maxSize, final boolean fitToBounds) {
    this.fitPolicy = fitPolicy;
    this.pageSize = pageSize;
    this.viewport = viewport;
    this.maxSize = maxSize;
    this.fitToBounds = fitToBounds;

    computeScales();
  }

  private void computeScales() {
    // Each branch sets only the scale that the matching branch of sizeFor reads. HEIGHT sets
    // heightScale, the default sets widthScale and BOTH sets both. A scale that is not set stays
    // at 0.
    switch(fitPolicy) {
      case HEIGHT:
        viewSize = fitHeight(viewport, maxSize.a());
        heightScale = viewSize.a() / viewport.a();

        baseSize = fitHeight(pageSize, pageSize.a() * heightScale);
        break;

      case BOTH:
        // This first widthScale is provisional. It is used only to size viewSize and is replaced
        // below with the value taken from the final baseSize.
        widthScale = fitWithin(pageSize, maxSize.b(), maxSize.a()).b() / pageSize.b();
        viewSize = fitWithin(viewport, viewport.b() * widthScale, maxSize.a());
        heightScale = viewSize.a() / viewport.a();

        baseSize = fitWithin(pageSize, maxSize.b(), pageSize.a() * heightScale);
        widthScale = baseSize.b() / pageSize.b();
        break;

      default:
        baseSize = fitWidth(pageSize, maxSize.b());
        widthScale = baseSize.b() / pageSize.b();

        viewSize = fitWidth(viewport, viewport.b() * widthScale);
        break;
    }
  }

  private SizeF fitWithin(Size size, float maxWidth, float maxHeight) {
    float ratio = (float) size.b() / size.a();

    float w = maxWidth;
    // With b()=100 and a()=200 the ratio is 0.5. Given maxWidth 120 and maxHeight 200, h starts at
    // 240, which is over the cap, so the result becomes w=100 and h=200.
    float h = (float) Math.floor(maxWidth / ratio);

    if (h > maxHeight) {
      w = (float) Math.floor(ratio * maxHeight);
      h = maxHeight;
    }

    return new SizeF(w, h);
  }

  private SizeF fitHeight(Size size, float maxHeight) {
    float ratio = size.a() / (float) size.b();

    float h = maxHeight;
    // With a()=200 and b()=100 the ratio is 2, so a maxHeight of 300 gives w=150.
    float w = (float) Math.floor(maxHeight / ratio);

    return new SizeF(w, h);
  }

  private SizeF fitWidth(Size size, float maxWidth) {
    float ratio = (float) size.b() / size.a();

    float w = maxWidth;
    float h = (float) Math.floor(maxWidth / ratio);

    return new SizeF(w, h);
  }

  public SizeF sizeFor(Size size) {
    // A size with a zero or negative dimension returns 0x0 before any ratio is divided.
    if (size.b() <= 0 || size.a() <= 0) {
      return new SizeF(0.0f, 0.0f);
    }

    float maxWidth;
    float maxHeight;

    // When fitting to bounds, the maximum size is used directly
    if (fitToBounds) {
      maxWidth = maxSize.b();
      maxHeight = maxSize.a();
    } else {
      // Otherwise scale the page by the computed width and height scales
      maxWidth = size.b() * widthScale;
      maxHeight = size.a() * heightScale;
    }

    switch(fitPolicy) {
      case HEIGHT:
        return fitHeight(size, maxHeight);

      case BOTH:
        return fitWithin(size, maxWidth, maxHeight);

      default:
        return fitWidth(size, maxWidth);
    }
  }

  public SizeF getViewSize() {
    return viewSize;
  }

  public SizeF getBaseSize() {
    return baseSize;
  }

}

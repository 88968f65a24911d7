package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;

/**
 * Draws the bubble and arrow shape for a tooltip.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TooltipDrawable extends com.google.android.material.shape.MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {

  /**
   * Default style used when a caller supplies no explicit style resource.
   */
  @StyleRes private static final int DEFAULT_STYLE_RES = com.google.android.material.R.style.Widget_MaterialComponents_Tooltip;
  @AttrRes private static final int DEFAULT_STYLE_ATTR = com.google.android.material.R.attr.tooltipStyle;

  @NonNull private final Context context;
  /**
   * Reused by every text-centering pass so that drawing does not allocate a new metrics object.
   */
  @Nullable private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
  @NonNull private final TextDrawableHelper textHelper = new TextDrawableHelper(this);

  /**
   * Re-reads the anchor position after each layout so the horizontal offset and arrow keep
   * tracking the anchor.
   */
  @NonNull
  private final View.OnLayoutChangeListener layoutChangeListener =
          new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
              updateAnchorPosition(v);
            }
          };

  @NonNull private final Rect displayFrame = new Rect();

  private int arrowSize;
  private int layoutMargin;

  @Nullable private CharSequence text;
  private int minWidth;
  private int minHeight;
  private int padding;

  private int anchorX;

  private float scaleX = 1f;
  private float scaleY = 1f;

  private final float pivotXFraction = 0.5f;
  /**
   * A vertical pivot of 0.5 scales about the centre; setRevealFraction moves it below the bubble.
   */
  private float pivotYFraction = 0.5f;

  private float textAlpha = 1f;

  /**
   * Returns a tooltip drawable using default properties.
   *
   * @param context Context for the tooltip.
   */
  @NonNull
  public static TooltipDrawable createDefault(@NonNull Context context) {
    return createWithAttributes(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
  }

  /**
   * Returns a tooltip drawable using values in the attribute set.
   *
   * @param context Context for the tooltip.
   * @param attrs The attributes.
   */
  @NonNull
  public static TooltipDrawable create(@NonNull Context context, @Nullable AttributeSet attrs) {
    return createWithAttributes(context, attrs, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
  }

  @NonNull
  public static TooltipDrawable createWithAttributes(
          @NonNull Context context,
          @Nullable AttributeSet attrs,
          @AttrRes int defStyleAttr,
          @StyleRes int defStyleRes) {
    // Attributes are read after construction because initAttributes relies on the context field,
    // which the constructor sets.
    TooltipDrawable tooltipDrawable = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
    tooltipDrawable.initAttributes(attrs, defStyleAttr, defStyleRes);
    return tooltipDrawable;
  }

  private TooltipDrawable(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr,
          @StyleRes int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
    // Text paint density matches the display so text is measured and drawn in device pixels.
    textHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
    // Centre alignment lets drawText pass the bounds' centre x as the anchor of the text.
    textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
  }

  /** Returns the margin between the tooltip and layout edges. */
  public int getLayoutMargin() {
    return layoutMargin;
  }

  /**
   * Sets the margin between the tooltip and layout edges. This can be used to make the tooltip shift
   * around the edges of the viewport when the anchor is shown close to the edges.
   */
  public void setLayoutMargin(@Px int layoutMargin) {
    this.layoutMargin = layoutMargin;
    invalidateSelf();
  }

  /** Returns the minimum width of the tooltip. */
  public int getMinWidth() {
    return minWidth;
  }

  /**
   * Sets the minimum width of a tooltip.
   */
  public void setMinWidth(@Px int minWidth) {
    this.minWidth = minWidth;
    invalidateSelf();
  }

  /** Returns the minimum height of the tooltip. */
  public int getMinHeight() {
    return minHeight;
  }

  /**
   * Sets the minimum height of a tooltip.
   */
  public void setMinHeight(@Px int minHeight) {
    this.minHeight = minHeight;
    invalidateSelf();
  }

  /** Returns the horizontal padding of the background bubble. */
  public int getHorizontalPadding() {
    return padding;
  }

  /** Sets the horizontal padding of the background bubble. */
  public void setHorizontalPadding(@Px int padding) {
    this.padding = padding;
    invalidateSelf();
  }

  private void initAttributes(
          @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    TypedArray attributes =
            ThemeEnforcement.obtainStyledAttributes(context, attrs, com.google.android.material.R.styleable.Tooltip, defStyleAttr, defStyleRes);
    // arrowSize must be set before createArrowShape, which sizes the arrow from it.
    arrowSize = context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_tooltip_arrowSize);
    setShapeAppearanceModel(
            getShapeAppearanceModel().toBuilder()
                    .setBottomEdge(createArrowShape())
                    .build());

    setText(attributes.getText(com.google.android.material.R.styleable.Tooltip_android_text));
    setTextAppearance(
            TypedArrayUtils.getTypefaceLoader(context, attributes, com.google.android.material.R.styleable.Tooltip_android_textAppearance));

    // Alpha values on the 0..255 scale: 229 is about 90% opaque and 153 is 60%.
    int fillColorDefaultAlpha = 229;
    int textColorDefaultAlpha = 153;

    final int colorOnBackground =
            com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());
    // Default fill is the text-alpha onBackground colour layered over a translucent background
    // colour. It is used only when backgroundTint is absent.
    final int surfaceColorOverlaid = com.google.android.material.color.MaterialColors.layer(
            ColorUtils.setAlphaComponent(
                    com.google.android.material.color.MaterialColors.getColor(
                            context,
                            android.R.attr.colorBackground,
                            TooltipDrawable.class.getCanonicalName()),
                    fillColorDefaultAlpha),
            ColorUtils.setAlphaComponent(colorOnBackground, textColorDefaultAlpha));
    setFillColor(
            ColorStateList.valueOf(
                    attributes.getColor(com.google.android.material.R.styleable.Tooltip_backgroundTint, surfaceColorOverlaid)));

    setStrokeColor(
            ColorStateList.valueOf(
                    com.google.android.material.color.MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, TooltipDrawable.class.getCanonicalName())));

    padding = attributes.getDimensionPixelSize(com.google.android.material.R.styleable.Tooltip_android_padding, 0);
    minWidth = attributes.getDimensionPixelSize(com.google.android.material.R.styleable.Tooltip_android_minWidth, 0);
    minHeight = attributes.getDimensionPixelSize(com.google.android.material.R.styleable.Tooltip_android_minHeight, 0);
    layoutMargin = attributes.getDimensionPixelSize(com.google.android.material.R.styleable.Tooltip_android_layout_margin, 0);

    // Recycled only after every attribute above has been read.
    attributes.recycle();
  }

  /** Sets the text appearance for the text from a style resource. */
  public void setTextAppearanceResource(@StyleRes int id) {
    setTextAppearance(new com.google.android.material.resources.TextAppearance(context, id));
  }

  /** Sets the text appearance for the text. */
  public void setTextAppearance(@Nullable com.google.android.material.resources.TextAppearance textAppearance) {
    textHelper.setTextAppearance(textAppearance, context);
  }

  /** Returns the text appearance for the text. */
  @Nullable
  public com.google.android.material.resources.TextAppearance getTextAppearance() {
    return textHelper.getTextAppearance();
  }

  /** Sets the text resource. */
  public void setTextResource(@StringRes int stringId) {
    setText(context.getResources().getString(stringId));
  }

  /** Sets the text shown by the tooltip. */
  public void setText(@Nullable CharSequence text) {
    // TextUtils.equals treats two nulls as equal, so re-setting the same text skips invalidation.
    // A real change marks the width dirty so getIntrinsicWidth remeasures.
    if (!TextUtils.equals(this.text, text)) {
      this.text = text;
      textHelper.setTextWidthDirty(true);
      invalidateSelf();
    }
  }

  /** Returns the text shown by the tooltip. */
  @Nullable
  public CharSequence getText() {
    return text;
  }

  /**
   * Prepares the bubble to animate into the viewport.
   */
  public void setRevealFraction(
          @FloatRange(from = 0.0, to = 1.0) float revealFraction) {
    // A pivot at 1.2 times the height sits 20% below the bubble's bottom edge, so the reveal
    // scales toward the arrow side.
    this.pivotYFraction = 1.2f;
    this.scaleX = revealFraction;
    this.scaleY = revealFraction;
    // Text alpha follows the reveal through the 0.19..1 fraction window and reaches 1 at a full
    // reveal.
    this.textAlpha = com.google.android.material.animation.AnimationUtils.lerp(0, 1, 0.19f, 1, revealFraction);
    invalidateSelf();
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // The arrow's clamp range depends on the bounds width, so the bottom edge is rebuilt whenever
    // the bounds change.
    setShapeAppearanceModel(
            getShapeAppearanceModel().toBuilder()
                    .setBottomEdge(createArrowShape())
                    .build());
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    canvas.save();

    float dx = getXOffset();
    // Shifts the drawing up by arrowSize * (√2 − 1). With a 10 px arrow this is about 4.14 px.
    float dy = (float) -(arrowSize * Math.sqrt(2.0) - arrowSize);
    // Scaling comes before the translation, so dx and dy are applied in scaled coordinates and
    // shrink with the scale.
    canvas.scale(
            scaleX,
            scaleY,
            getBounds().left + getBounds().width() * pivotXFraction,
            getBounds().top + getBounds().height() * pivotYFraction);
    canvas.translate(dx, dy);

    super.draw(canvas);
    drawText(canvas);

    canvas.restore();
  }

  @Override
  public boolean onStateChange(int[] state) {
    return super.onStateChange(state);
  }

  /**
   * Returns the actual width of the tooltip, accounting for minWidth, text width and padding.
   */
  @Override
  public int getIntrinsicWidth() {
    // For example, padding 16 and text width 100 give 132; with minWidth 160 the result is 160.
    // The fraction is truncated.
    return (int) Math.max(2 * padding + getTextWidth(), minWidth);
  }

  /**
   * Returns the actual height of the tooltip, accounting for minHeight and text size.
   */
  @Override
  public int getIntrinsicHeight() {
    // Height ignores padding: it is the text size or minHeight, whichever is larger.
    return (int) Math.max(textHelper.getTextPaint().getTextSize(), minHeight);
  }

  private float getTextWidth() {
    // Null text measures as zero, so the width falls back to max(2 * padding, minWidth).
    if (text == null) {
      return 0;
    }
    return textHelper.getTextWidth(text.toString());
  }

  private void drawText(@NonNull Canvas canvas) {
    if (text == null) {
      return;
    }
    Rect bounds = getBounds();
    int textY = (int) getTextY(bounds);

    // State and alpha are pushed to the paint only when a text appearance is set; without one,
    // textAlpha has no effect.
    if (textHelper.getTextAppearance() != null) {
      textHelper.getTextPaint().drawableState = getState();
      textHelper.updateTextPaintDrawState(context);
      textHelper.getTextPaint().setAlpha((int) (textAlpha * 255));
    }

    canvas.drawText(text, 0, text.length(), bounds.centerX(), textY, textHelper.getTextPaint());
  }

  private float getTextY(@NonNull Rect bounds) {
    return bounds.centerY() - getTextCenterOffset();
  }

  private float getTextCenterOffset() {
    textHelper.getTextPaint().getFontMetrics(fontMetrics);
    // Ascent is negative and descent positive. With ascent −20 and descent 5 the offset is −7.5,
    // so the baseline lands 7.5 px below centre.
    return (fontMetrics.ascent + fontMetrics.descent) / 2f;
  }

  /**
   * Records the anchor's horizontal position on screen and the window's visible display frame.
   */
  private void updateAnchorPosition(@NonNull View view) {
    int[] anchorViewLocation = new int[2];
    view.getLocationOnScreen(anchorViewLocation);

    // Only the horizontal screen position is kept; the vertical position is never used.
    this.anchorX = anchorViewLocation[0];

    view.getWindowVisibleDisplayFrame(displayFrame);
  }

  /**
   * Attach this to the anchor view so it updates its calculated offset on layout changes.
   */
  public void attachToAnchor(@Nullable View anchor) {
    // A null anchor is ignored and no listener is added.
    if (anchor == null) {
      return;
    }

    updateAnchorPosition(anchor);
    anchor.addOnLayoutChangeListener(layoutChangeListener);
  }

  /**
   * Detach this from the anchor view.
   */
  public void detachFromAnchor(@Nullable View anchor) {
    if (anchor == null) {
      return;
    }

    anchor.removeOnLayoutChangeListener(layoutChangeListener);
  }

  @Override
  public void onTextSizeChange() {
    invalidateSelf();
  }


  private float getXOffset() {
    int offset;

    // Case: Tooltip hits right side of the layout. Use distance to right side of the window.
    if ((displayFrame.right - getBounds().right - anchorX - layoutMargin) < 0) {
      offset = displayFrame.right - getBounds().right - anchorX - layoutMargin;
    } else if ((displayFrame.left - getBounds().left - anchorX + layoutMargin) > 0) {
      // Case: Tooltip hits left side of the layout. Use distance to left side of the window.
      offset = displayFrame.left - getBounds().left - anchorX + layoutMargin;
    } else {
      // Case: Tooltip doesn't extend past the window.
      return 0;
    }

    return offset;
  }

  private com.google.android.material.shape.EdgeTreatment createArrowShape() {
    // The arrow moves opposite to the bubble's shift so it keeps pointing at the anchor.
    float expectedEdge = getXOffset();
    expectedEdge = -expectedEdge;

    float arrowBaseSize = arrowSize;

    // Clamps the arrow so its base, arrowSize * √2 wide, stays inside the bubble. Width 200 with
    // arrowSize 10 gives a half range of about 92.9.
    float halfRange = (float) (getBounds().width() - arrowBaseSize * Math.sqrt(2.0)) / 2;
    float edgeOffset = Math.min(Math.max(expectedEdge, -halfRange), halfRange);

    return new com.google.android.material.shape.OffsetEdgeTreatment(new com.google.android.material.shape.MarkerEdgeTreatment(arrowSize), edgeOffset);
  }

}
